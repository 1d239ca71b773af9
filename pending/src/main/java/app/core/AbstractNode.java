/*
 * An abstract BaseNode that also implements Marker5, handing null for both arguments of the
 * superclass constructor.
 */
package app.core;

public abstract class AbstractNode extends BaseNode implements Marker5 {
    protected AbstractNode() {
        super(null, null);
    }
}
