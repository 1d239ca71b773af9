package app.core;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The phone list screens' views (favourites kind 0, history kind 1): spinner, list and status
 * text, as the fragments look them up.
 */
public final class MobileLayoutBinding {
    public final ConstraintLayout root;
    public final ProgressBar loadingView;
    public final RecyclerView listView;
    public final TextView messageView;
    public final int kind;

    public MobileLayoutBinding(ConstraintLayout root, ProgressBar loadingView, RecyclerView listView, TextView messageView, int kind) {
        this.root = root;
        this.loadingView = loadingView;
        this.listView = listView;
        this.messageView = messageView;
        this.kind = kind;
    }
}
