package app.core;

/** How much the device can take: the TV player sizes its buffers and video by it. */
public enum PerformanceProfile {
    NORMAL,
    LOW_RESOURCE,
    VERY_LOW_RESOURCE
}
