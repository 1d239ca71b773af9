/*
 * Class with no members that only implements MarkerType.
 */
package app.core;

public final class NoOpCallback implements MarkerType {}
