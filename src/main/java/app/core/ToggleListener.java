/*
 * Dispatches a CompoundButton check change to one of three behaviours chosen by kind, each casting
 * target to the type it needs. Kind 0 forwards the event to a Chip's internal listener. Kind 1
 * switches a login screen's password field between two input types, and any other kind clears a
 * search fragment's results.
 */
package app.core;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.lanrevan.clonex.LoginActivity;
import com.lanrevan.clonex.fragments.search.SearchMobileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch; target must be of the matching type, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public ToggleListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                Chip chip = (Chip) obj;
                // material 1.2.1 keeps the chip's internal listener in a private field.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
                try {
                    // The private field is read by reflection; if lookup or access fails, nothing
                    // is forwarded.
                    java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
                    field.setAccessible(true);
                    onCheckedChangeListener = (CompoundButton.OnCheckedChangeListener) field.get(chip);
                } catch (ReflectiveOperationException e) {
                    onCheckedChangeListener = null;
                }
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                }
                break;
            case 1:
                LoginActivity loginActivity = (LoginActivity) obj;
                int i = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Checked sets input type 145 and unchecked sets 129. Each read of
                // passwordEditText throws if the field was never set.
                if (z) {
                    TextView view = loginActivity.passwordEditText;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                        throw null;
                    }
                    view.setInputType(145);
                } else {
                    TextView view2 = loginActivity.passwordEditText;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                        throw null;
                    }
                    view2.setInputType(129);
                }
                EditText editText = loginActivity.passwordEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                    throw null;
                }
                // Moves the cursor to the end of the existing text after the type change.
                editText.setSelection(editText.getText().length());
                break;
            default:
                SearchMobileFragment searchMobileFragment = (SearchMobileFragment) obj;
                Intrinsics.checkNotNullParameter(searchMobileFragment, "this$0");
                // Runs on both checked and unchecked, replacing the adapter contents with an empty
                // list.
                searchMobileFragment.resultsAdapter.submitList(java.util.Collections.emptyList());
                break;
        }
    }
}
