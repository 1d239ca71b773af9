/*
 * Gives Java access to native functions through one shared instance. The static block loads the
 * library when the class initializes, before any of these methods can be called.
 */
package com.lanrevan.clonex.bridge;

// Métodos implementados en la librería nativa "blindaje"
public final class N7 {

    public static final N7 instance = new N7();

    static {
        System.loadLibrary("blindaje");
    }

    public final native String a(int id);

    public final native long b(long handle, String value);

    public final native boolean c(long handle);

    public final native long d();

    public final native String e(int id, String value);

    public final native String f();

    public final native void g();

    public final native String h(int id);

    public final native String i(String first, String second);
}
