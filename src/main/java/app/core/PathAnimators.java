/*
 * Creates an ObjectAnimator that moves the property of target along path, passing no converter
 * between path points and property values.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimators {

    public static <T, V> ObjectAnimator ofPath(T target, Property<T, V> property,
                                               Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
