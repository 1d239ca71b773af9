/*
 * A runtime-visible annotation carrying a lookup string and an encoded flag.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LookupKey {
   boolean encoded() default false;

   String value();
}
