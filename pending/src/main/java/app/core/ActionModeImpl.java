/*
 * Implements an action mode whose title, subtitle, custom view and title-optional flag live on the
 * presenter's context view, while its own menu reports changes and item clicks back through the
 * MenuCallback methods. The constructor builds the menu and registers this object as the menu's
 * callback, so any menu change reaches onMenuChanged, which re-runs the callback's prepare step
 * and then shows the overflow menu. Both finish and invalidate act only while the presenter's
 * actionMode is this instance. Because finish clears the callback, later menu changes and item
 * clicks do nothing.
 */
package app.core;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode implements MenuCallback {
    public final Context context;

    public final BaseDialogBuilder menu;

    public ActionModeCallback callback;

    public WeakReference customViewRef;

    public final DecorActionBar presenter;

    public ActionModeImpl(DecorActionBar presenter, Context context, ActionModeCallbackWrapper callback) {
        this.presenter = presenter;
        this.context = context;
        this.callback = callback;
        BaseDialogBuilder neoMenu = new BaseDialogBuilder(context);
        neoMenu.defaultShowAsAction = 1;
        this.menu = neoMenu;
        // Registering this object here routes menu changes to onMenuChanged and item clicks to
        // onActionItemClicked.
        neoMenu.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = this.presenter;
        // A mode that another mode has replaced, or that has already finished, is ignored; a
        // second finish returns here because the last step sets actionMode to null.
        if (actionBar.actionMode != this) {
            return;
        }
        // When destruction is deferred, the presenter keeps this mode and its callback so it can
        // call onDestroyActionMode later; otherwise the callback hears about it at once.
        if (actionBar.deferDestroy) {
            actionBar.deferredActionMode = this;
            actionBar.deferredCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this);
        }
        // Once the callback is null, onMenuChanged and onActionItemClicked return early, so
        // nothing reaches the old callback after finish.
        this.callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView actionBarContextView = actionBar.contextView;
        // killMode is called here only when the context view has no close view.
        if (actionBarContextView.mClose == null) {
            actionBarContextView.killMode();
        }
        // Restores hide-on-content-scroll from the presenter's own flag before the presenter's
        // mode reference is cleared.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        actionBar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        // The view is held weakly, so this returns null both when no view was set and when the
        // view has been collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final BaseDialogBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call builds a new inflater on this mode's context.
        return new ActionMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.presenter.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.presenter.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.presenter.actionMode != this) {
            return;
        }
        BaseDialogBuilder neoMenu = this.menu;
        // Item-change dispatch is paused while onPrepareActionMode edits the menu, and the finally
        // block resumes it even if the callback throws.
        neoMenu.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, neoMenu);
        } finally {
            neoMenu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.presenter.contextView.mTitleOptional;
    }

    @Override
    public final void onMenuChanged(BaseDialogBuilder neoMenu) {
        // After finish the callback is null, so menu changes no longer trigger invalidate or open
        // the overflow.
        if (this.callback == null) {
            return;
        }
        invalidate();
        OverflowMenuPresenter overflowPresenter = this.presenter.contextView.mActionMenuPresenter;
        if (overflowPresenter != null) {
            overflowPresenter.showOverflowMenu();
        }
    }

    @Override
    public final boolean onActionItemClicked(BaseDialogBuilder neoMenu, MenuItem menuItem) {
        ActionModeCallback modeCallback = this.callback;
        if (modeCallback != null) {
            return modeCallback.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void setCustomView(View view) {
        this.presenter.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int i) {
        // The string id is resolved through the presenter's context, not the context this mode was
        // built with.
        setSubtitle(this.presenter.context.getResources().getString(i));
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.presenter.context.getResources().getString(i));
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // The hint in the base class and the flag on the context view are both updated, so
        // isTitleOptional, which reads the view, matches the hint.
        this.titleOptionalHint = z;
        this.presenter.contextView.setTitleOptional(z);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.presenter.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.presenter.contextView.setTitle(charSequence);
    }
}
