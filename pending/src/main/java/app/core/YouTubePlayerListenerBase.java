/*
 * A base listener whose callbacks do nothing except check their arguments. Every method rejects a
 * null player, and onError and onStateChange also pass their int code to EnumParamChecks. A
 * subclass overrides only the events it handles.
 */
package app.core;

public abstract class YouTubePlayerListenerBase {
    public void onCurrentSecond(EmbeddedPlayer youTubePlayer, float second) {
        ParamChecks.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onError(EmbeddedPlayer youTubePlayer, int error) {
        ParamChecks.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        EnumParamChecks.checkNotNull(error, "error");
    }

    public void onReady(EmbeddedPlayer youTubePlayer) {
        ParamChecks.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    public void onStateChange(EmbeddedPlayer youTubePlayer, int state) {
        ParamChecks.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        EnumParamChecks.checkNotNull(state, "state");
    }

    public void onVideoId(EmbeddedPlayer youTubePlayer, String videoId) {
        ParamChecks.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }
}
