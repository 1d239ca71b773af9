package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so reflection can read the encoding. It defaults to "binary".
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    /**
     * The encoding of the annotated value.
     */
    String encoding() default "binary";
}
