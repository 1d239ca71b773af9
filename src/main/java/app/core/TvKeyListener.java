/*
 * One View.OnKeyListener handles D-pad input for three screens, chosen by kind. 0 steps a category
 * swiper forward on a right press, 1 runs a player settings callback when center or Enter is
 * released, and any other value keeps focus inside a navigation list. target and owner are cast by
 * kind, so callers must pass the matching types. Returning true consumes the event; false lets
 * normal focus handling go on.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.models.Category;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.TvShow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TvKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * The argument order is target, kind, owner, which differs from the field order.
     */
    public TvKeyListener(Object target, int i, Object owner) {
        this.kind = i;
        this.target = target;
        this.owner = owner;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) this.target;
                CategoryHolderFragment categoryHolderFragment = (CategoryHolderFragment) this.owner;
                boolean handled = false;
                // Only a key-down of DPAD_RIGHT (22) is handled, read from the event rather than
                // the keyCode argument; anything else returns false.
                if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 22) {
                    handled = true;
                }
                if (handled) {
                    Context context = textView.getContext();
                    HomeTvFragment homeTvFragment = null;
                    // If the context is not a FragmentActivity, no fragment is found and the
                    // restart of the delayed task is skipped.
                    FragmentActivity hostActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
                    Fragment currentFragment = hostActivity != null ? MediaUtils.findCurrentFragment(hostActivity) : null;
                    if (currentFragment instanceof HomeTvFragment) {
                        homeTvFragment = (HomeTvFragment) currentFragment;
                    }
                    if (homeTvFragment != null) {
                        // Restart the fragment's delayed task after user input.
                        Handler handler = homeTvFragment.handler;
                        handler.removeCallbacksAndMessages(null);
                        // Clears every pending callback and message on that handler, then posts
                        // the task for 12000 ms from now.
                        handler.postDelayed(new DelayedRunnable2(13, homeTvFragment), 12000);
                    }
                    // For the step below: with 5 items at offset 4, the new offset is (4 + 1) % 5
                    // = 0; an empty item list makes the modulo throw ArithmeticException.
                    Category category = categoryHolderFragment.category;
                    if (category != null) {
                        // Move to the next item, wrapping around at the end.
                        category.setOffset((category.getOffset() + 1) % category.getItems().size());
                        Context contextNow = textView.getContext();
                        FragmentActivity hostActivityNow = contextNow instanceof FragmentActivity ? (FragmentActivity) contextNow : null;
                        // The current fragment is looked up again after the offset changes, and
                        // only a HomeTvFragment gets the new selection.
                        Fragment fragmentNow = hostActivityNow != null ? MediaUtils.findCurrentFragment(hostActivityNow) : null;
                        if (fragmentNow instanceof HomeTvFragment) {
                            Category currentCategory = categoryHolderFragment.category;
                            if (currentCategory != null) {
                                // Movie and TvShow items pass their id with Boolean.TRUE to
                                // selectItem; any other item type selects nothing.
                                AppAdapter.Item categoryItem = (AppAdapter.Item) currentCategory.getItems().get(currentCategory.getOffset());
                                if (categoryItem instanceof Movie) {
                                    ((HomeTvFragment) fragmentNow).selectItem(((Movie) categoryItem).getId(), Boolean.TRUE);
                                } else if (categoryItem instanceof TvShow) {
                                    ((HomeTvFragment) fragmentNow).selectItem(((TvShow) categoryItem).getId(), Boolean.TRUE);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("category");
                                throw null;
                            }
                        }
                        RecyclerView.Adapter recyclerAdapter = categoryHolderFragment.adapter;
                        if (recyclerAdapter != null) {
                            // Refreshes only this holder's row so it binds again with the new
                            // offset; a null adapter skips the refresh.
                            recyclerAdapter.notifyItemChanged(categoryHolderFragment.getPosition());
                        }
                    } else {
                        // An unset category throws UninitializedPropertyAccessException naming
                        // category.
                        Intrinsics.throwUninitializedPropertyAccessException("category");
                        throw null;
                    }
                }
                return handled;
            case 1:
                RecyclerView.ViewHolder childViewHolder = (RecyclerView.ViewHolder) this.target;
                PlayerSettingsAdapter playerSettingsAdapter = (PlayerSettingsAdapter) this.owner;
                // Only DPAD_CENTER (23) and ENTER (66) are handled.
                if (keyCode != 23 && keyCode != 66) {
                    return false;
                }
                // Acts on ACTION_UP so a press fires once; the down event returns false. The up
                // event is consumed even when the position is -1 and nothing runs.
                if (keyEvent.getAction() == 1) {
                    int position = childViewHolder.getPosition();
                    if (position != -1) {
                        ((Function1) playerSettingsAdapter.settingsView).invoke(playerSettingsAdapter.items.get(position));
                    }
                    return true;
                }
                return false;
            default:
                RecyclerView.ViewHolder navViewHolder = (RecyclerView.ViewHolder) this.target;
                NavAdapter navAdapter = (NavAdapter) this.owner;
                // Only key-down events count, and a holder with no position (-1) never consumes
                // anything.
                if (keyEvent.getAction() == 0) {
                    int navPosition = navViewHolder.getPosition();
                    if (navPosition != -1) {
                        switch (keyCode) {
                            case 19:
                                // DPAD_UP (19) is consumed only on the first row, so focus cannot
                                // leave the top; on other rows normal focus search moves up.
                                return navPosition == 0;
                            case 20:
                                // DPAD_DOWN (20) is consumed on the last row, for example index 4
                                // of 5 items, so focus cannot leave the bottom.
                                return navPosition == navAdapter.items.size() - 1;
                            case 21:
                                View focusView = navAdapter.focusView;
                                if (focusView != null) {
                                    // DPAD_LEFT (21) is always consumed; the focus task is posted
                                    // to run after this event, and only when focusView is set.
                                    focusView.post(new NavFocusTask(navAdapter, focusView));
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                }
                return false;
        }
    }
}
