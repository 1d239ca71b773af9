/*
 * Passes codec queries straight to MediaCodecUtil.getDecoderInfos and returns its list unchanged,
 * adding a debug log of decoder names only on API level 22 and below.
 */
package com.lanrevan.clonex.utils;

import android.os.Build;
import android.util.Log;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LegacyCodecSelector implements MediaCodecSelector {
    private static final String TAG = "LegacyCodecSelector";
    public static final LegacyCodecSelector INSTANCE = new LegacyCodecSelector();

    private LegacyCodecSelector() {
    }

    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        List<MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        Intrinsics.checkNotNullExpressionValue(decoderInfos, "getDecoderInfos(...)");
        // This check only gates logging; the returned list is the same on every API level.
        if (Build.VERSION.SDK_INT <= 22) {
            Log.d(TAG, "API 22 detected - Using default codec selection");
            // A limit of -1 means no truncation, so every decoder name produced by
            // DecoderNameFunction appears in the joined string.
            Log.d(TAG, "Available decoders for " + mimeType + ": " + CollectionsKt.joinToString(decoderInfos, ", ", "", "", -1, "...", DecoderNameFunction.INSTANCE));
        }
        return decoderInfos;
    }
}
