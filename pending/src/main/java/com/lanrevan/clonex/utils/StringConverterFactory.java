package com.lanrevan.clonex.utils;

import d9.m_2;
import d9.n_2;
import d9.t0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l7.f_2;
import l7.i_2;

public final class StringConverterFactory extends m_2 {
    public static final Companion Companion = new Companion(null);

    @Override
    public n_2 responseBodyConverter(Type type, Annotation[] annotationArr, t0_2 retrofit) {
        i_2.f(type, "type");
        i_2.f(annotationArr, "annotations");
        i_2.f(retrofit, "retrofit");
        // Any type other than String yields null, so this factory declines to convert it.
        if (i_2.a(type, String.class)) {
            return new StringConverter();
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public final StringConverterFactory create() {
            return new StringConverterFactory();
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(f_2 marker) {
            this();
        }
    }
}
