package app.core;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list of entries whose row click (ViewClickDispatcher 16) hands the entry on. Written from
 * that click alone: no screen of this version shows one.
 */
public class NavAdapter {
    public List<?> items;
    public Function1 onSelected;
}
