/*
 * Holds one DRM scheme entry: its UUID, its init data and whether a secure decoder is required.
 * When the class loads, it also sets a static flag that is true only when the manufacturer is
 * "Amazon" and the model is AFTM or AFTB.
 */
package app.core;

import java.util.UUID;

public final class DrmSchemeData implements CryptoSettings {
    public static final boolean isAmazonFireTv;

    public final byte[] initData;

    public final boolean requiresSecureDecoder;

    public final UUID uuid;

    static {
        boolean z = false;
        if ("Amazon".equals(GaplessConstants.MANUFACTURER)) {
            String str = GaplessConstants.MODEL;
            if ("AFTM".equals(str) || "AFTB".equals(str)) {
                z = true;
            }
        }
        isAmazonFireTv = z;
    }

    public DrmSchemeData(UUID uuid, byte[] initData, boolean requiresSecureDecoder) {
        this.uuid = uuid;
        // The array is stored as given, so changes made through the caller's reference show up
        // here.
        this.initData = initData;
        this.requiresSecureDecoder = requiresSecureDecoder;
    }
}
