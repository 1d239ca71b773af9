/*
 * Message whose content lives in an EventSource delegate, set by the payload constructor (wrapped
 * with its key), by readFields from a decoder or by initFromStream from a stream. describe and
 * writeOut forward to that delegate, so they fail on a message built by the no-argument or
 * four-argument constructor until one of those setters has run.
 */
package app.core;

import java.io.IOException;

abstract class AbstractTextMessage extends MessageBase
{
    protected EventSource delegate;

    public AbstractTextMessage()
    {
    }

    public AbstractTextMessage(EventSource raw, int offset, int size, long timestamp)
    {
        super(raw, offset, size, timestamp);
    }

    public AbstractTextMessage(EventSource raw, int offset, int size, long timestamp,
            EventSource payload, String key)
    {
        super(raw, offset, size, timestamp);
        delegate = MessageBase.wrapPayload(key, payload);
    }

    @Override
    public void readFields(MessageDecoder decoder, EventSource nullField) throws IOException
    {
        this.delegate = decoder.readValue(nullField);
    }

    @Override
    public void initFromStream(MessageInput in)
    {
        delegate = new EventSource(in);
    }

    @Override
    public String describe()
    {
        return delegate.toString();
    }

    @Override
    public void writeOut(MessageOutput jsonGen, SerializationContext ctxt, boolean isMapKey)
    {
        // The serialization context is not passed on; the delegate gets null in its place.
        delegate.writeTo(jsonGen, null, isMapKey);
    }

    public EventSource getDelegate()
    {
        return delegate;
    }
}
