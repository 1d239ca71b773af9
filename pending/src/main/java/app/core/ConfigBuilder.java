package app.core;

public final class ConfigBuilder {
    public boolean active;
    public long durationMillis;
    public boolean enabled;
    public long lastSeenMillis;
    public boolean visible;

    public ConfigBuilder() {
        // Long.MIN_VALUE here, while the int constructor leaves this field at 0.
        this.lastSeenMillis = Long.MIN_VALUE;
    }

    public final Config build() {
        return new Config(this);
    }

    // Leaves every field at its zero value, lastSeenMillis included
    public ConfigBuilder(int i) {
    }
}
