/*
 * Kotlin property reference to PlaylistSpec's boolean hidden property. It is kept as one unbound
 * shared instance, usable wherever a getter function or property reference is expected.
 */
package app.core;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class HiddenPropertyReference extends PropertyReference1Impl {
    public static final HiddenPropertyReference HIDDEN_PROPERTY = new HiddenPropertyReference(CallableReference.NO_RECEIVER, PlaylistSpec.class, "hidden", "getHidden()Z", 0);

    public HiddenPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
