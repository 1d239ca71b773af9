/*
 * Answers SchemaDelegate's offset queries from a CarouselLayoutManager, with kind choosing between
 * two sets of answers. Kind 0 and every other value take separate switch branches in each method.
 * The first superclass argument is 0 when kind is 1 and 1 for any other kind.
 */
package app.core;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.core.X50;

public final class CarouselScrollInfo extends SchemaDelegate {
    public final CarouselLayoutManager layoutManager;
    public final int kind;

    public CarouselScrollInfo(CarouselLayoutManager carouselLayoutManager, int i2) {
        super(i2 == 1 ? 0 : 1, 2);
        this.kind = i2;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getMinScrollOffset() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.o_3;
            default:
                X50 host = this.layoutManager;
                return host.o_3 - host.J();
        }
    }

    @Override
    public final int getStartOffset() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.K();
            default:
                return 0;
        }
    }

    @Override
    public final int getMaxScrollOffset() {
        switch (this.kind) {
            case 0:
                X50 host = this.layoutManager;
                return host.n - host.L();
            default:
                return this.layoutManager.n;
        }
    }

    @Override
    public final int getEndOffset() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // For non-zero kinds the end offset is n only when Z0() returns true and 0
                // otherwise, while kind 0 always reports 0.
                return carouselLayoutManager.Z0() ? carouselLayoutManager.n : 0;
        }
    }

    @Override
    public final int getItemSpace() {
        // Only non-zero kinds report a value from M(); kind 0 always reports 0.
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return this.layoutManager.M();
        }
    }
}
