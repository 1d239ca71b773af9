/*
 * Exception describing a failed decoder setup. It carries the requested format's sample MIME type,
 * a fatal flag, optional decoder info and a diagnostic string built from the error code.
 */
package app.core;

public final class DecoderInitException extends Exception {
    public final String diagnosticInfo;
    public final boolean fatal;
    public final String detail;
    public final CodecInfo decoderInfo;

    public DecoderInitException(Format format, CodecQueryException mediaCodecRendererDecoder, boolean val, int errorCode) {
        // The diagnostic suffix marks negative codes. For errorCode -3 it ends in "_neg_3", and
        // for 5 it ends in "_5". decoderInfo is null on this path.
        this("Decoder init failed: [" + errorCode + "], " + format, mediaCodecRendererDecoder, format.sampleMimeType, val, null, "com.google.android.exoplayer2.mediacodec.MediaCodecRenderer_" + (errorCode < 0 ? "neg_" : "") + Math.abs(errorCode));
    }


    public DecoderInitException(String message, Throwable cause, String detail, boolean val, CodecInfo decoderInfo, String diagnosticInf) {
        super(message, cause);
        this.detail = detail;
        this.fatal = val;
        this.decoderInfo = decoderInfo;
        this.diagnosticInfo = diagnosticInf;
    }
}
