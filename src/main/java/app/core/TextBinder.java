/*
 * One-argument lambda that writes a string into one of an InfoPanel's text views, chosen by
 * selector: 0 picks the first value view, 1 the second, 2 the third, and any other value the label
 * view. Each branch rejects a null argument before touching the view and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextBinder extends Lambda implements Function1 {
    /**
     * Fixed at construction, so a given instance always targets the same view.
     */
    public final int selector;
    public final InfoPanel target;

    public TextBinder(InfoPanel panel, int i) {
        super(1);
        this.selector = i;
        this.target = panel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                String it = (String) obj;
                // A non-String argument fails at the cast, before this null check runs.
                Intrinsics.checkNotNullParameter(it, "it");
                this.target.firstValueView.setText(it);
                return Unit.INSTANCE;
            case 1:
                String it2 = (String) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                this.target.secondValueView.setText(it2);
                return Unit.INSTANCE;
            case 2:
                String it3 = (String) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                this.target.thirdValueView.setText(it3);
                return Unit.INSTANCE;
            default:
                String it4 = (String) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                this.target.labelView.setText(it4);
                return Unit.INSTANCE;
        }
    }
}
