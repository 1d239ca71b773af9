/*
 * Number that keeps its decimal text and parses it on every conversion, so precision is kept until
 * a primitive is requested. Malformed text throws NumberFormatException at conversion time. Java
 * serialization writes a BigDecimal in its place, and reading this class directly from a stream
 * throws InvalidObjectException.
 */
package app.core;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;

public final class StringBackedNumber extends Number {
    public final String value;

    public StringBackedNumber(String value) {
        this.value = value;
    }

    private Object writeReplace() {
        return new BigDecimal(this.value);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringBackedNumber)) {
            return false;
        }
        String str = this.value;
        String str2 = ((StringBackedNumber) obj).value;
        // Equality is textual, so "1.0" and "1" are not equal.
        return str == str2 || str.equals(str2);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        String str = this.value;
        try {
            // Example: "3000000000" overflows int, parses as a long and truncates to -1294967296.
            // "2.5" fails both parses and BigDecimal gives 2. Text that BigDecimal cannot parse
            // throws NumberFormatException.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                long parseLong = Long.parseLong(str);
                return (int) parseLong;
            } catch (NumberFormatException unused) {
                return new BigDecimal(str).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String str = this.value;
        try {
            // Example: "1e3" fails Long.parseLong, and BigDecimal returns 1000.
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return new BigDecimal(str).longValue();
        }
    }

    public final String toString() {
        return this.value;
    }
}
