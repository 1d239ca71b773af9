package com.lanrevan.clonex.utils;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a decoder info to its name so the list can be joined into a log string.
 */
final class DecoderNameFunction extends Lambda implements Function1 {
    public static final DecoderNameFunction INSTANCE = new DecoderNameFunction();

    public DecoderNameFunction() {
        super(1);
    }

    public final CharSequence invoke(MediaCodecInfo decoderInfo) {
        Intrinsics.checkNotNullParameter(decoderInfo, "it");
        return decoderInfo.name;
    }

    /**
     * Generic entry point that casts and delegates. Passing anything other than n_2 throws
     * ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((MediaCodecInfo) o);
    }
}
