package com.lanrevan.clonex.utils;

import android.os.Build;
import android.util.Log;

import b4.a0_2;
import b4.n_2;
import b4.t_2;
import b4.w_2;

import java.util.List;

import l7.i_2;

/**
 * Returns the decoder list unchanged on every API level. On API 22 and below it only adds logging.
 */
public final class LegacyCodecSelector implements t_2 {
    private static final String TAG = "LegacyCodecSelector";
    public static final LegacyCodecSelector INSTANCE = new LegacyCodecSelector();

    private LegacyCodecSelector() {
    }

    @Override // b4.t_2
    public List<n_2> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws w_2 {
        i_2.f(mimeType, "mimeType");
        List<n_2> decoderInfos = a0_2.e(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        i_2.e(decoderInfos, "getDecoderInfos(...)");
        // The check applies to API 22 and every level below it, not API 22 alone.
        if (Build.VERSION.SDK_INT <= 22) {
            Log.d(TAG, "API 22 detected - Using default codec selection");
            Log.d(TAG, "Available decoders for " + mimeType + ": " + y6.i_2.e0(decoderInfos, null, null, null, DecoderNameFunction.INSTANCE, 31));
        }
        return decoderInfos;
    }
}
