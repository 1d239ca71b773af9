/*
 * Adds nothing to BaseAdapterItem; its constructor passes both arguments straight to super.
 */
package app.core;

public class TypedDialog extends BaseAdapterItem {
    public TypedDialog(EventSource eventSource, int i) {
        super(eventSource, i);
    }
}
