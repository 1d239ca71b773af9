/*
 * Builds a readable device label from the user-set device name in global settings and the build
 * manufacturer and model, each trimmed with null turned into an empty string. When both parts are
 * present and differ, it joins them. Otherwise it falls back, in order, to the non-blank one, the
 * build device value, and a fixed text.
 */
package com.lanrevan.clonex.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceIdentity {
    private DeviceIdentity() {}

    public static final DeviceIdentity INSTANCE = new DeviceIdentity();

    public final String getDeviceLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String rawDeviceName;
        try {
            // Any throwable from the settings lookup counts as no name, as does a null result.
            rawDeviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
        } catch (Throwable th) {
            rawDeviceName = null;
        }
        String deviceName = rawDeviceName != null ? StringsKt.trim((CharSequence) rawDeviceName).toString() : null;
        if (deviceName == null) deviceName = "";

        String rawManufacturer = Build.MANUFACTURER;
        String manufacturer = rawManufacturer != null ? StringsKt.trim((CharSequence) rawManufacturer).toString() : null;
        if (manufacturer == null) manufacturer = "";

        String rawModel = Build.MODEL;
        String model = rawModel != null ? StringsKt.trim((CharSequence) rawModel).toString() : null;
        if (model == null) model = "";

        // Prefix the model with the manufacturer unless the model already starts with it
        String baseLabel = manufacturer;
        if (!StringsKt.isBlank(model)) {
            // The model check ignores case: manufacturer "Acme" with model "acme X1" gives "acme
            // X1", while model "X1" gives "Acme X1".
            if (StringsKt.isBlank(manufacturer) || StringsKt.startsWith(model, manufacturer, true)) {
                baseLabel = model;
            } else {
                baseLabel = manufacturer + " " + model;
            }
        }

        // These cases leave nothing to join. For example, name "Acme X1" and base label "acme x1"
        // are equal ignoring case, so the name is returned alone.
        if (StringsKt.isBlank(deviceName) || StringsKt.isBlank(baseLabel) || StringsKt.equals(deviceName, baseLabel, true)) {
            if (!StringsKt.isBlank(deviceName)) return deviceName;
            if (!StringsKt.isBlank(baseLabel)) return baseLabel;

            String device = Build.DEVICE;
            if (device != null && !StringsKt.isBlank(device)) return device;
            return "Android Device";
        }

        // For example, name "Living Room" and base label "Acme X1" give "Living Room - Acme X1".
        return deviceName + " - " + baseLabel;
    }
}
