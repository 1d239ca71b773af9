package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrevan.clonex.fragments.home.HomeTvFragment;

/**
 * kind selects one of three key behaviours, and target and owner are cast by kind, so a mismatched
 * pair throws ClassCastException on the first key.
 */
public final class TvKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final Object owner;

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
                // Only a key-down of KEYCODE_DPAD_RIGHT (action 0, code 22) is consumed; every
                // other key returns false.
                if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 22) {
                    handled = true;
                }
                if (handled) {
                    Context context = textView.getContext();
                    HomeTvFragment homeTvFragment = null;
                    HostActivity2 hostActivity = context instanceof HostActivity2 ? (HostActivity2) context : null;
                    BaseFragment currentFragment = hostActivity != null ? MediaUtils.findCurrentFragment(hostActivity) : null;
                    if (currentFragment instanceof HomeTvFragment) {
                        homeTvFragment = (HomeTvFragment) currentFragment;
                    }
                    if (homeTvFragment != null) {
                        // Restart the fragment's delayed task after user input.
                        Handler handler = homeTvFragment.handler;
                        handler.removeCallbacksAndMessages(null);
                        // Re-posts the home fragment's task so that it runs 12000 ms after the
                        // latest right press.
                        handler.postDelayed(new DelayedRunnable2(13, homeTvFragment), 12000);
                    }
                    Category category = categoryHolderFragment.category;
                    // A null category throws. An empty items list makes the modulo below throw
                    // ArithmeticException.
                    if (category != null) {
                        // Move to the next item, wrapping around at the end.
                        category.offset = (category.offset + 1) % category.items.size();
                        // The current fragment is looked up again so the new offset is applied to
                        // whatever fragment is now showing.
                        Context contextNow = textView.getContext();
                        HostActivity2 hostActivityNow = contextNow instanceof HostActivity2 ? (HostActivity2) contextNow : null;
                        BaseFragment fragmentNow = hostActivityNow != null ? MediaUtils.findCurrentFragment(hostActivityNow) : null;
                        if (fragmentNow instanceof HomeTvFragment) {
                            Category currentCategory = categoryHolderFragment.category;
                            if (currentCategory != null) {
                                CategoryItem2 categoryItem = (CategoryItem2) currentCategory.items.get(currentCategory.offset);
                                if (categoryItem instanceof Movie) {
                                    ((HomeTvFragment) fragmentNow).selectItem(((Movie) categoryItem).id, Boolean.TRUE);
                                } else if (categoryItem instanceof TvShow) {
                                    ((HomeTvFragment) fragmentNow).selectItem(((TvShow) categoryItem).id, Boolean.TRUE);
                                }
                            } else {
                                CommonUtils.throwUninitialized("category");
                                throw null;
                            }
                        }
                        RecyclerAdapter recyclerAdapter = categoryHolderFragment.adapter;
                        if (recyclerAdapter != null) {
                            recyclerAdapter.refreshItem(categoryHolderFragment.getPosition());
                        }
                    } else {
                        CommonUtils.throwUninitialized("category");
                        throw null;
                    }
                }
                return handled;
            case 1:
                ChildViewHolder childViewHolder = (ChildViewHolder) this.target;
                PlayerSettingsAdapter playerSettingsAdapter = (PlayerSettingsAdapter) this.owner;
                // Only KEYCODE_DPAD_CENTER (23) and KEYCODE_ENTER (66) are handled; other keys
                // pass through.
                if (keyCode != 23 && keyCode != 66) {
                    return false;
                }
                // The item is accepted on key-up (action 1). The matching key-down returns false.
                if (keyEvent.getAction() == 1) {
                    int position = childViewHolder.getPosition();
                    // A position of -1 skips the callback but still consumes the key.
                    if (position != -1) {
                        ((BackEventConsumer) playerSettingsAdapter.callback).accept(playerSettingsAdapter.items.get(position));
                    }
                    return true;
                }
                return false;
            default:
                NavViewHolder navViewHolder = (NavViewHolder) this.target;
                NavAdapter navAdapter = (NavAdapter) this.owner;
                // Up at the first item and down at the last item are consumed so focus stays in
                // the list. Left is always consumed and focus is moved by a posted task.
                if (keyEvent.getAction() == 0) {
                    int navPosition = navViewHolder.getPosition();
                    if (navPosition != -1) {
                        switch (keyCode) {
                            case 19:
                                return navPosition == 0;
                            case 20:
                                return navPosition == navAdapter.items.size() - 1;
                            case 21:
                                View focusView = navAdapter.focusView;
                                if (focusView != null) {
                                    focusView.post(new DispatchTask(navAdapter, 20, focusView));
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
