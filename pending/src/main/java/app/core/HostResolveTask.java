package app.core;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class HostResolveTask implements Callable {
    public final Producer factory;
    public final AtomicReference lastError;
    public final String name;
    public final String hostname;

    public HostResolveTask(Producer producer, String str, AtomicReference atomicReference, String str2) {
        this.factory = producer;
        this.hostname = str;
        this.lastError = atomicReference;
        this.name = str2;
    }

    @Override
    public final Object call() {
        ResolvedHosts resolvedHosts = null;
        try {
            HostResolver hostResolver = (HostResolver) this.factory.invoke();
            List resolve = hostResolver.resolve(this.hostname);
            if (resolve.isEmpty()) {
                resolve = null;
            }
            if (resolve != null) {
                resolvedHosts = new ResolvedHosts(this.name, resolve);
            }
        } catch (Throwable th) {
            this.lastError.set(th);
        }
        return resolvedHosts;
    }
}
