package app.core;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A list of entries whose row click (ViewClickDispatcher 16) hands the entry on. Written from
 * that click and TvKeyListener 2's keys: no screen of this version shows one.
 */
public class NavAdapter {
    public List<?> items;
    public Function1 onSelected;
    // The list that D-pad left moves to (TvKeyListener 2) and the row it focuses there.
    public View focusView;
    public Function0 indexProvider;
}
