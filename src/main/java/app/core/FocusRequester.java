/*
 * A Runnable that moves focus to the root view of the binding held in the first pair of a list.
 * The kind picks the binding type: 0 casts the pair's second value to the mobile layout binding,
 * and any other kind casts it to the TV layout binding. A second value of another type throws
 * ClassCastException. An empty list, a null binding or a null root leaves focus unchanged.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRequester implements Runnable {
    public final List items;

    public final int kind;

    public FocusRequester(int i, List arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                List list = this.items;
                // A null list fails this check, which names the parameter "$items".
                Intrinsics.checkNotNullParameter(list, "$items");
                // When the list is empty, or the binding or its root is null, focus is
                // left unchanged.
                Pair valuePair = list.isEmpty() ? null : (Pair) list.get(0);
                if (valuePair != null) {
                    MobileAppLayoutItemBinding binding = (MobileAppLayoutItemBinding) valuePair.getSecond();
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
                Intrinsics.checkNotNullParameter(list2, "$items");
                // The same steps as kind 0, but the second value must be a TV layout binding.
                Pair valuePair2 = list2.isEmpty() ? null : (Pair) list2.get(0);
                if (valuePair2 != null) {
                    TvAppLayoutItemBinding binding2 = (TvAppLayoutItemBinding) valuePair2.getSecond();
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
