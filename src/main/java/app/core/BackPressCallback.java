package app.core;

import androidx.activity.OnBackPressedCallback;

import com.lanrevan.clonex.CloudflareChallengeActivity;

/** Back while the Cloudflare challenge is shown cancels the request (kind 0). */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final CloudflareChallengeActivity activity;

    public BackPressCallback(int kind, CloudflareChallengeActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.failWith(new IllegalStateException("Verificación de Cloudflare cancelada"));
    }
}
