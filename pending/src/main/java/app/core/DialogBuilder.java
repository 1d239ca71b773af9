/*
 * Creates dialog items through the base builder and marks each one exclusive. The creation and the
 * flag change are wrapped between suspendUpdates and resumeUpdates.
 */
package app.core;

import android.content.Context;

public final class DialogBuilder extends BaseDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public final DialogItem createDialog(int groupId, int itemId, int order, CharSequence title) {
        Intrinsics.checkNotNullParameter(title, "title");
        suspendUpdates();
        DialogItem item = super.createDialog(groupId, itemId, order, title);
        item.setExclusive(true);
        resumeUpdates();
        return item;
    }
}
