package app.core;

// UH, a library's exception the first commit doesn't name: Exception here.

/**
 * Exception type for extraction failures. It offers the usual message, cause and
 * message-plus-cause forms.
 */
public final class ExtractionException extends Exception {
    private static final long serialVersionUID = 1;
    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable error) {
        super(message, error);
    }

    public ExtractionException(Throwable error) {
        super(error);
    }
}
