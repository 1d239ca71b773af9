/*
 * Unchecked exception whose message is "HTTP", the response code and the response message. A null
 * response fails at once with "response == null".
 */
package app.core;

import j$.util.Objects;

public final class HttpStatusException extends RuntimeException {
    public final int code;

    public HttpStatusException(ResponseHolder response) {
        super("HTTP " + ((ResponseHolder) Objects.requireNonNull(response, "response == null")).response.code + " " + response.response.message);
        this.code = response.response.code;
    }
}
