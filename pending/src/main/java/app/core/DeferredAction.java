/*
 * Runnable that carries one integer to one of six kinds of target, casting target according to the
 * kind code, so the work can be posted and run later. Kind 0 turns the value into play-when-ready
 * updates and state codes on a playback controller. Kind 1 forwards it to an AsyncRunner. Kinds 2
 * and 3 use it as a list position in a search grid or a settings dialog. Kind 4 hands it to a side
 * sheet, and any other kind uses it as an index into a SelectionHolder's items.
 */
package app.core;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lanrevan.clonex.fragments.search.SearchTvFragment;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments arrive as value, kind, target, which is not field order. Swapping the two ints
     * runs a different branch with the wrong number.
     */
    public DeferredAction(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        FocusAttributes focusAttributes;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PlaybackController controller = ((ControllerHolder) obj).controller;
                int i2 = this.value;
                controller.getClass();
                // Values -3 and -2 skip this block and go to the pause path below. Values 1 and -1
                // are handled here, and any other value goes to onUnhandledValue.
                if (i2 != -3 && i2 != -2) {
                    if (i2 == 1) {
                        // Value 1 sets state 1 and, only when a player is attached, reasserts the
                        // current play-when-ready flag with codes 1 and 1.
                        controller.setState(1);
                        PlayerHolder player = controller.player;
                        if (player != null) {
                            ExoPlayerImpl exoPlayerImpl = player.exoPlayer;
                            exoPlayerImpl.updatePlayWhenReady(1, 1, exoPlayerImpl.getPlayWhenReady());
                            return;
                        }
                        return;
                    }
                    if (i2 != -1) {
                        AsyncRunner.onUnhandledValue();
                        return;
                    }
                    // Value -1 sends -1 and a second code of 2 while playing (1 when not) to the
                    // player. It then resets the controller even when no player is attached.
                    PlayerHolder player2 = controller.player;
                    if (player2 != null) {
                        ExoPlayerImpl exoPlayerImpl2 = player2.exoPlayer;
                        boolean playWhenReady = exoPlayerImpl2.getPlayWhenReady();
                        exoPlayerImpl2.updatePlayWhenReady(-1, playWhenReady ? 2 : 1, playWhenReady);
                    }
                    controller.reset();
                    return;
                }
                // Value -3 only sets state 3, unless focusAttributes exists with type 1, in which
                // case it pauses the same way as -2.
                if (i2 != -2 && ((focusAttributes = controller.focusAttributes) == null || focusAttributes.type != 1)) {
                    controller.setState(3);
                    return;
                }
                // Pause path: the first code is 0, the current flag is kept, and the second
                // argument is 2 while playing, else 1. The state becomes 2 whether or not a player
                // exists.
                PlayerHolder player3 = controller.player;
                if (player3 != null) {
                    ExoPlayerImpl exoPlayerImpl3 = player3.exoPlayer;
                    boolean playWhenReady2 = exoPlayerImpl3.getPlayWhenReady();
                    exoPlayerImpl3.updatePlayWhenReady(0, playWhenReady2 ? 2 : 1, playWhenReady2);
                }
                controller.setState(2);
                return;
            case 1:
                ((AsyncRunner) obj).onStateChanged(this.value);
                return;
            case 2:
                SearchTvFragment searchTvFragment = (SearchTvFragment) obj;
                Intrinsics.checkNotNullParameter(searchTvFragment, "this$0");
                // The position is applied only while the grid binding exists and the adapter has
                // items; otherwise the call returns without touching the grid.
                if (searchTvFragment.gridBinding == null || searchTvFragment.adapter.getItemCount() == 0) {
                    return;
                }
                GridBinding gridBinding = searchTvFragment.gridBinding;
                Intrinsics.checkNotNull(gridBinding);
                ((VerticalGridView) gridBinding.gridView).setSelectedPosition(this.value);
                GridBinding gridBinding2 = searchTvFragment.gridBinding;
                Intrinsics.checkNotNull(gridBinding2);
                ((VerticalGridView) gridBinding2.gridView).g0(this.value);
                return;
            case 3:
                SettingsSelectionDialog settingsSelectionDialog = (SettingsSelectionDialog) obj;
                Intrinsics.checkNotNullParameter(settingsSelectionDialog, "this$0");
                // Focus moves only when the call returns a holder for this position and that
                // holder has an item view; otherwise nothing happens.
                BaseViewHolder viewHolder = ((RecyclerView) settingsSelectionDialog.views.recyclerView).G(this.value);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            case 4:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // The value reaches y only while p still yields a view.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.y(view, this.value, false);
                    return;
                }
                return;
            default:
                // Any kind above 4 lands here. The value is read as an index into items, and the
                // element found there is passed to the listener.
                SelectionHolder selectionHolder = (SelectionHolder) obj;
                Intrinsics.checkNotNullParameter(selectionHolder, "this$0");
                Object obj2 = selectionHolder.items.get(this.value);
                selectionHolder.listener.onItemSelected(obj2);
                return;
        }
    }
}
