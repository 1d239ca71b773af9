/*
 * Marks a dependency node resolved once with a final value and notifies its dependents; type is 2
 * for a Guideline run and 3 otherwise.
 */
package app.core;

import java.util.ArrayList;

public class CompletionTracker extends AnchorNode {
    public int pending;

    public CompletionTracker(WidgetRun widgetRun) {
        super(widgetRun);
        if (widgetRun instanceof Guideline) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }

    @Override
    public final void complete(int resolvedValue) {
        // Only the first call takes effect.
        if (!this.resolved) {
            this.resolved = true;
            this.value = resolvedValue;
            for (Resolvable dependent : (ArrayList<Resolvable>) this.dependents) {
                dependent.update(dependent);
            }
        }
    }
}
