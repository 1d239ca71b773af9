/*
 * Lookups run in sequence, so a failure leaves the later fields null while earlier ones are
 * already set and made accessible. Any field may therefore be null, and callers must check
 * reflectionReady before using any of them.
 */
package app.core;

import android.view.View;

import java.lang.reflect.Field;

// Campos ocultos de View y View.AttachInfo leídos por reflexión;
// reflectionReady indica si se pudieron obtener todos.
public abstract class ViewInsetsReflection {

    public static final Field attachInfoField;
    public static final Field stableInsetsField;
    public static final Field contentInsetsField;
    public static final boolean reflectionReady;

    static {
        Field field = null;
        Field field2 = null;
        Field field3 = null;
        boolean z = false;
        // Passed to every setAccessible call so the hidden fields can be read.
        boolean z2 = true;
        try {
            field3 = View.class.getDeclaredField("mAttachInfo");
            field3.setAccessible(z2);
            Class<?> attachInfoClass = Class.forName("android.view.View$AttachInfo");
            field2 = attachInfoClass.getDeclaredField("mStableInsets");
            field2.setAccessible(z2);
            field = attachInfoClass.getDeclaredField("mContentInsets");
            field.setAccessible(z2);
            // Set only after all three lookups and setAccessible calls have succeeded.
            z = true;
        } catch (ReflectiveOperationException e) {
            // The exception is swallowed, and the class still initializes with reflectionReady
            // false.
            e.getMessage();
        }
        attachInfoField = field3;
        stableInsetsField = field2;
        contentInsetsField = field;
        reflectionReady = z;
    }

}
