/*
 * Converts a value to a request body in the JSON media type. The value is written by writeAdapter
 * through a writer from gson into an in-memory E9 buffer as UTF-8. The buffer's bytes are then
 * wrapped in an m70 together with JSON_MEDIA_TYPE.
 */
package app.core;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import app.core.BA;
import app.core.D9;
import app.core.E9;
import app.core.Mh;
import app.core.TP;
import app.core.cI;
import app.core.fG;
import app.core.m70;
import app.core.pa;
import app.core.wp0;

public final class JsonBodyConverter implements Mh {
    public static final TP JSON_MEDIA_TYPE;
    public final BA gson;
    public final wp0 writeAdapter;

    static {
        Pattern pattern = TP.e;
        JSON_MEDIA_TYPE = fG.o("application/json; charset=UTF-8");
    }

    public JsonBodyConverter(BA gson, wp0 writeAdapter) {
        this.gson = gson;
        this.writeAdapter = writeAdapter;
    }

    @Override
    public final Object l(Object value) {
        E9 buffer = new E9();
        // The character writer encodes to UTF-8 and feeds buffer through D9, matching the charset
        // declared in JSON_MEDIA_TYPE.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new D9(buffer), StandardCharsets.UTF_8);
        cI jsonWriter = this.gson.g(outputStreamWriter);
        this.writeAdapter.b(jsonWriter, value);
        // jsonWriter is closed before buffer is read so that the written output is complete when
        // the content is taken.
        jsonWriter.close();
        // buffer.m is passed as the count, so the content is all buffered bytes.
        pa content = buffer.n(buffer.m);
        fG.j(content, "content");
        return new m70(JSON_MEDIA_TYPE, content);
    }
}
