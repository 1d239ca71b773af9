/*
 * Holds process-wide state in volatile static fields, a lazily built HTTP client and four keys
 * computed once at class load, and fetches the text of a URL synchronously with that client.
 */
package app.core;

import java.util.Map;

import org.json.JSONObject;

public final class RemoteConfigFetcher {
    public static final String firstKey = StringDecryptor.decrypt("");
    public static final String secondKey = StringDecryptor.decrypt("");
    public static final String thirdKey = StringDecryptor.decrypt("");
    public static final String fourthKey = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    public static volatile Map cache = EmptyHeaders.INSTANCE;
    public static final LazyValue client = new LazyValue(ServiceFactory2.HTTP_CLIENT_BACKUP);
    public static volatile JSONObject cachedJson = null;

    public static final String fetchText(String str) throws Exception {
        EpisodeRepository newBuilder = new EpisodeRepository();
        newBuilder.setUrl(str);
        // Asks caches along the way not to answer from a stored copy.
        newBuilder.setHeader("Cache-Control", "no-cache");
        HttpCall newCall = ((HttpClient2) client.getValue()).newCall(newBuilder.buildRequest());
        Response execute = newCall.execute();
        String responseText;
        try {
            ResponseBody body = execute.body;
            if (body == null) {
                // A response with no body is an error whose message names the requested URL.
                throw new Exception("Respuesta vac\u00eda: ".concat(str));
            }
            responseText = body.string();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // The response is closed on the failure path too, with the thrown error passed
                // along, and closed again on the success path below.
                BoundaryCast.closeFinally(execute, th);
            }
        }
        BoundaryCast.closeFinally(execute, null);
        return responseText;
    }
}
