package app.core

import com.lanrevan.clonex.models.Video

/**
 * The phone player's events as PlayerMobileCollectorCoroutine handles them (a view model's event
 * flow of another version); PlayerViewModel's own events are none of them.
 */
sealed interface PlayerEvent {
    interface Playing : PlayerEvent
    interface BackInPressed : PlayerEvent
    interface Viewing : PlayerEvent
    interface SubmitReceived : PlayerEvent
    interface PlayingNextVideo : PlayerEvent

    interface SubmitSubtitle : PlayerEvent {
        val subtitle: Subtitle2
    }

    interface Buffer : PlayerEvent {
        val isBuffering: Boolean
    }

    interface Initialization : PlayerEvent

    interface SubmitQualitySource : PlayerEvent {
        val server: Video.Server
    }

    interface OnSeeked : PlayerEvent {
        val positionMs: Long
    }
}
