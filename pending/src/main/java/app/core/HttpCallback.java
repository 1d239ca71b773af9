/*
 * Callback for an HttpCall's outcome: an IOException on failure, or the Response.
 */
package app.core;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(
            HttpCall call,
            IOException e
    );

    void onResponse(
            HttpCall call,
            Response response
    );
}
