/*
 * Supplies Retrofit with a response converter that is used only when an endpoint's declared return
 * type is exactly String. Companion.create builds the factory so it can be registered.
 */
package com.lanrevan.clonex.utils;

import retrofit2.Converter;
import retrofit2.Retrofit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class StringConverterFactory extends Converter.Factory {
    public static final Companion Companion = new Companion(null);

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotationArr, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Returning null for any other type lets Retrofit ask its next registered converter
        // factory instead.
        if (Intrinsics.areEqual(type, String.class)) {
            return new StringConverter();
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call returns a new factory, which holds no state.
         */
        public final StringConverterFactory create() {
            return new StringConverterFactory();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
