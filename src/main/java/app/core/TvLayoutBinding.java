package app.core;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

/**
 * The TV list screens' views (favourites kind 0, history kind 1): spinner, status text and grid,
 * as the fragments look them up.
 */
public final class TvLayoutBinding {
    public final ConstraintLayout root;
    public final ProgressBar loadingView;
    public final TextView messageView;
    public final VerticalGridView listView;
    public final int kind;

    public TvLayoutBinding(ConstraintLayout root, ProgressBar loadingView, TextView messageView, VerticalGridView listView, int kind) {
        this.root = root;
        this.loadingView = loadingView;
        this.messageView = messageView;
        this.listView = listView;
        this.kind = kind;
    }
}
