/*
 * Pseudo selector printed as :last-of-type; its three int arguments go unchanged to
 * PseudoSelector.
 */
package app.core;

public final class LastOfTypeSelector extends PseudoSelector {
    @Override
    public final String toString() {
        return ":last-of-type";
    }

    public LastOfTypeSelector(int a, int b, int c) {
        super(a, b, c);
    }
}
