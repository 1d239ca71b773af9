package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Response;

public interface LoaderFactory2 extends Interceptor {
    /**
     * Creates the Response for the given chain.
     */
    Response createLoader(Chain chain) throws IOException;

    /** OkHttp's entry point: the response createLoader gives. */
    @Override
    default Response intercept(Chain chain) throws IOException {
        return createLoader(chain);
    }
}
