/*
 * Reorders or drops channels of interleaved 16-bit PCM audio. h checks the input format against
 * channelMapping and picks the output format. i copies that mapping into activeChannelMap, and f
 * then uses it to copy one short per mapped channel from each input frame. k clears both maps.
 */
package app.core;

import java.nio.ByteBuffer;

import app.core.Q7;
import app.core.V6;
import app.core.W6;

public final class ChannelMapProcessor extends Q7 {
    public int[] activeChannelMap;
    public int[] channelMapping;

    @Override
    public final void f(ByteBuffer byteBuffer) {
        int[] channelMap = this.activeChannelMap;
        channelMap.getClass();
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int bytesPerFrame = b.d;
        // The input frame count is (limit − position) / b.d, and the output needs that many frames
        // of c.d bytes each; for example, 800 bytes of 8-byte frames give 100 frames.
        ByteBuffer output = l(((limit - position) / bytesPerFrame) * this.c.d);
        while (position < limit) {
            for (int channel : channelMap) {
                // Samples are 2 bytes, so mapped channel n sits at byte n*2 from the start of the
                // frame.
                output.putShort(byteBuffer.getShort((channel * 2) + position));
            }
            position += b.d;
        }
        // The whole input is marked consumed; any trailing partial frame is also skipped.
        byteBuffer.position(limit);
        output.flip();
    }

    @Override
    public final V6 h(V6 inputFormat) throws W6 {
        V6 result;
        int[] channelMap = this.channelMapping;
        if (channelMap == null) {
            // With no mapping set, V6.e is returned, which is the same result as a mapping that
            // changes nothing.
            return V6.e;
        }
        int encoding = inputFormat.c;
        if (encoding != 2) {
            throw new W6(inputFormat);
        }
        // Changed when the channel count differs or any slot is reordered. For example, on stereo
        // {0,1} gives V6.e and {1,0} gives a new two-channel format; any index at or above the
        // input count throws W6.
        boolean changed = inputFormat.b != channelMap.length;
        int index = 0;
        while (index < channelMap.length) {
            int channel = channelMap[index];
            if (channel >= inputFormat.b) {
                throw new W6(inputFormat);
            }
            changed |= channel != index;
            index++;
        }
        if (changed) {
            result = new V6(inputFormat.a, channelMap.length, 2);
        } else {
            result = V6.e;
        }
        return result;
    }

    @Override
    public final void i() {
        this.activeChannelMap = this.channelMapping;
    }

    @Override
    public final void k() {
        this.activeChannelMap = null;
        this.channelMapping = null;
    }
}
