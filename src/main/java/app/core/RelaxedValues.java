/*
 * Runtime-retained annotation holding one boolean flag that defaults to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RelaxedValues {
  boolean allowUnsafeNonAsciiValues() default false;
}
