/*
 * Four levels whose ordinals run from 0 for IMMEDIATE to 3 for LOW.
 */
package app.core;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
