/*
 * Wraps another Appendable and writes two spaces before the first character of each line. The
 * indent is written lazily: atLineStart records whether the last written character was a newline,
 * and the next append writes the indent first. As a result, output that ends with a newline has no
 * trailing spaces.
 */
package app.core;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    /**
     * Starts true so that the very first write is indented.
     */
    public boolean atLineStart = true;
    public final Appendable delegate;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        this.atLineStart = c == '\n';
        this.delegate.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        // null is written as an empty string, which still writes any pending indent.
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) throws IOException {
        if (charSequence == null) {
            charSequence = "";
            i = 0;
            i2 = 0;
        }
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        // An empty range has no last character, so the flag ends up false.
        this.atLineStart = i2 > i && charSequence.charAt(i2 + (-1)) == '\n';
        this.delegate.append(charSequence, i, i2);
        return this;
    }
}
