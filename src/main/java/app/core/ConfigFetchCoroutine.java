/*
 * One-argument suspend lambda that runs SessionValidator.postSessionCheck with the stored app
 * name, installation id and context. invoke builds a fresh copy bound to the given continuation
 * and runs its body at once with Unit. kind selects the client passed along: 0 uses
 * ClientFactory.create(false), and any other value uses ClientFactory.INSTANCE.createDefault().
 * The body has no suspension point of its own, so the lambda's result is whatever postSessionCheck
 * returns.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import android.content.Context;

public final class ConfigFetchCoroutine extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Fixed at construction and copied into each instance invoke creates, so the client choice
     * carries over.
     */
    public final int kind;
    public final String appName;
    public final String firebaseInstallationId;
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ConfigFetchCoroutine(String str, String str2, Context context, kotlinx.coroutines.CoroutineScope coroutineScope, Continuation continuation, int i) {
        super(1, continuation);
        this.kind = i;
        this.appName = str;
        this.firebaseInstallationId = str2;
        this.context = context;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return new ConfigFetchCoroutine(this.appName, this.firebaseInstallationId, this.context, this.scope, (Continuation) obj, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new ConfigFetchCoroutine(this.appName, this.firebaseInstallationId, this.context, this.scope, (Continuation) obj, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    protected final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Rethrows if the value this lambda was resumed with is a failure.
                ResultKt.throwOnFailure(obj);
                ClientFactory factory = ClientFactory.INSTANCE;
                return SessionValidator.postSessionCheck(this.appName, this.firebaseInstallationId, this.context, ClientFactory.create(false));
            default:
                ResultKt.throwOnFailure(obj);
                return SessionValidator.postSessionCheck(this.appName, this.firebaseInstallationId, this.context, ClientFactory.INSTANCE.createDefault());
        }
    }
}
