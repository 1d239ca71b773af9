/*
 * Starts and stops a wrapped Animatable through either of two call paths, chosen by a kind code
 * that is fixed at construction.
 */
package app.core;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends ResultKt {
    /**
     * Kind 0 calls the Animatable directly. Any other value casts it to AnimatedHandle first, so
     * for those kinds the object passed in must be an AnimatedHandle.
     */
    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int i) {
        super();
        this.kind = i;
        this.animatable = animatable;
    }

    @Override
    public final void startAnimation() {
        switch (this.kind) {
            case 0:
                this.animatable.start();
                break;
            default:
                ((AnimatedHandle) this.animatable).start();
                return;
        }
    }

    @Override
    public final void stopAnimation() {
        switch (this.kind) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((AnimatedHandle) this.animatable).stop();
                return;
        }
    }
}
