/*
 * Decodes caption service blocks carried in byte triples into Android text cues. decode walks each
 * buffer three bytes at a time and collects packet-start and continuation pairs into
 * currentPacket. When a packet reaches its expected length, or a new start arrives, parseDataBlock
 * reads the blocks for the configured service number and edits one of eight CaptionWindow objects
 * through currentChannel. When text or window state changes, buildCues turns the visible windows
 * into a sorted, unmodifiable list held in cues. dequeueOutput hands that list out and records it,
 * so hasNewCues reports only later rebuilds; flush clears all of this state.
 */
package app.core;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Cea608Decoder extends CaptionDecoderBase {

    /**
     * Service number whose blocks parseDataBlock decodes; blocks with any other service number are
     * skipped whole, blockSize bytes at a time.
     */
    public final int channelNumber;
    /**
     * Byte cursor over the current input buffer; decode resets it for each buffer and consumes it
     * three bytes at a time.
     */
    public final ByteBuffer2 packetReader;


    /**
     * Bit-level reader that parseDataBlock reuses over each finished packet's stored bytes.
     */
    public final BitReader bitReader;
    /**
     * Sequence number of the last packet start, or -1 until the first start; decode compares each
     * new start against it to detect gaps.
     */
    public int lastSequence;
    /**
     * Packet being assembled, or null when none is open: after construction, after parseDataBlock
     * consumes it, or after flush.
     */
    public BitReader currentPacket;


    /**
     * Eight windows indexed by window number 0 to 7; the array reference is final and only the
     * windows' contents change.
     */
    public final CaptionWindow[] channels;
    /**
     * Window that text, pen and attribute commands act on; kept in step with channelIndex.
     */
    public CaptionWindow currentChannel;
    public int channelIndex;

    /**
     * Latest list from buildCues, or null before the first build and after flush.
     */
    public List cues;


    /**
     * List last handed out by dequeueOutput; hasNewCues compares it with cues by reference.
     */
    public List lastDeliveredCues;

    /**
     * Any mimeType other than -1 becomes the service number, so -1 selects service 1. The decoder
     * starts with eight fresh windows and window 0 current.
     */
    public Cea608Decoder(int mimeType, List initializationData) {

        ByteBuffer2 byteBuffer2 = new ByteBuffer2();
        this.packetReader = byteBuffer2;
        BitReader bitReader = new BitReader();
        this.bitReader = bitReader;
        this.lastSequence = -1;
        this.channelNumber = mimeType == -1 ? 1 : mimeType;

        if (initializationData != null && initializationData.size() == 1 && ((byte[]) initializationData.get(0)).length == 1) {
            byte b = ((byte[]) initializationData.get(0))[0];
        }
        this.channels = new CaptionWindow[8];
        for (int i = 0; i < 8; i++) {
            this.channels[i] = new CaptionWindow();
        }
        this.currentChannel = this.channels[0];
    }

    /**
     * Marks the current list as delivered, so hasNewCues stays false until a later build assigns a
     * new list. Throws NullPointerException when no cues exist yet; hasNewCues is false in that
     * state, so it guards this call.
     */
    @Override
    public final CaptionSubtitle dequeueOutput() {
        List latestCues = this.cues;
        this.lastDeliveredCues = latestCues;
        return new CaptionSubtitle(0, Objects.requireNonNull(latestCues));
    }

    @Override
    public final void flush() {
        // Base-class state is reset first. lastSequence is left as is, so the next packet start is
        // still checked against the last one seen before the flush.
        super.flush();
        this.cues = null;
        this.lastDeliveredCues = null;
        this.channelIndex = 0;
        // Window 0 becomes current again, matching channelIndex 0.
        this.currentChannel = this.channels[0];
        resetAllChannels();
        // Drops any partly assembled packet, so continuation pairs are rejected until a new start
        // arrives.
        this.currentPacket = null;
    }

    @Override
    public final void decode(ScheduledTask scheduledTask) {
        ByteBuffer byteBuffer = scheduledTask.data;
        // Fails fast with NullPointerException when the task carries no data.
        byteBuffer.getClass();
        byte[] bytes = byteBuffer.array();
        int limit = byteBuffer.limit();
        ByteBuffer2 byteBuffer2 = this.packetReader;
        // The reader covers the backing array up to the buffer's limit.
        byteBuffer2.reset(limit, bytes);
        // Each entry is a header byte and two data bytes; a remainder shorter than three bytes is
        // ignored.
        while (byteBuffer2.bytesLeft() >= 3) {
            int header = byteBuffer2.readUnsignedByte();
            // The low two bits of the header give the pair type and bit 2 is the valid flag. Only
            // valid pairs of type 2 or 3 are used; all others are read and dropped.
            int type = header & 3;
            boolean valid = (header & 4) == 4;

            byte firstByte = (byte) byteBuffer2.readUnsignedByte();
            byte secondByte = (byte) byteBuffer2.readUnsignedByte();
            if (type == 2 || type == 3) {
                if (valid) {
                    if (type == 3) {
                        // A start pair first finishes any packet still open, so a packet cut short
                        // is decoded before it is replaced.
                        parseDataBlock();
                        // Packet start: 2-bit sequence number and 6-bit size
                        int sequence = (firstByte & 192) >> 6;
                        int previousSequence = this.lastSequence;
                        // Sequence numbers must step by one modulo 4. For example, 3 followed by 0
                        // is accepted, while 1 followed by 3 resets every window before decoding
                        // continues.
                        if (previousSequence != -1 && sequence != (previousSequence + 1) % 4) {
                            resetAllChannels();
                            AppLog.warn();
                        }
                        this.lastSequence = sequence;
                        // A size field of 0 means 64; the packet then expects packetSize*2-1
                        // bytes, here 127.
                        int packetSize = firstByte & 63;
                        if (packetSize == 0) {
                            packetSize = 64;
                        }
                        BitReader bitReader = new BitReader(sequence, packetSize);
                        this.currentPacket = bitReader;
                        // The start pair adds one payload byte, its second byte, at index 0.
                        bitReader.currentIndex = 1;
                        bitReader.data[0] = secondByte;
                    } else {
                        MediaUtils.checkArgument(type == 2);
                        BitReader bitReader2 = this.currentPacket;
                        // A continuation with no open packet is logged and skipped; continue also
                        // keeps the completion check below from touching the null packet.
                        if (bitReader2 == null) {
                            AppLog.error();
                            continue;
                        }
                        byte[] packetData = bitReader2.data;
                        int index = bitReader2.currentIndex;
                        int nextIndex = index + 1;
                        packetData[index] = firstByte;
                        // Both bytes are stored and the index advances by two.
                        bitReader2.currentIndex = nextIndex + 1;
                        packetData[nextIndex] = secondByte;
                    }
                    BitReader bitReader3 = this.currentPacket;
                    // A packet is complete after one byte from the start pair plus packetSize-1
                    // continuation pairs. With packetSize 3, the check matches at index 5, after
                    // two continuation pairs; with packetSize 1, the start pair alone completes
                    // it.
                    if (bitReader3.currentIndex == (bitReader3.packetSize * 2) - 1) {
                        parseDataBlock();
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasNewCues() {
        return this.cues != this.lastDeliveredCues;
    }

    /**
     * Reads the assembled packet as a series of service blocks and applies the commands in blocks
     * for channelNumber to the windows. Returns at once when no packet is open. Sets cues from
     * buildCues when any character or window command ran, and always clears currentPacket at the
     * end.
     */
    public final void parseDataBlock() {
        BitReader packet = this.currentPacket;
        if (packet == null) {
            return;
        }
        // A packet that did not reach its declared size is logged but still decoded from the bytes
        // it has.
        if (packet.currentIndex != (packet.packetSize * 2) - 1) {
            int sequenceNumber = packet.sequenceNumber;
            AppLog.debug();
        }
        BitReader finishedPacket = this.currentPacket;
        byte[] packetData = finishedPacket.data;
        int packetLength = finishedPacket.currentIndex;
        BitReader reader = this.bitReader;
        // Only the bytes stored so far, currentIndex of them, are read.
        reader.reset(packetLength, packetData);
        boolean cuesNeedUpdate = false;
        while (reader.bitsLeft() > 0) {
            // Each block header is a 3-bit service number followed by a 5-bit byte count.
            int serviceNumber = reader.readBits(3);
            int blockSize = reader.readBits(5);
            if (serviceNumber == 7) {
                // Extended service number
                reader.skipBits(2);
                serviceNumber = reader.readBits(6);
                // The 6-bit extended number is expected to be 7 or more; smaller values are logged
                // but still used.
                if (serviceNumber < 7) {
                    AppLog.warn();
                }
            }
            // A zero-size block ends the packet, and any bytes after it are not read.
            if (blockSize == 0) {
                if (serviceNumber != 0) {
                    AppLog.warn();
                }
                break;
            }
            if (serviceNumber != this.channelNumber) {
                reader.skipBytes(blockSize);
                continue;
            }
            // The end position is in bits. For example, a 4-byte block starting at bit 16 ends at
            // bit 48.
            int endPosition = (blockSize * 8) + reader.getPosition();
            while (reader.getPosition() < endPosition) {
                int command = reader.readBits(8);
                // Code 16 introduces a second code byte from an extended set. Each range below
                // either skips that code's fixed or length-prefixed parameters or appends a single
                // mapped character.
                if (command == 16) {
                    // Extended command set
                    int extendedCommand = reader.readBits(8);

                    // Codes 0 to 7 take no parameter; codes 8 to 15, 16 to 23 and 24 to 31 skip
                    // one, two and three bytes.
                    if (extendedCommand <= 31) {
                        if (extendedCommand > 7) {
                            if (extendedCommand <= 15) {
                                reader.skipBits(8);
                            } else if (extendedCommand <= 23) {
                                reader.skipBits(16);
                            } else if (extendedCommand <= 31) {
                                reader.skipBits(24);
                            }
                        }
                    } else if (extendedCommand <= 127) {
                        // Codes 32 to 127 map the listed values to single characters appended to
                        // the current window. Unlisted values are only logged, but cuesNeedUpdate
                        // is still set for them.
                        if (extendedCommand != 32) {
                            if (extendedCommand != 33) {
                                if (extendedCommand != 37) {
                                    if (extendedCommand == 42) {
                                        this.currentChannel.append((char) 352);
                                    } else if (extendedCommand == 44) {
                                        this.currentChannel.append((char) 338);
                                    } else if (extendedCommand != 63) {
                                        if (extendedCommand != 57) {
                                            if (extendedCommand != 58) {
                                                if (extendedCommand != 60) {
                                                    if (extendedCommand != 61) {
                                                        switch (extendedCommand) {
                                                            case 48:
                                                                this.currentChannel.append((char) 9608);
                                                                break;
                                                            case 49:
                                                                this.currentChannel.append((char) 8216);
                                                                break;
                                                            case 50:
                                                                this.currentChannel.append((char) 8217);
                                                                break;
                                                            case 51:
                                                                this.currentChannel.append((char) 8220);
                                                                break;
                                                            case 52:
                                                                this.currentChannel.append((char) 8221);
                                                                break;
                                                            case 53:
                                                                this.currentChannel.append((char) 8226);
                                                                break;
                                                            default:
                                                                switch (extendedCommand) {
                                                                    case 118:
                                                                        this.currentChannel.append((char) 8539);
                                                                        break;
                                                                    case 119:
                                                                        this.currentChannel.append((char) 8540);
                                                                        break;
                                                                    case 120:
                                                                        this.currentChannel.append((char) 8541);
                                                                        break;
                                                                    case 121:
                                                                        this.currentChannel.append((char) 8542);
                                                                        break;
                                                                    case 122:
                                                                        this.currentChannel.append((char) 9474);
                                                                        break;
                                                                    case 123:
                                                                        this.currentChannel.append((char) 9488);
                                                                        break;
                                                                    case 124:
                                                                        this.currentChannel.append((char) 9492);
                                                                        break;
                                                                    case 125:
                                                                        this.currentChannel.append((char) 9472);
                                                                        break;
                                                                    case 126:
                                                                        this.currentChannel.append((char) 9496);
                                                                        break;
                                                                    case 127:
                                                                        this.currentChannel.append((char) 9484);
                                                                        break;
                                                                    default:
                                                                        AppLog.warn();
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                    } else {
                                                        this.currentChannel.append((char) 8480);
                                                    }
                                                } else {
                                                    this.currentChannel.append((char) 339);
                                                }
                                            } else {
                                                this.currentChannel.append((char) 353);
                                            }
                                        } else {
                                            this.currentChannel.append((char) 8482);
                                        }
                                    } else {
                                        this.currentChannel.append((char) 376);
                                    }
                                } else {
                                    this.currentChannel.append((char) 8230);
                                }
                            } else {
                                this.currentChannel.append((char) 160);
                            }
                        } else {
                            this.currentChannel.append(' ');
                        }
                        cuesNeedUpdate = true;
                    } else if (extendedCommand <= 159) {
                        // Codes 128 to 135 skip four bytes and 136 to 143 skip five. Codes 144 to
                        // 159 carry a length: after two skipped bits, a 6-bit count gives the
                        // bytes to skip, so a count of 3 skips 24 more bits.
                        if (extendedCommand <= 135) {
                            reader.skipBits(32);
                        } else if (extendedCommand <= 143) {
                            reader.skipBits(40);
                        } else if (extendedCommand <= 159) {
                            reader.skipBits(2);
                            reader.skipBits(reader.readBits(6) * 8);
                        }
                    } else if (extendedCommand <= 255) {
                        // Code 160 appends one mapped character; every code from 161 up is logged
                        // and shown as an underscore. Both set cuesNeedUpdate.
                        if (extendedCommand == 160) {
                            this.currentChannel.append((char) 13252);
                        } else {
                            AppLog.warn();
                            this.currentChannel.append('_');
                        }
                        cuesNeedUpdate = true;
                    } else {
                        AppLog.warn();

                    }

                } else if (command <= 31) {
                    // Code 0 is ignored. No code in the 0 to 31 range sets cuesNeedUpdate, so
                    // these codes rebuild cues only through code 3.
                    if (command != 0) {
                        if (command == 3) {
                            // Code 3 rebuilds the cues at once, whatever cuesNeedUpdate holds.
                            this.cues = buildCues();
                        } else if (command == 8) {
                            // Backspace
                            SpannableStringBuilder spannableStringBuilder = this.currentChannel.captionStringBuilder;
                            int length = spannableStringBuilder.length();
                            // On an empty window buffer, a backspace does nothing.
                            if (length > 0) {
                                spannableStringBuilder.delete(length - 1, length);
                            }
                        } else {
                            switch (command) {
                                case 12:
                                    // Code 12 resets every window, not only the current one.
                                    resetAllChannels();
                                    break;
                                case 13:
                                    // Code 13 appends a newline to the current window.
                                    this.currentChannel.append('\n');
                                    break;
                                case 14:
                                    // Code 14 has no effect.
                                    break;
                                default:
                                    // Codes 17 to 23 carry one parameter byte and codes 24 to 31
                                    // carry two; they are skipped so decoding stays aligned. Other
                                    // codes here are only logged.
                                    if (command >= 17 && command <= 23) {
                                        AppLog.warn();
                                        reader.skipBits(8);
                                    } else if (command >= 24 && command <= 31) {
                                        AppLog.warn();
                                        reader.skipBits(16);
                                    } else {
                                        AppLog.warn();
                                    }
                                    break;
                            }
                        }
                    }
                } else if (command <= 127) {
                    // Codes 32 to 126 are appended as the character with the same value, and 127
                    // as one fixed mapped character.
                    if (command == 127) {
                        this.currentChannel.append((char) 9835);
                    } else {
                        this.currentChannel.append((char) (command & 255));
                    }
                    cuesNeedUpdate = true;
                } else if (command <= 159) {
                    // Codes 128 to 159 are window commands. After any of them, including undefined
                    // ones and ones aimed at undefined windows, cuesNeedUpdate is set.
                    CaptionWindow[] windows = this.channels;
                    switch (command) {
                        case 128:
                        case 129:
                        case 130:
                        case 131:
                        case 132:
                        case 133:
                        case 134:
                        case 135: {
                            // Codes 128 to 135 make window command-128 current; for example, 130
                            // selects window 2.
                            int windowIndex = command - 128;
                            if (this.channelIndex != windowIndex) {
                                this.channelIndex = windowIndex;
                                this.currentChannel = windows[windowIndex];
                            }
                            break;
                        }
                        case 136:
                            // The next byte is a window bitmap read high bit first, so the first
                            // bit names window 7 and the last names window 0. Code 136 empties the
                            // chosen windows' lines and text and clears their style markers and
                            // row, without undefining them.
                            for (int i = 1; i <= 8; i++) {
                                if (reader.readBit()) {
                                    CaptionWindow window = windows[8 - i];
                                    window.lines.clear();
                                    window.captionStringBuilder.clear();
                                    window.italicStart = -1;
                                    window.underlineStart = -1;
                                    window.foregroundStart = -1;
                                    window.backgroundStart = -1;
                                    window.row = 0;
                                }
                            }
                            break;
                        case 137:
                            for (int i = 1; i <= 8; i++) {
                                // Code 137 shows the windows named in the bitmap, 138 hides them
                                // and 139 flips their visibility.
                                if (reader.readBit()) {
                                    windows[8 - i].visible = true;
                                }
                            }
                            break;
                        case 138:
                            for (int i = 1; i <= 8; i++) {
                                if (reader.readBit()) {
                                    windows[8 - i].visible = false;
                                }
                            }
                            break;
                        case 139:
                            for (int i = 1; i <= 8; i++) {
                                if (reader.readBit()) {
                                    CaptionWindow window = windows[8 - i];
                                    window.visible = !window.visible;
                                }
                            }
                            break;
                        case 140:
                            for (int i = 1; i <= 8; i++) {
                                if (reader.readBit()) {
                                    // Code 140 fully resets the chosen windows through
                                    // CaptionWindow.reset.
                                    windows[8 - i].reset();
                                }
                            }
                            break;
                        case 141:
                            // Code 141 skips one parameter byte; code 142 has none.
                            reader.skipBits(8);
                            break;
                        case 142:
                            break;
                        case 143:
                            // Code 143 resets all eight windows.
                            resetAllChannels();
                            break;
                        case 144:
                            // Pen attributes: of the two parameter bytes, only the italic and
                            // underline bits are applied. An undefined window skips the same 16
                            // bits so the reader stays aligned.
                            if (this.currentChannel.defined) {
                                reader.readBits(4);
                                reader.readBits(2);
                                reader.readBits(2);
                                boolean italic = reader.readBit();
                                boolean underline = reader.readBit();
                                reader.readBits(3);
                                reader.readBits(3);
                                this.currentChannel.setPenAttributes(italic, underline);
                            } else {
                                reader.skipBits(16);
                            }
                            break;
                        case 145:
                            if (this.currentChannel.defined) {
                                // Pen colour takes three bytes. Foreground and background opacity
                                // and RGB go to setPenColor; the last six colour bits are consumed
                                // to keep alignment.
                                int foregroundOpacity = reader.readBits(2);
                                int foregroundColor = CaptionWindow.getArgbColor(reader.readBits(2), reader.readBits(2), reader.readBits(2), foregroundOpacity);
                                int backgroundOpacity = reader.readBits(2);
                                int backgroundColor = CaptionWindow.getArgbColor(reader.readBits(2), reader.readBits(2), reader.readBits(2), backgroundOpacity);
                                reader.skipBits(2);
                                CaptionWindow.getArgbColor(reader.readBits(2), reader.readBits(2), reader.readBits(2), 0);
                                this.currentChannel.setPenColor(foregroundColor, backgroundColor);
                            } else {

                                reader.skipBits(24);
                            }
                            break;
                        case 146:
                            if (this.currentChannel.defined) {
                                reader.skipBits(4);
                                // Pen location: a 4-bit row is taken and the column bits are
                                // consumed. A change of row appends a newline before the row is
                                // stored, so repeating the same row adds none.
                                int row = reader.readBits(4);
                                reader.skipBits(2);
                                reader.readBits(6);
                                CaptionWindow window = this.currentChannel;

                                if (window.row != row) {
                                    window.append('\n');
                                }
                                window.row = row;


                            } else {
                                reader.skipBits(16);
                            }
                            break;
                        case 151:
                            if (this.currentChannel.defined) {
                                // Window attributes take four bytes, of which only the fill colour
                                // and the 2-bit justification are stored on the current window.
                                int fillOpacity = reader.readBits(2);
                                int fillColor = CaptionWindow.getArgbColor(reader.readBits(2), reader.readBits(2), reader.readBits(2), fillOpacity);
                                reader.readBits(2);
                                CaptionWindow.getArgbColor(reader.readBits(2), reader.readBits(2), reader.readBits(2), 0);
                                reader.readBit();
                                reader.readBit();

                                reader.readBits(2);
                                reader.readBits(2);
                                int justification = reader.readBits(2);
                                reader.skipBits(8);
                                CaptionWindow window = this.currentChannel;


                                window.windowFillColor = fillColor;
                                window.justification = justification;


                            } else {
                                reader.skipBits(32);
                            }
                            break;
                        case 152:
                        case 153:
                        case 154:
                        case 155:
                        case 156:
                        case 157:
                        case 158:
                        case 159: {
                            // Codes 152 to 159 define window command-152 from six parameter bytes
                            // and then make it current; for example, 154 defines and selects
                            // window 2.
                            int windowIndex = command - 152;
                            CaptionWindow window = windows[windowIndex];
                            reader.skipBits(2);
                            boolean visible = reader.readBit();
                            boolean rowLock = reader.readBit();
                            reader.readBit();
                            int priority = reader.readBits(3);
                            boolean relativePositioning = reader.readBit();
                            // The fields total 48 bits: a 7-bit vertical and an 8-bit horizontal
                            // anchor are followed by a 4-bit anchor id and a 4-bit row count.
                            int verticalAnchor = reader.readBits(7);
                            int horizontalAnchor = reader.readBits(8);
                            int anchorId = reader.readBits(4);
                            int rowCount = reader.readBits(4);
                            reader.skipBits(2);
                            reader.readBits(6);
                            reader.skipBits(2);
                            int windowStyle = reader.readBits(3);
                            int penStyle = reader.readBits(3);

                            window.defined = true;
                            window.visible = visible;
                            window.rowLock = rowLock;
                            window.priority = priority;
                            window.relativePositioning = relativePositioning;
                            window.verticalAnchor = verticalAnchor;
                            window.horizontalAnchor = horizontalAnchor;
                            window.anchorId = anchorId;
                            int oldRowCount = window.rowCount;
                            // The field holds one less than the row count, so 0 means one row.
                            int newRowCount = rowCount + 1;
                            if (oldRowCount != newRowCount) {
                                window.rowCount = newRowCount;
                                // Drop the oldest lines beyond the row limit
                                while (true) {
                                    // Trimming runs only when the row count changes. Oldest lines
                                    // are removed while the window is row-locked and holds at
                                    // least rowCount lines, or while it holds 15 or more. For
                                    // example, with row lock, rowCount 3 and 5 lines, three are
                                    // removed and 2 remain.
                                    ArrayList lines = window.lines;
                                    if ((!rowLock || lines.size() < window.rowCount) && lines.size() < 15) {
                                        break;
                                    } else {
                                        lines.remove(0);
                                    }
                                }
                            }
                            // Style 0 keeps the current window style. Styles 1 to 7 index the
                            // style tables at style-1, and only a change of style id overwrites
                            // fill colour and justification.
                            if (windowStyle != 0 && window.windowStyleId != windowStyle) {
                                window.windowStyleId = windowStyle;
                                int styleIndex = windowStyle - 1;
                                int fillColor = CaptionWindow.WINDOW_STYLE_FILL_COLORS[styleIndex];
                                boolean wordWrap = CaptionWindow.WINDOW_STYLE_WORD_WRAP[styleIndex];
                                int printDirection = CaptionWindow.WINDOW_STYLE_PRINT_DIRECTIONS[styleIndex];
                                int scrollDirection = CaptionWindow.WINDOW_STYLE_SCROLL_DIRECTIONS[styleIndex];
                                int justification = CaptionWindow.WINDOW_STYLE_JUSTIFICATIONS[styleIndex];


                                window.windowFillColor = fillColor;
                                window.justification = justification;


                            }
                            // A new pen style clears italic and underline, then sets the default
                            // foreground with that style's background colour.
                            if (penStyle != 0 && window.penStyleId != penStyle) {
                                window.penStyleId = penStyle;
                                int styleIndex = penStyle - 1;
                                int edgeType = CaptionWindow.PEN_STYLE_EDGE_TYPES[styleIndex];
                                int fontStyle = CaptionWindow.PEN_STYLE_FONT_STYLES[styleIndex];
                                window.setPenAttributes(false, false);


                                window.setPenColor(CaptionWindow.DEFAULT_FOREGROUND_COLOR, CaptionWindow.PEN_STYLE_BACKGROUND_COLORS[styleIndex]);


                            }
                            // Selecting the defined window makes following text land in it.
                            if (this.channelIndex != windowIndex) {
                                this.channelIndex = windowIndex;
                                this.currentChannel = windows[windowIndex];
                            }
                            break;
                        }
                        default:
                            AppLog.warn();
                            break;
                    }
                    cuesNeedUpdate = true;
                } else if (command <= 255) {
                    // Codes 160 to 255 are appended as the character with the same value.
                    this.currentChannel.append((char) (command & 255));
                    cuesNeedUpdate = true;
                } else {
                    AppLog.warn();
                }
            }
        }
        // Cues are rebuilt once per packet, not once per command.
        if (cuesNeedUpdate) {
            this.cues = buildCues();
        }
        // Clearing the packet makes decode reject further continuation pairs until the next start.
        this.currentPacket = null;
    }

    /**
     * Builds one cue per window that is defined, visible and has committed lines or pending text.
     * Returns an unmodifiable list in CaptionCueInfo.COMPARATOR order, or an empty list when no
     * window qualifies.
     */
    public final List buildCues() {
        float f;
        float f2;
        Layout.Alignment alignment;
        CaptionCueInfo cueInfo;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 8; i++) {
            CaptionWindow window = this.channels[i];
            if (window.defined && (!window.lines.isEmpty() || window.captionStringBuilder.length() != 0)) {
                if (window.visible) {
                    if (!window.defined || window.lines.isEmpty() && window.captionStringBuilder.length() == 0) {
                        cueInfo = null;
                    } else {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // Each committed line ends with a newline, so the pending text from
                        // buildSpannableString starts on its own line.
                        for (int i2 = 0; i2 < window.lines.size(); i2++) {
                            spannableStringBuilder.append((CharSequence) window.lines.get(i2));
                            spannableStringBuilder.append('\n');
                        }
                        spannableStringBuilder.append(window.buildSpannableString());
                        int justification = window.justification;
                        // Justification 0 and 3 both give ALIGN_NORMAL, 1 gives ALIGN_OPPOSITE and
                        // 2 gives ALIGN_CENTER; any other value throws IllegalArgumentException.
                        if (justification != 0) {
                            if (justification == 1) {
                                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                            } else if (justification == 2) {
                                alignment = Layout.Alignment.ALIGN_CENTER;
                            } else {
                                if (justification != 3) {
                                    throw new IllegalArgumentException("Unexpected justification value: " + window.justification);
                                }
                                alignment = Layout.Alignment.ALIGN_NORMAL;
                            }
                        } else {
                            alignment = Layout.Alignment.ALIGN_NORMAL;
                        }
                        // Relative anchors use a 0 to 99 scale on both axes; absolute anchors use
                        // 0 to 209 horizontally and 0 to 74 vertically.
                        if (window.relativePositioning) {
                            f = window.horizontalAnchor / 99.0f;
                            f2 = window.verticalAnchor / 99.0f;
                        } else {
                            f = window.horizontalAnchor / 209.0f;
                            f2 = window.verticalAnchor / 74.0f;
                        }
                        // Fractions are squeezed into 0.05 to 0.95. For example, absolute
                        // horizontal anchor 209 gives 1.0 and then 0.95, and relative vertical
                        // anchor 0 gives 0.05.
                        float position = (f * 0.9f) + 0.05f;
                        float line = (f2 * 0.9f) + 0.05f;
                        int anchorId = window.anchorId;
                        // anchorId splits into a row part (anchorId/3) and a column part
                        // (anchorId%3); each maps 0, 1, and 2 or more to anchor types 0, 1 and 2.
                        // For example, anchorId 7 gives lineAnchor 2 and positionAnchor 1.
                        int verticalType = anchorId / 3;
                        int positionAnchor = 0;
                        int lineAnchor = verticalType == 0 ? 0 : verticalType == 1 ? 1 : 2;
                        int horizontalType = anchorId % 3;
                        if (horizontalType != 0) {
                            positionAnchor = horizontalType != 1 ? 2 : 1;
                        }
                        int fillColor = window.windowFillColor;
                        // The fill colour is flagged only when it differs from
                        // CaptionWindow.DEFAULT_FILL_COLOR.
                        boolean windowColorSet = fillColor != CaptionWindow.DEFAULT_FILL_COLOR;
                        cueInfo = new CaptionCueInfo(spannableStringBuilder, alignment, line, lineAnchor, position, positionAnchor, windowColorSet, fillColor, window.priority);
                    }
                    if (cueInfo != null) {
                        arrayList.add(cueInfo);
                    }
                }
            }
        }
        // Sorting works on the CaptionCueInfo wrappers; only their cue fields go into the returned
        // list.
        Collections.sort(arrayList, CaptionCueInfo.COMPARATOR);
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(((CaptionCueInfo) arrayList.get(i)).cue);
        }
        return Collections.unmodifiableList(arrayList2);
    }

    /**
     * Resets each of the eight windows; currentChannel and channelIndex are left unchanged.
     */
    public final void resetAllChannels() {
        for (int i = 0; i < 8; i++) {
            this.channels[i].reset();
        }
    }
}
