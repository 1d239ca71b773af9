package com.lanrevan.clonex.utils;

import b4.n_2;

import k7.l_2;

import l7.i_2;
import l7.j_2;

/**
 * Maps a decoder info to its field a so the list can be joined into a log string.
 */
final class DecoderNameFunction extends j_2 implements l_2 {
    public static final DecoderNameFunction INSTANCE = new DecoderNameFunction();

    public DecoderNameFunction() {
        super(1);
    }

    public final CharSequence invoke(n_2 decoderInfo) {
        i_2.f(decoderInfo, "it");
        return decoderInfo.a;
    }

    /**
     * Generic entry point that casts and delegates. Passing anything other than n_2 throws
     * ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((n_2) o);
    }
}
