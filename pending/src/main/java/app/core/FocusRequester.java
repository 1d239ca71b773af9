package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Focuses the root view of one item binding. Kind 0 expects mobile bindings and any other kind
 * expects TV bindings.
 */
public final class FocusRequester implements Runnable {
    public final List items;

    public final int kind;

    public FocusRequester(int i, ArrayList arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                List list = this.items;
                ParamChecks.checkNotNullParameter(list, "$items");
                // When elementOrNull yields null, or the binding or its root is null, focus is
                // left unchanged.
                ValuePair valuePair = (ValuePair) CollectionUtils.elementOrNull(list);
                if (valuePair != null) {
                    // The binding type must match kind, or the cast throws ClassCastException.
                    MobileAppLayoutItemBinding binding = (MobileAppLayoutItemBinding) valuePair.second;
                    if (binding != null) {
                        View view = binding.rootView;
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
                break;
            }
            default: {
                List list2 = this.items;
                ParamChecks.checkNotNullParameter(list2, "$items");
                ValuePair valuePair2 = (ValuePair) CollectionUtils.elementOrNull(list2);
                if (valuePair2 != null) {
                    TvAppLayoutItemBinding binding2 = (TvAppLayoutItemBinding) valuePair2.second;
                    if (binding2 != null) {
                        View view2 = binding2.rootView;
                        if (view2 != null) {
                            view2.requestFocus();
                        }
                    }
                }
                break;
            }
        }
    }
}
