/*
 * Resolves one hostname on demand through a Dns obtained from the factory on each call. It returns
 * ResolvedHosts labelled with name, or null when the lookup is empty or throws.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import okhttp3.Dns;

public final class HostResolveTask implements Callable<ResolvedHosts> {
    public final Function0<? extends Dns> factory;
    public final AtomicReference lastError;
    public final String name;
    public final String hostname;

    public HostResolveTask(Function0<? extends Dns> producer, String str, AtomicReference atomicReference, String str2) {
        this.factory = producer;
        this.hostname = str;
        this.lastError = atomicReference;
        this.name = str2;
    }

    @Override
    public final ResolvedHosts call() {
        ResolvedHosts resolvedHosts = null;
        try {
            Dns hostResolver = this.factory.invoke();
            List resolve = hostResolver.lookup(this.hostname);
            // An empty result is treated like a failed lookup but leaves lastError untouched.
            if (resolve.isEmpty()) {
                resolve = null;
            }
            if (resolve != null) {
                resolvedHosts = new ResolvedHosts(this.name, resolve);
            }
        } catch (Throwable th) {
            // Any Throwable, errors included, is stored rather than thrown; tasks sharing the
            // reference leave only the latest one.
            this.lastError.set(th);
        }
        return resolvedHosts;
    }
}
