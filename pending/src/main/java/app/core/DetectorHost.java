/*
 * Contract for a host that reports readiness and supplies detector settings.
 */
package app.core;

public interface DetectorHost {
    boolean isReady();
    DetectorSettings getSettings();
}
