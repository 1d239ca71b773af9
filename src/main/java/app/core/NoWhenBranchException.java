package app.core;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's NoWhenBranchMatchedException under the name the Java files use. */
public class NoWhenBranchException extends NoWhenBranchMatchedException {
}
