/*
 * Carries a status code with a cause, and optionally a message, by passing both to BaseException.
 */
package app.core;

public final class HttpStatusException extends BaseException {
    public HttpStatusException(int code, Throwable cause) {
        super(code, cause);
    }

    public HttpStatusException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
