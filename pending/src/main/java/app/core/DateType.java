/*
 * Base for date adapters: it pairs a target Date class with an abstract convert step. createRange
 * wraps a DateStyleAdapter for the given date and time styles in an ExactTypeFactory bound to that
 * class.
 */
package app.core;

import java.util.Date;

public abstract class DateType {

    public final Class type;

    public static final PlainDateType dateAdapter = new PlainDateType(Date.class);

    public DateType(Class cls) {
        this.type = cls;
    }

    public abstract Date convert(Date date);

    public final AdapterFactory createRange(int dateStyle, int timeStyle) {
        DateStyleAdapter adapter = new DateStyleAdapter(this, dateStyle, timeStyle);
        AdapterFactory defaultFactory = AdapterFactories.DEFAULT;
        return new ExactTypeFactory(this.type, adapter);
    }
}
