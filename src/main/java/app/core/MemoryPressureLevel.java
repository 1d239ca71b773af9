/*
 * Three memory pressure levels, ordered by ordinal from normal to very low.
 */
package app.core;

public enum MemoryPressureLevel {

    NORMAL,

    LOW_RESOURCE,

    VERY_LOW_RESOURCE
}
