package app.core;

public final class SingleCharMatcher extends BaseCharMatcher {
    public final char ch;

    public SingleCharMatcher(char c) {
        this.ch = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.ch;
    }

    public final String toString() {
        char value = this.ch;
        // Writes the character as a \\uXXXX escape.
        char[] chars = new char[6];
        chars[0] = '\\';
        chars[1] = 'u';
        int i = 0;
        while (i < 4) {
            chars[5 - i] = "0123456789ABCDEF".charAt(value & 15);
            i++;
            value = (char) (value >> 4);
        }
        String escaped = String.copyValueOf(chars);
        // The extra 18 covers the 16 characters of "CharMatcher.is('" plus the closing "')".
        return new StringBuilder(escaped.length() + 18).append("CharMatcher.is('").append(escaped).append("')").toString();
    }
}
