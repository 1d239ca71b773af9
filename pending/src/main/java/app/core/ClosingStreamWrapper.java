/*
 * Wraps a ke0 stream so that closing runs only once per shared Ca state object. The check and set
 * of state.d happen under the owner's monitor, so repeated or concurrent closes that share that
 * state return early. Only the first closer closes the stream and then calls state.a.i().
 */
package app.core;

public final class ClosingStreamWrapper extends Sw {

    public final Da owner;
    public final Ca state;

    public ClosingStreamWrapper(Da owner, Ca state, ke0 input) {
        super(input);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void close() {
        Da pool = this.owner;
        Ca state = this.state;
        synchronized (pool) {
            if (state.d) {
                return;
            }
            state.d = true;
        }
        super.close();
        this.state.a.i();
    }
}
