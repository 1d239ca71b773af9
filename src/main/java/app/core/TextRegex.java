package app.core;

/** The matches of a TextPattern in a text, as the generated sequence SequenceIterator walks. */
public final class TextRegex {
    private TextRegex() {
    }

    public static ClassIterable findAll(TextPattern pattern, CharSequence input) {
        return new ClassIterable(() -> pattern.match(input, 0), match -> ((UrlMatchResult) match).next());
    }
}
