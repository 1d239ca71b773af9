/*
 * Runs one small job chosen by type, casting target and payload to whatever that branch expects,
 * so a mismatched pairing throws ClassCastException when run. Branches include gate-guarded
 * commands, analytics events, player and clock state updates, audio-track and surface release,
 * focus and layout tweaks, toasts, a logout that relaunches the login screen, and socket handling
 * for every unmatched type. Type 3 shares a static counter and executor with other instances, and
 * type 17 swaps a holder's shared texture and surface. The secondary constructor builds a type 18
 * task.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanrevan.clonex.LoginActivity
import com.lanrevan.clonex.R
import java.net.Socket
import java.util.Arrays
import java.util.Random

/**
 * Runnable that performs one of several small tasks, selected by [type],
 * on [target] with [payload].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Stores owner as target and command as payload, so run() executes the command and then
     * releases the gate.
     */
    constructor(command: Runnable, owner: ReleasableGate) : this(owner, 18, command)

    /**
     * Type 8 path; markProcessed(true) runs in finally, so the message is marked even when
     * handleMessage throws, and a DeliveryException is logged and rethrown wrapped in
     * RuntimeException.
     */
    private fun dispatchAndRelease() {
        val msg = payload as QueuedMessage
        try {
            // takes the message's lock once before delivering it
            synchronized(msg) {}
            try {
                msg.target.handleMessage(msg.type, msg.payload)
            } finally {
                msg.markProcessed(true)
            }
        } catch (e: DeliveryException) {
            AsyncRunner.logError("Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                val cmd = payload as Runnable
                val gate = target as ReleasableGate
                // release() sits in finally so the gate is freed even if the command throws.
                try { cmd.run() } finally { gate.release() }
            }
            1 -> {
                val ctrl = target as PlaybackController
                val analytics = ctrl.host.popupPlayer.analytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, 1012, AnalyticsAction(eventTime, payload as String, 26))
            }
            2 -> {
                val pager = target as ViewPager2
                // The adapter cast throws if the pager holds any adapter other than AppAdapter.
                val items = payload as List<Category>
                (pager.adapter as AppAdapter).submitItems(items)
            }
            3 -> {
                val track = target as AudioTrack
                val releaseSignal = payload as ReleaseSignal
                try {
                    track.flush()
                    track.release()
                } finally {
                    releaseSignal.open()
                    synchronized(ExecutorPool.releaseLock) {
                        // Each finished release decrements the shared count; the one that reaches
                        // zero shuts the executor down and nulls the field.
                        if (--ExecutorPool.pendingReleaseCount == 0) {
                            ExecutorPool.releaseExecutor!!.shutdown()
                            ExecutorPool.releaseExecutor = null
                        }
                    }
                }
            }
            4 -> {
                val req = target as DrmSessionRequest
                val manager = req.manager
                // A session is acquired only while the manager is still referenced and the request
                // was not released; playbackLooper!! throws if the looper is null.
                if (manager.referenceCount != 0 && !req.released) {
                    val looper = manager.playbackLooper!!
                    req.session = manager.acquireSession(looper, req.trackType, payload as FormatWrapper?, false)
                    manager.pendingRequests.add(req)
                }
            }
            5 -> {
                val loader = target as UriLoader
                // Cleared before load so the loader is not seen as busy when the new Uri starts
                // loading.
                loader.isLoading = false
                loader.load(payload as Uri)
            }
            6 -> {
                val transitionGroup = target as TransitionGroup
                val container = payload as ViewGroup
                for (entry in transitionGroup.entries) {
                    val transitionName = (entry as TransitionEntry).pending as PendingTransition
                    val view = transitionName.owner.view
                    // Entries whose owner has no view yet are skipped.
                    if (view != null) {
                        HashUtil.applyTransition(transitionName.transition, view, container)
                    }
                }
            }
            7 -> {
                val player = target as PlayerEngine
                val update = payload as PlaybackUpdate
                // Updates are applied only once the pending count drops to zero, e.g. 3 pending
                // minus a delta of 2 leaves 1 and defers everything below.
                player.pendingOperations -= update.positionDelta
                val pending = player.pendingOperations
                if (update.hasNewPosition) {
                    player.resetPosition = update.newPosition
                    player.hasPendingReset = true
                }
                if (update.hasNewWindow) {
                    player.pendingWindow = update.newWindow
                }
                if (pending == 0) {
                    val timeline = update.info.timeline
                    // A switch from a non-empty to an empty timeline resets the pending window to
                    // -1 and position to 0.
                    if (!player.lastInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.pendingWindowIndex = -1
                        player.pendingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val periods = Arrays.asList(*(timeline as ArrayTimeline).periods)
                        // Periods are matched to holders by index, so the counts must be equal.
                        MediaUtils.checkState(periods.size == player.periodHolders.size)
                        for (i in periods.indices) {
                            (player.periodHolders[i] as PeriodHolder).timeline = periods[i]
                        }
                    }
                    var positionDiscontinuity = false
                    val resetPosition: Long
                    if (player.hasPendingReset) {
                        // A discontinuity is reported when either the period id or the requested
                        // position differs from the last info.
                        positionDiscontinuity = update.info.periodId != player.lastInfo.periodId
                                || update.info.requestedPositionUs != player.lastInfo.positionUs
                        resetPosition = if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !update.info.periodId.isAd) {
                                val id = update.info.periodId
                                val requestedUs = update.info.requestedPositionUs
                                val period = player.tempPeriod
                                timeline.getPeriodByUid(id.periodUid, period)
                                // Converts a period-relative position to a window position, e.g.
                                // positionInWindowUs 2,000,000 plus requested 500,000 gives
                                // 2,500,000.
                                period.positionInWindowUs + requestedUs
                            } else {
                                update.info.requestedPositionUs
                            }
                        } else {
                            -9223372036854775807L
                        }
                    } else {
                        resetPosition = -9223372036854775807L
                    }
                    // Cleared before applyUpdate so the next batch starts without a stale reset.
                    player.hasPendingReset = false
                    player.applyUpdate(
                        update.info,
                        1,
                        player.pendingWindow,
                        positionDiscontinuity,
                        player.resetPosition,
                        resetPosition,
                        -1,
                        false,
                    )
                }
            }
            8 -> dispatchAndRelease()
            9 -> {
                val detector = target as HlsWebViewDetector
                val requestInfo = payload as RequestInfo
                // Requests arriving before the script is installed are dropped, not queued.
                if (detector.scriptInstalled) {
                    detector.scriptHost.submit(requestInfo)
                }
            }
            10 -> Toast.makeText(target as Context, payload as String, Toast.LENGTH_SHORT).show()
            11 -> {
                val index = (target as UrlTemplate).currentIndex()
                (payload as IndexCallback).onIndex(index)
            }
            12 -> {
                val holder = payload as Holder
                // Null when that position has no bound view holder, in which case nothing is
                // focused.
                val itemView = (target as RecyclerView).findViewHolderForAdapterPosition(holder.index)?.itemView
                itemView?.requestFocus()
            }
            13 -> {
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerFactory.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) yields 0 to 999, so the launch fires 5000 to 5999 ms later.
                val delay = Random().nextInt(maxOf(1000, 1)) + 5000
                handler.postDelayed(
                    LaunchTask(payload as Context, 1),
                    delay.toLong(),
                )
            }
            14 -> {
                val syncClock = target as ClockSync
                val owner = syncClock.ownerClock
                val ownerClock = payload as TimeSource
                // The payload becomes the pending clock only when there is no owner clock;
                // otherwise a new ClockImpl built from the sentinel constant is used.
                syncClock.pendingClock = if (owner == null) ownerClock else ClockImpl(-9223372036854775807L)
                syncClock.positionUs = ownerClock.currentTime()
                // Live only when not prepared and the time source reports that same sentinel
                // value; playbackState then becomes 7 rather than 1.
                val isLive = !syncClock.isPrepared && ownerClock.currentTime() == -9223372036854775807L
                syncClock.isLive = isLive
                syncClock.playbackState = if (isLive) 7 else 1
                syncClock.timingUpdater.update(
                    syncClock.positionUs,
                    ownerClock.isRunning(),
                    syncClock.isLive,
                )
                // resetSync runs only on the first, uninitialized pass.
                if (!syncClock.initialized) {
                    syncClock.resetSync()
                }
            }
            15 -> (target as AsyncRunner).setTypeface(payload as Typeface?)
            16 -> (target as Activity).let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    SessionManager.logout(activity)
                    (payload as String?)?.let { msg ->
                        if (!StringUtilsKt.isBlank(msg)) {
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                    activity.startActivity(
                        Intent(activity, LoginActivity::class.java).apply {
                            // CLEAR_TASK with NEW_TASK empties the current task so the login
                            // screen starts fresh.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        },
                    )
                    activity.finish()
                }
            }
            17 -> {
                val holder = target as TextureHolder
                val previousTexture = holder.texture
                val previousSurface = holder.surface
                val newTexture = payload as SurfaceTexture
                val newSurface = Surface(newTexture)
                holder.texture = newTexture
                holder.surface = newSurface
                // Every listener's player is switched to the new surface before the old texture
                // and surface are released.
                for (listener in holder.listeners) {
                    listener.player.setVideoSurface(newSurface)
                }
                previousTexture?.release()
                previousSurface?.release()
            }
            18 -> {
                val gate = target as ReleasableGate
                val counted = payload as Runnable
                // Behaves like type 0; this is the branch the secondary constructor selects.
                try { counted.run() } finally { gate.release() }
            }
            19 -> {
                val card = target as View
                val poster = payload as View
                val grid = card.parent as? RecyclerView
                // Sizes only when the card sits in an attached, laid-out RecyclerView.
                if (grid != null && card.isAttachedToWindow && grid.width > 0) {
                    val spacing = card.resources.getDimensionPixelSize(R.dimen.movies_spacing)
                    // Six columns with two outer and five inner gaps: grid 1200 and spacing 10
                    // give (1200 - 20 - 50) / 6 = 188, so height 282.
                    val cardWidth = ((grid.width - spacing * 2) - spacing * 5) / 6
                    // Clamped to at least 1 pixel for very narrow grids.
                    val width = if (cardWidth < 1) 1 else cardWidth
                    val height = width * 3 / 2
                    val totalHeight = height +
                        card.resources.getDimensionPixelSize(R.dimen.catalog_tv_card_info_height)
                    card.layoutParams = card.layoutParams.apply {
                        this.width = width
                        this.height = totalHeight
                    }
                    poster.layoutParams = poster.layoutParams.apply { this.height = height }
                }
            }
            20 -> {
                val adapter = target as NavAdapter
                val grid = payload as RecyclerView
                val provider = adapter.indexProvider
                // Falls back to index 0 when no provider is set.
                val index = provider?.invoke() ?: 0
                val focused = grid.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() == true
                // If the item's view is missing or refuses focus, the grid itself takes focus.
                if (!focused) grid.requestFocus()
            }
            21 -> {
                val ctrl = target as PlaybackController
                val player = ctrl.host.popupPlayer
                val size = payload as VideoDimensions
                // The size is stored before listeners are notified, so they read the new value.
                player.videoSize = size
                player.listeners.sendEvent(25, VideoSizeEvent(size))
            }
            22 -> {
                val ctrl = target as PlaybackController
                val analytics = ctrl.host.popupPlayer.analytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, 1019, AnalyticsEventAction(eventTime, payload as String, 15))
            }
            23 -> {
                val ctrl = target as PlaybackController
                val analytics = ctrl.host.popupPlayer.analytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, 1030, AnalyticsEventAction(eventTime, payload as Exception, 25))
            }
            24 -> {
                val relay = target as VideoEventRelay
                val videoId = payload as String
                val owner = relay.owner as PlayerOwner
                for (listener in owner.getListeners()) {
                    listener.onVideoId(owner.getInstance(), videoId)
                }
            }
            else -> SocketServer.handleSocket(target as SocketServer, payload as Socket)
        }
    }
}
