/*
 * Runs device-provisioning and key requests on a looper thread and posts each outcome to the
 * manager's resultHandler. handleMessage dispatches on message.what and retries
 * ProvisionExceptions through scheduleRetry. Otherwise it sends a Pair of the request payload and
 * the response or exception, using the same what. The released flag, read under the handler's
 * lock, stops both retries and result delivery.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ProvisionHandler extends Handler {
    public boolean released;
    public final ProvisionManager manager;

    public ProvisionHandler(ProvisionManager provisionManager, Looper looper) {
        super(looper);
        this.manager = provisionManager;
    }

    public final boolean scheduleRetry(Message message, ProvisionException provisionException) {
        ProvisionRequest provisionRequest = (ProvisionRequest) message.obj;
        // Only retryable requests are retried; attempts are counted on the request itself, and
        // retries stop once the count exceeds policy.getSlotCount(3).
        if (provisionRequest.retryable) {
            int i = provisionRequest.attempts + 1;
            provisionRequest.attempts = i;
            if (i > this.manager.policy.getSlotCount(3)) {
                return false;
            }
            Object obj = Defaults.VALUE;
            SystemClock.elapsedRealtime();
            SystemClock.elapsedRealtime();
            Throwable cause = provisionException.getCause() instanceof IOException ? (IOException) provisionException.getCause() : new WrappedException(provisionException.getCause());
            this.manager.policy.getClass();
            // non-retryable causes keep the "unset" delay
            long delayMs = -9223372036854775807L;
            // The delay grows by a second per earlier attempt, capped at five: the 3rd attempt
            // waits 2000 ms and the 7th waits 5000 ms. The listed cause types, or a
            // DataSourceError with reason 2008 anywhere in the cause chain, leave the delay unset,
            // so no retry happens.
            if (!(cause instanceof MalformedDataException) && !(cause instanceof FileNotFoundException) && !(cause instanceof CleartextBlockedException) && !(cause instanceof UnexpectedLoadException)) {
                while (cause != null && !(cause instanceof DataSourceError && ((DataSourceError) cause).reason == 2008)) {
                    cause = cause.getCause();
                }
                if (cause == null) {
                    delayMs = Math.min((i - 1) * 1000, 5000);
                }
            }
            if (delayMs != -9223372036854775807L) {
                synchronized (this) {
                    if (this.released) {
                        return false;
                    }
                    // A copy is queued because the looper recycles the original message after
                    // handleMessage returns.
                    sendMessageDelayed(Message.obtain(message), delayMs);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handleMessage(Message message) {
        Object e;
        ProvisionRequest provisionRequest = (ProvisionRequest) message.obj;
        try {
            int i = message.what;
            if (i == 0) {
                e = this.manager.provisioner.provisionDevice(this.manager.sessionId, (KeyRequest) provisionRequest.payload);
            } else if (i == 1) {
                e = this.manager.provisioner.provideKey(this.manager.sessionId, (NamedBytes) provisionRequest.payload);
            } else {
                // An unknown what lands in the generic catch below, so it is logged and reported
                // as a result.
                throw new RuntimeException();
            }
        } catch (ProvisionException e2) {
            // A scheduled retry ends handling here; the result comes from the later attempt.
            if (scheduleRetry(message, e2)) {
                return;
            }
            e = e2;
        } catch (Exception e3) {
            AsyncRunner.logError("Key/provisioning request produced an unexpected exception. Not retrying.", e3);
            e = e3;
        }
        this.manager.policy.getClass();
        synchronized (this) {
            if (!this.released) {
                this.manager.resultHandler.obtainMessage(message.what, Pair.create(provisionRequest.payload, e)).sendToTarget();
            }
        }
    }
}
