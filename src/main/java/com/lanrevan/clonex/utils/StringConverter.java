/*
 * Turns a Retrofit response body into a String by reading all of its bytes and decoding them as
 * UTF-8.
 */
package com.lanrevan.clonex.utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class StringConverter implements Converter {

    @Override
    public Object convert(Object value) throws IOException {
        // This untyped bridge casts to ResponseBody, so any other input throws ClassCastException.
        return convert((ResponseBody) value);
    }

    public String convert(ResponseBody value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        return new String(value.bytes(), Charsets.UTF_8);
    }
}
