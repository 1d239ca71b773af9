package com.lanrevan.clonex.utils;

import android.os.Build;

import java.util.Locale;

import l7.i_2;

import t7.v_2;

/**
 * Stateless singleton: the constructor is private and the only instance is created in the static
 * initializer.
 */
public final class PlaybackSecurityWorkaround {
    public static final PlaybackSecurityWorkaround INSTANCE;

    private final boolean isRunningOnEmulator() {
        // Locale.US keeps lowercasing independent of the device locale, so matches against these
        // ASCII values hold under locales with special case rules.
        String lowerCase = Build.FINGERPRINT.toLowerCase(Locale.US);
        i_2.e(lowerCase, "toLowerCase(...)");
        String lowerCase2 = Build.MODEL.toLowerCase(Locale.US);
        i_2.e(lowerCase2, "toLowerCase(...)");
        String lowerCase3 = Build.HARDWARE.toLowerCase(Locale.US);
        i_2.e(lowerCase3, "toLowerCase(...)");
        String lowerCase4 = Build.BRAND.toLowerCase(Locale.US);
        i_2.e(lowerCase4, "toLowerCase(...)");
        String lowerCase5 = Build.MANUFACTURER.toLowerCase(Locale.US);
        i_2.e(lowerCase5, "toLowerCase(...)");
        String lowerCase6 = Build.PRODUCT.toLowerCase(Locale.US);
        i_2.e(lowerCase6, "toLowerCase(...)");
        // Known emulator fingerprints, models, hardware and vendors
        return t7.n_2.v0(lowerCase, "generic", false) || t7.n_2.v0(lowerCase, "unknown", false) || t7.n_2.v0(lowerCase2, "emulator", false) || t7.n_2.v0(lowerCase2, "android sdk built for x86", false) || t7.n_2.v0(lowerCase2, "sdk_gphone", false) || t7.n_2.v0(lowerCase3, "goldfish", false) || t7.n_2.v0(lowerCase3, "ranchu", false) || v_2.t0(lowerCase4, "generic", false) || t7.n_2.v0(lowerCase5, "genymotion", false) || t7.n_2.v0(lowerCase6, "emulator", false);
    }

    private PlaybackSecurityWorkaround() {
    }

    /**
     * True on API level 22 (Android 5.1) and below, or when any one build property matches an
     * emulator value.
     */
    public final boolean shouldForceInsecureDecoderComponents() {
        return Build.VERSION.SDK_INT <= 22 || isRunningOnEmulator();
    }

    static {
        PlaybackSecurityWorkaround playbackSecurityWorkaround = new PlaybackSecurityWorkaround();
        INSTANCE = playbackSecurityWorkaround;
    }
}
