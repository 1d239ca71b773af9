/*
 * Three zero-argument actions on one player fragment, chosen by kind: look up the current channel
 * in AppDatabase.versionInfo, open the local subtitle picker, or build a ViewModelFactory.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PlayerSubtitleLambda extends LambdaBase implements Function0<Object> {
    public final PlayerMobileFragment fragment;
    public final int kind;

    public PlayerSubtitleLambda(PlayerMobileFragment playerMobileFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = playerMobileFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppDatabase.versionInfo.lookup(this.fragment.getCurrentChannel());
            case 1:
                // The MIME list is broad and includes generic octet-stream, so subtitle files with
                // vague types can still be picked; the action itself returns Unit, and the picked
                // file comes back through the launcher.
                this.fragment.localSubtitlePicker.launch(new String[]{"text/plain", "text/str", "application/octet-stream", "text/x-unknown", "text/vtt", "text/x-ssa", "application/ttml+xml", "application/x-mp4-vtt", "application/x-subrip"});
                return Unit.INSTANCE;
            default:
                return new ViewModelFactory(15, this.fragment);
        }
    }
}
