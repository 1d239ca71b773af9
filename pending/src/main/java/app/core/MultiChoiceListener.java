/*
 * Keeps the owner's selected collection in step with the checkbox toggles of a multi-choice
 * dialog, keyed by each item's string form.
 */
package app.core;

import android.content.DialogInterface;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ChoiceDialogFragment owner;

    public MultiChoiceListener(ChoiceDialogFragment choiceDialogFragment) {
        this.owner = choiceDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ChoiceDialogFragment choiceDialogFragment = this.owner;
        if (isChecked) {
            // changed is OR-ed with the add or remove result, so it turns true on the first
            // effective change and then stays true; a toggle that alters nothing leaves it as it
            // was.
            choiceDialogFragment.changed = choiceDialogFragment.selected.add(choiceDialogFragment.items[which].toString()) | choiceDialogFragment.changed;
        } else {
            choiceDialogFragment.changed = choiceDialogFragment.selected.remove(choiceDialogFragment.items[which].toString()) | choiceDialogFragment.changed;
        }
    }
}
