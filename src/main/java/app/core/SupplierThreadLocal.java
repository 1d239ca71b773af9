/*
 * Gives each thread its own value, created lazily by the supplier on that thread's first get.
 */
package app.core;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {
    public final Supplier supplier;
    public final int kind;

    public SupplierThreadLocal(Supplier supplier, int kind) {
        super();
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        // Every kind, including unknown ones, calls the same supplier, so kind does not change the
        // initial value.
        switch (this.kind) {
            case 0:
                return this.supplier.get();
            case 1:
                return this.supplier.get();
            default:
                return this.supplier.get();
        }
    }
}
