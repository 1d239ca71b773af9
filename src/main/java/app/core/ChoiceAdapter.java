package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A list of choices whose row click (ViewClickDispatcher 15) marks the row chosen, hands its
 * value on and closes the list. Written from that click alone: no screen of this version shows
 * one, so the subclass that draws the rows is not here.
 */
public abstract class ChoiceAdapter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** A delayed action on handler that a choice cancels. */
    public Runnable pendingRunnable;
    public int selectedIndex = -1;
    public List<?> items;
    public Function1 onSelected;
    public Function0 onDismiss;

    /** Redraws the row at position. */
    public abstract void notifyItem(int position);
}
