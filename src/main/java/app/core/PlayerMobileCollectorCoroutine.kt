/*
 * Collects player view model events and dispatches each to a fragment handler; Playing and any
 * unlisted event are ignored.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment

private suspend fun PlayerMobileFragment.collectPlayerEvents() {
    val eventFlow = playerViewModel.eventFlow
    // CREATED instead of STARTED keeps events handled while the fragment is stopped, and
    // collection ends only when the lifecycle falls below CREATED.
    eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { event ->
        when (event) {
            is PlayerEvent.Playing -> Unit
            is PlayerEvent.BackInPressed -> goBack()
            is PlayerEvent.Viewing -> onStartViewing()
            is PlayerEvent.SubmitReceived -> setTransitionToStart()
            is PlayerEvent.PlayingNextVideo -> onNextEpisode()
            is PlayerEvent.SubmitSubtitle -> onSelectSubtitle(event)
            is PlayerEvent.Buffer -> makeSomeAction(event)
            is PlayerEvent.Initialization -> initializePlayerTracks(event)
            is PlayerEvent.SubmitQualitySource -> onSelectSource(event)
            is PlayerEvent.OnSeeked -> seekPlayer(event)
            else -> Unit
        }
    }
}
