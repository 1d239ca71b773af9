/*
 * Editable extras map. One constructor ignores its int and starts from ExtrasDefaults.EMPTY; the
 * other puts every entry of a non-null DefaultExtras into this map.
 */
package app.core;

public final class MutableExtras extends DefaultExtras {
    public MutableExtras(int i) {
        this(ExtrasDefaults.EMPTY);
    }

    @Override
    public final Object get(ExtrasKey key) {
        return this.map.get(key);
    }

    public MutableExtras(DefaultExtras defaultExtras) {
        Intrinsics.checkNotNullParameter(defaultExtras, "initialExtras");
        this.map.putAll(defaultExtras.map);
    }
}
