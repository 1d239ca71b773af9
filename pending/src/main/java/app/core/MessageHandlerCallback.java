/*
 * Routes Handler messages by the kind fixed at construction, which also decides how target is
 * cast. Kind 0 treats target as an EventSink: what 1 hands the message's MessageEvent to deliver,
 * and what 2 passes it to the sink's listener. Any other kind treats target as a SyncHolder and
 * acts only on what 0, first running HashUtil.verify on the payload.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageHandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0:
                int what = message.what;
                EventSink sink = (EventSink) target;
                boolean handled = true;
                // Only what 1 returns true. What 2 notifies the listener yet returns false, so
                // Handler then also runs its own handleMessage, as it does for any unmatched what.
                if (what == 1) {
                    sink.deliver((MessageEvent) message.obj);
                } else {
                    if (what == 2) {
                        MessageEvent e = (MessageEvent) message.obj;
                        sink.listener.onEvent(e);
                    }
                    handled = false;
                }
                return handled;
            default:
                // Every what except 0 is declined here without touching target.
                if (message.what != 0) return false;
                SyncHolder holder = (SyncHolder) target;
                Object obj = message.obj;
                HashUtil.verify(obj);
                synchronized (holder.lock) {
                    throw null;
                }
        }
    }
}
