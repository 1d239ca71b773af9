/*
 * Exception for a failed decoder whose message appends eo.a, or the text "null" when eo is null,
 * and which keeps diagnostic text from the cause when it has any.
 */
package app.core;

import android.media.MediaCodec;

public class CodecDecoderException extends Mj {
    public final String diagnosticInfo;
    public CodecDecoderException(IllegalStateException cause, EO eo) {
        super("Decoder failed: " + (eo == null ? null : eo.a), cause);
        String diagnosticInfo;
        int i = Lr0.a;
        // Diagnostic info is read only when Lr0.a is at least 21 and the cause is a
        // MediaCodec.CodecException; otherwise the field stays null.
        diagnosticInfo = (i < 21 || !(cause instanceof MediaCodec.CodecException)) ? null : ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        this.diagnosticInfo = diagnosticInfo;
    }
}
