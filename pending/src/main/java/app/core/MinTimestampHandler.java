/*
 * A Handler callback that keeps, for each publish time, the smallest event time seen in
 * ExpiryEvent messages with what == 1. These are held in a TreeMap ordered by publish time. Once
 * released is set, messages are consumed without being recorded; other what values return false so
 * the Handler's own handling applies.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.util.TreeMap;

public final class MinTimestampHandler implements Handler.Callback {
    public final Handler handler;
    public final ManifestCallback config;
    public boolean started;
    public final DecodeOutput logger;
    public StreamManifest timer;
    public final TreeMap timestamps;
    public final MessageDecoder queue;
    public boolean released;
    public boolean running;

    public MinTimestampHandler(StreamManifest timer, ManifestCallback config, DecodeOutput logger) {
        this.timer = timer;
        this.config = config;
        this.logger = logger;
        this.timestamps = new TreeMap();
        // The handler is created with this as its callback, so messages sent to it arrive in
        // handleMessage.
        this.handler = GaplessConstants.createHandler(this);
        this.queue = new MessageDecoder(1);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (this.released) {
            return true;
        }
        if (message.what != 1) {
            return false;
        }
        ExpiryEvent event = (ExpiryEvent) message.obj;
        long eventTime = event.eventTime;
        long publishTime = event.publishTime;
        // Messages (publish 10, event 7), then (10, 5), then (10, 9) leave 10 → 5: the first is
        // inserted, the lower one replaces it and the higher one is ignored.
        Long existing = (Long) this.timestamps.get(publishTime);
        if (existing == null) {
            this.timestamps.put(publishTime, eventTime);
            return true;
        }
        if (existing.longValue() > eventTime) {
            this.timestamps.put(publishTime, eventTime);
        }
        return true;
    }
}
