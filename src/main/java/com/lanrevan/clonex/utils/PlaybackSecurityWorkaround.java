/*
 * Decides whether media playback should avoid secure decoder components by checking the platform
 * API level and several device build properties. The singleton INSTANCE exposes
 * shouldForceInsecureDecoderComponents. That method returns true on API 22 or lower without
 * looking at the device. Otherwise it falls back to the private emulator check over the
 * lower-cased Build fields.
 */
package com.lanrevan.clonex.utils;

import android.os.Build;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaybackSecurityWorkaround {
    public static final PlaybackSecurityWorkaround INSTANCE;

    private final boolean isRunningOnEmulator() {
        // Each Build field is lower-cased with Locale.US so that the substring checks below do not
        // depend on letter case or on the device's default locale.
        String lowerCase = Build.FINGERPRINT.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String lowerCase2 = Build.MODEL.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        String lowerCase3 = Build.HARDWARE.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
        String lowerCase4 = Build.BRAND.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
        String lowerCase5 = Build.MANUFACTURER.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
        String lowerCase6 = Build.PRODUCT.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase6, "toLowerCase(...)");
        // Known emulator fingerprints, models, hardware and vendors
        return StringsKt.contains(lowerCase, "generic", false) || StringsKt.contains(lowerCase, "unknown", false) || StringsKt.contains(lowerCase2, "emulator", false) || StringsKt.contains(lowerCase2, "android sdk built for x86", false) || StringsKt.contains(lowerCase2, "sdk_gphone", false) || StringsKt.contains(lowerCase3, "goldfish", false) || StringsKt.contains(lowerCase3, "ranchu", false) || StringsKt.startsWith(lowerCase4, "generic", false) || StringsKt.contains(lowerCase5, "genymotion", false) || StringsKt.contains(lowerCase6, "emulator", false);
    }

    private PlaybackSecurityWorkaround() {
    }

    public final boolean shouldForceInsecureDecoderComponents() {
        // The || short-circuits, so on API 22 or lower the emulator check never runs; for example,
        // SDK_INT 23 on a device whose hardware is ranchu still returns true.
        return Build.VERSION.SDK_INT <= 22 || isRunningOnEmulator();
    }

    static {
        PlaybackSecurityWorkaround playbackSecurityWorkaround = new PlaybackSecurityWorkaround();
        INSTANCE = playbackSecurityWorkaround;
    }
}
