package com.lanrevan.clonex.utils;

import d9.n_2;

import j8.m0_2;

import l7.i_2;

public final class StringConverter implements n_2 {

    @Override
    public Object convert(Object value) {
        // Casts before delegating, so a value of any other type throws ClassCastException.
        return convert((m0_2) value);
    }

    public String convert(m0_2 value) {
        i_2.f(value, "value");
        return new String(value.a(), t7.a_2.a);
    }
}
