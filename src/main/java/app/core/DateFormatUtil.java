/*
 * Turns an ISO-8601 instant string into a short date-time label, returning null for null, blank or
 * unparsable input.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.Locale;

/** Formats ISO-8601 instants as day/month and time in Buenos Aires time. */
public abstract class DateFormatUtil {
    public static final DateTimeFormatter formatter;

    static {
        ZoneId zoneId = ZoneId.of("America/Argentina/Buenos_Aires");
        Locale spanish = new Locale("es", "AR");
        DateTimeFormatter pattern = DateTimeFormatter.ofPattern("dd/MM · HH:mm",
                spanish);
        // An Instant carries no calendar fields, so the formatter needs this zone before it can
        // print day, month, hour and minute.
        formatter = pattern.withZone(zoneId);
    }

    public static String formatDate(String raw) {
        String result = null;
        if (raw != null && !kotlin.text.StringsKt.isBlank(raw)) {
            Object formatted;
            try {
                Instant instant = Instant.parse(raw);
                formatted = formatter.format(instant);
            } catch (Throwable error) {
                formatted = kotlin.ResultKt.createFailure(error);
            }
            if (formatted instanceof kotlin.Result.Failure) {
                formatted = null;
            }
            result = (String) formatted;
        }
        return result;
    }
}
