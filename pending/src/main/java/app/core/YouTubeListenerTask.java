/*
 * Runs one of several callbacks for the PlayerWebView that owns a player bridge, chosen by kind.
 * Kind 0 hands the player to the init listener and fails if that listener was never set. Kind 3
 * calls c with the player instance on each registered listener. Kinds 1, 2 and any other value
 * walk the listener list, but only call getClass on each listener and pass the player instance to
 * fG.j, so no listener method is invoked.
 */
package app.core;

import java.util.Iterator;

import app.core.fG;
import app.core.o0;

public final class YouTubeListenerTask implements Runnable {

    public final int kind;

    public final PlayerBridge bridge;

    /**
     * The float argument is unused; it only picks this overload.
     */
    public YouTubeListenerTask(PlayerBridge bridge, float ignored, int i) {
        this.kind = i; this.bridge = bridge;
    }

    public YouTubeListenerTask(PlayerBridge bridge, int i) {
        this.kind = i; this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlayerBridge bridge = this.bridge;
                fG.j(bridge, "this$0");
                PlayerWebView playerView = (PlayerWebView) bridge.owner;
                SettingsCallback settingsCallback = playerView.youTubePlayerInitListener;
                // When no init listener was set, fG.U is called with the field name. If it
                // returns, throw null raises a NullPointerException, so onInitialized is never
                // reached.
                if (settingsCallback == null) {
                    fG.U("youTubePlayerInitListener");
                    throw null;
                }
                settingsCallback.onInitialized(playerView.youTubePlayer);
                return;
            }
            case 1: {
                PlayerBridge bridge = this.bridge;
                fG.j(bridge, "this$0");
                PlayerWebView playerView = (PlayerWebView) bridge.owner;
                Iterator<o0> it = playerView.getListeners().iterator();
                while (it.hasNext()) {
                    it.next().getClass();
                    fG.j(playerView.getInstance(), "youTubePlayer");
                }
                return;
            }
            case 2: {
                PlayerBridge bridge = this.bridge;
                fG.j(bridge, "this$0");
                PlayerWebView playerView = (PlayerWebView) bridge.owner;
                Iterator<o0> it = playerView.getListeners().iterator();
                while (it.hasNext()) {
                    it.next().getClass();
                    fG.j(playerView.getInstance(), "youTubePlayer");
                }
                return;
            }
            case 3: {
                PlayerBridge bridge = this.bridge;
                fG.j(bridge, "this$0");
                PlayerWebView playerView = (PlayerWebView) bridge.owner;
                Iterator<o0> it = playerView.getListeners().iterator();
                while (it.hasNext()) {
                    // Each listener receives the same player instance, in the order the list
                    // iterates.
                    it.next().c(playerView.getInstance());
                }
                return;
            }
            default: {
                PlayerBridge bridge = this.bridge;
                fG.j(bridge, "this$0");
                PlayerWebView playerView = (PlayerWebView) bridge.owner;
                Iterator<o0> it = playerView.getListeners().iterator();
                while (it.hasNext()) {
                    it.next().getClass();
                    fG.j(playerView.getInstance(), "youTubePlayer");
                }
                return;
            }
        }
    }
}
