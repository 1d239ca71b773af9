/*
 * One-argument callback for the player fragment whose action is chosen by mode. Mode 0 takes an
 * OpenSubtitlesItem and launches the view model's uriLoadJob for its subtitle on the IO
 * dispatcher. Any other mode takes a server setting, saves playback progress, and looks up the
 * Video.Server with the same id in fragment.servers; if found, it restarts playback on that server
 * at the current position. Reading fragment.player before it is set throws the
 * uninitialized-property error.
 */
package app.core;

import android.os.SystemClock;

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerViewModel;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView;
import com.lanrevan.clonex.models.Video;

import java.util.Iterator;

import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import com.google.android.exoplayer2.ExoPlayer;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Lambda;

public final class PlayerCallbackFunction extends Lambda implements Function1 {
    public final PlayerMobileFragment fragment;
    public final int mode;

    public PlayerCallbackFunction(PlayerMobileFragment playerMobileFragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = playerMobileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OpenSubtitlesItem item = (OpenSubtitlesItem) obj;
                Intrinsics.checkNotNullParameter(item, "subtitle");
                PlayerViewModel streamResolverViewModel = this.fragment.getPlayerViewModel();
                Subtitle2 subtitle = item.subtitle;
                Intrinsics.checkNotNullParameter(subtitle, "subtitle");
                // viewModelScope ties the load to the view model, so it is cancelled when the view
                // model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(streamResolverViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> streamResolverViewModel.uriLoadJob(subtitle, continuation));
                return Unit.INSTANCE;
            default:
                // Every mode other than 0 lands here.
                PlayerSettingsView.Settings.Server body = (PlayerSettingsView.Settings.Server) obj;
                Intrinsics.checkNotNullParameter(body, "server");
                PlayerMobileFragment fragment = this.fragment;
                PlayerViewModel streamResolverViewModel2 = fragment.getPlayerViewModel();
                ExoPlayer playerVar = fragment.player;
                if (playerVar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                long position = playerVar.getCurrentPosition();
                ExoPlayer playerVar2 = fragment.player;
                if (playerVar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                // Progress is saved before any switch, even when no matching server is found.
                streamResolverViewModel2.updateProgress(position, playerVar2.getDuration());

                // Linear search for the first server whose id equals the selected one; no match
                // leaves candidate null and only the progress save happens.
                Iterator iterator = fragment.servers.iterator();
                Object candidate;
                while (true) {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    if (Intrinsics.areEqual(((Video.Server) candidate).getId(), body.getId())) {
                        break;
                    }
                }

                Video.Server channel = (Video.Server) candidate;
                if (channel != null) {
                    // For live channels the retry state is reset before the switch state.
                    if (fragment.isLiveChannel()) {
                        fragment.resetRetryState();
                    }

                    fragment.resetServerSwitchState();
                    // Deadline 10 s ahead on the elapsedRealtime clock, which keeps counting
                    // through wall-clock changes.
                    this.fragment.serverSwitchDeadline = SystemClock.elapsedRealtime() + 10000;
                    PlayerViewModel streamResolverViewModel3 = this.fragment.getPlayerViewModel();
                    ExoPlayer playerVar3 = this.fragment.player;
                    if (playerVar3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                    // A negative player position becomes 0 before playServer is called.
                    long position3 = RangesKt.coerceAtLeast(playerVar3.getCurrentPosition(), 0L);
                    streamResolverViewModel3.playServer(channel, position3);
                }

                return Unit.INSTANCE;
        }
    }
}
