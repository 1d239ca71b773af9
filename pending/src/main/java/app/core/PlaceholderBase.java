/*
 * On deserialization, every subclass instance is replaced by the object Lookup returns for "NOP".
 */
package app.core;

import java.io.Serializable;

import app.core.CL;

public abstract class PlaceholderBase implements CL, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    public Object readResolve() {
        return Lookup.get("NOP");
    }
}
