/*
 * Node for a markup declaration such as <?xml version="1.0"?>, with '!' in place of '?' at both
 * ends for bang declarations. The constructor stores the name and the bang flag. writeOpening
 * emits the whole declaration in one piece, so writeClosing writes nothing. Both clone methods go
 * through the superclass's shallowClone.
 */
package app.core;

import java.io.IOException;

public final class DeclarationNode extends Node2 {
    public final boolean isBang;

    @Override
    public final void writeClosing(Appendable appendable, int depth, OutputOptions options) {
    }

    @Override
    public final Object clone() {
        return (DeclarationNode) super.shallowClone();
    }

    @Override
    public final HtmlNode shallowClone() {
        return (DeclarationNode) super.shallowClone();
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    @Override
    public final void writeOpening(Appendable appendable, int depth, OutputOptions options) throws IOException {
        String str;
        Appendable opening = appendable.append("<");
        if (this.isBang) {
            str = "!";
        } else {
            str = "?";
        }
        opening.append(str).append(coreValue());
        AttributeList attributes = attributes();
        attributes.getClass();
        AttributeIterator iterator = new AttributeIterator(attributes);
        while (iterator.hasNext()) {
            // A null value is written as empty, and an entry keyed #declaration is skipped. An
            // empty value prints the key alone, so version="1.0" and standalone="" give '
            // version="1.0" standalone'.
            AttributeEntry entry = (AttributeEntry) iterator.next();
            String value = entry.value;
            if (value == null) {
                value = "";
            }
            String key = entry.key;
            if (!key.equals("#declaration")) {
                appendable.append(' ');
                appendable.append(key);
                if (!value.isEmpty()) {
                    appendable.append("=\"");
                    // The value is escaped through EscapeUtils with the caller's output options
                    // before it goes between the double quotes.
                    EscapeUtils.escape(appendable, value, options, true, false, false, false);
                    appendable.append('\"');
                }
            }
        }
        appendable.append(this.isBang ? "!" : "?").append(">");
    }

    public DeclarationNode(String name, boolean isBang) {
        // The name must be non-null and is kept in the inherited value field.
        Interceptors.checkNotNull(name);
        this.value = name;
        this.isBang = isBang;
    }
}
