/*
 * Returns a SqlTimeAdapter built with 2 for requests whose raw type is exactly java.util.Date, and
 * null for every other type.
 */
package app.core;

import java.util.Date;

final class DateTypeAdapterFactory implements AdapterFactory {
    public DateTypeAdapterFactory() {}

    @Override
    public final ValueAdapter create(HttpClient httpClient, TypeKey typeToken) {
        if (typeToken.rawType != Date.class) {
            return null;
        }
        return new SqlTimeAdapter(2);
    }

    public DateTypeAdapterFactory(int i) {}
}
