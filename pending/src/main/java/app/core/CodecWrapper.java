/*
 * Declares a codec abstraction whose methods mirror android.media.MediaCodec by buffer index:
 * dequeue an input index, fill its ByteBuffer, queue it plainly or with a CryptoSample, then
 * dequeue and release output indexes, with surface, rendering and parameter controls alongside.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecWrapper {
    int dequeueInputBuffer2();

    int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo);

    ByteBuffer getInputBuffer2(int i);

    MediaFormat getOutputFormat2();

    ByteBuffer getOutputBuffer2(int i);

    void flush();

    void queueInputBuffer2(int i, int i2, long j, int i3);

    void queueSecureInputBuffer2(int i, CryptoSample cryptoSample, long j);

    void releaseOutputBuffer2(int i, boolean z);

    void setOnFrameRenderedListener2(PlaybackMessageHandler playbackMessageHandler, Handler handler);

    void setOutputSurface2(Surface surface);

    void setParameters2(Bundle bundle);

    void setPresentationTime(int i, long j);

    void setVideoScalingMode2(int i);

    void start();
}
