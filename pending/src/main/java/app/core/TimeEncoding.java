/*
 * Converts Instants to and from 14-character UTC text in the pattern yyyyMMddHHmmss. parse also
 * reads strings of up to 10 characters as epoch seconds, so "60" is one minute past the epoch.
 */
package app.core;

import j$.time.Instant;
import j$.time.ZoneOffset;
import j$.time.format.DateTimeFormatter;
import j$.time.format.DateTimeParseException;

final class TimeEncoding {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);

    private TimeEncoding() {
    }

    public static String format(Instant instant) {
        return FORMATTER.format(instant);
    }

    public static Instant parse(String str) {
        // Lengths 11 to 13, or over 14, throw DateTimeParseException. An empty or non-numeric
        // short string fails in Long.parseLong instead.
        if (str.length() != 14) {
            if (str.length() <= 10) {
                return Instant.ofEpochSecond(Long.parseLong(str));
            }
            throw new DateTimeParseException("Invalid time encoding: ", str, 0);
        }
        return (Instant) FORMATTER.parse(str, new InstantQuery());
    }
}
