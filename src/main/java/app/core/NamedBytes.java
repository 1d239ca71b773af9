package app.core;

/** A name paired with raw bytes. */
public final class NamedBytes {
    /**
     * Both references are kept as passed; the array is not copied.
     */
    public final String name;
    public final byte[] bytes;

    public NamedBytes(String name, byte[] bytes) {
        this.bytes = bytes;
        this.name = name;
    }
}
