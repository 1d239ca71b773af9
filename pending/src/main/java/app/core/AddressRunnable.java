/*
 * Defers one of two AddressNotifier notifications for an address and port: mode 0 runs the primary
 * notification, and every other mode value runs the secondary one.
 */
package app.core;

import java.net.InetAddress;

public final class AddressRunnable implements Runnable {
    public final int mode;
    public final AddressNotifier owner;
    public final InetAddress address;

    /**
     * The port comes before the mode in the argument list, so callers must keep that order.
     */
    public AddressRunnable(AddressNotifier addressNotifier, InetAddress inetAddress, int i, int i2) {
        this.mode = i2;
        this.owner = addressNotifier;
        this.address = inetAddress;
        this.port = i;
    }
    public final int port;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AddressNotifier.notifyPrimary(this.owner, this.address, this.port);
                break;
            default:
                AddressNotifier.notifySecondary(this.owner, this.address, this.port);
                break;
        }
    }
}
