package com.lanrevan.clonex.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import l1.e0_2;

import l7.i_2;

import t7.n_2;
import t7.v_2;

public final class DeviceIdentity {
    private DeviceIdentity() {}

    public static final DeviceIdentity INSTANCE = new DeviceIdentity();

    /**
     * Never returns null. It tries the device name, then the manufacturer/model label, then
     * Build.DEVICE, then the fixed "Android Device".
     */
    public final String getDeviceLabel(Context context) {
        i_2.f(context, "context");
        String rawDeviceName;
        // Any failure while reading the setting falls back to the build fields rather than
        // propagating.
        try {
            rawDeviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
        } catch (Throwable th) {
            rawDeviceName = null;
        }
        String deviceName = rawDeviceName != null ? n_2.d1(rawDeviceName).toString() : null;
        if (deviceName == null) deviceName = "";

        String rawManufacturer = Build.MANUFACTURER;
        String manufacturer = rawManufacturer != null ? n_2.d1(rawManufacturer).toString() : null;
        if (manufacturer == null) manufacturer = "";

        String rawModel = Build.MODEL;
        String model = rawModel != null ? n_2.d1(rawModel).toString() : null;
        if (model == null) model = "";

        // Prefix the model with the manufacturer unless the model already starts with it
        String baseLabel = manufacturer;
        if (!v_2.n0(model)) {
            if (v_2.n0(manufacturer) || v_2.t0(model, manufacturer, true)) {
                baseLabel = model;
            } else {
                baseLabel = e0_2.i(manufacturer, " ", model);
            }
        }

        // This branch returns just one part instead of joining the name and the label.
        if (v_2.n0(deviceName) || v_2.n0(baseLabel) || v_2.m0(deviceName, baseLabel, true)) {
            if (!v_2.n0(deviceName)) return deviceName;
            if (!v_2.n0(baseLabel)) return baseLabel;

            String device = Build.DEVICE;
            if (device != null && !v_2.n0(device)) return device;
            return "Android Device";
        }

        // The device name and the label are joined with " - " between them.
        return e0_2.i(deviceName, " - ", baseLabel);
    }
}
