/*
 * Three constants whose ordinals run from 0 to 2 in declared order.
 */
package app.core;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
