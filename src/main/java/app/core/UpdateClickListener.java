package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update button's click listener in the update dialog: kind 0 serves the phone dialog, 1 the TV
 * dialog; both run the given action.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0<Unit> action;

    public UpdateClickListener(int kind, Function0<Unit> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
