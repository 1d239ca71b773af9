/*
 * Tracks a sample stream's bytes as a linked chain of BufferNode spans, each covering an absolute
 * range backed by a DataBlock borrowed from the shared DecodeOutput pool. On the write side,
 * preAllocate gives writeNode a block and appends the next empty node. On the read side, the
 * static copy helpers walk the chain across node boundaries, and readEncryptionData parses an
 * optional encryption header and supplemental-data prefix before copying the payload. discardTo
 * and freeNodes push blocks back onto the pool's stack while holding the allocator's monitor, then
 * call notifyAll so threads waiting on it wake.
 */
package app.core;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleQueueReader2 {
    /**
     * Absolute position that preAllocate measures the room left in writeNode from.
     */
    public long readPosition;
    /**
     * Oldest node still holding a block; discardTo advances it and frees everything before it.
     */
    public BufferNode readNode;
    /**
     * discardTo keeps this no earlier than readNode, so it never points at a freed node.
     */
    public BufferNode lastReadNode;
    public final int allocationLength;
    public final DecodeOutput allocator;
    public BufferNode writeNode;
    public final ByteBuffer2 scratch;

    public SampleQueueReader2(final DecodeOutput allocator) {
        this.allocator = allocator;
        allocationLength = allocator.allocationLength;
        scratch = new ByteBuffer2(32);
        // All three node references start at one empty node beginning at position 0 with no block
        // until preAllocate attaches one.
        final BufferNode baseNode = new BufferNode(allocationLength, 0L);
        readNode = baseNode;
        lastReadNode = baseNode;
        writeNode = baseNode;
    }

    public static BufferNode readToBuffer(
        final BufferNode node,
        final long absolutePosition,
        final ByteBuffer buffer,
        final int count
    ) {
        BufferNode cur = node;
        // Skips nodes that end at or before the start position; the chain must reach
        // absolutePosition + count, because a null next would fail here or in the copy loop.
        while (absolutePosition >= cur.endPosition) {
            cur = (BufferNode) cur.next;
        }

        int remaining = count;
        long position = absolutePosition;
        while (remaining > 0) {
            // Copies at most up to the current node's end, then moves on; e.g. node [0,100),
            // position 90, count 30 copies 10 bytes from offset 90, then 20 from the next node's
            // start.
            final int toCopy = Math.min(remaining, (int) (cur.endPosition - position));
            final DataBlock block = (DataBlock) cur.allocation;
            final int offsetInBlock = (int) (position - cur.startPosition);
            buffer.put(block.data, block.offset + offsetInBlock, toCopy);
            remaining -= toCopy;
            position += toCopy;
            if (position == cur.endPosition) {
                cur = (BufferNode) cur.next;
            }
        }
        // Returns the node holding the end position (or the following one when the read ends
        // exactly on a boundary), so callers can chain reads without walking the list again.
        return cur;
    }

    public static BufferNode readToArray(
        final BufferNode node,
        final long absolutePosition,
        final byte[] destination,
        final int count
    ) {
        BufferNode cur = node;
        while (absolutePosition >= cur.endPosition) {
            cur = (BufferNode) cur.next;
        }

        int remaining = count;
        long position = absolutePosition;
        while (remaining > 0) {
            final int toCopy = Math.min(remaining, (int) (cur.endPosition - position));
            final DataBlock block = (DataBlock) cur.allocation;
            final int offsetInBlock = (int) (position - cur.startPosition);
            // The destination is filled from index 0, offset by bytes already copied.
            final int destOffset = count - remaining;
            System.arraycopy(
                block.data,
                block.offset + offsetInBlock,
                destination,
                destOffset,
                toCopy
            );
            remaining -= toCopy;
            position += toCopy;
            if (position == cur.endPosition) {
                cur = (BufferNode) cur.next;
            }
        }
        return cur;
    }

    public static BufferNode readEncryptionData(
        final BufferNode startNode,
        final SizedBuffer buffer,
        final SampleHolder holder,
        final ByteBuffer2 scratch
    ) {
        BufferNode node = startNode;
        // Header reads advance this local position; holder.offset and holder.size are adjusted
        // once after the whole header is consumed.
        long position = holder.offset;
        // Encrypted sample: signal byte, IV and optional subsample layout precede the data.
        if (buffer.hasFlag(1073741824)) {
            scratch.reset(1);
            node = readToArray(node, position, scratch.data, 1);
            position++;
            // The signal byte's top bit marks a subsample layout and its low 7 bits give the IV
            // length; e.g. 0x88 means subsamples and an 8-byte IV.
            final boolean hasSubsampleEncryption = (scratch.data[0] & 128) != 0;
            final int ivSize = scratch.data[0] & 127;
            final CryptoSample info = buffer.cryptoInfo;
            // The IV array is reused and zero-filled, so an IV shorter than the array leaves zero
            // padding after it.
            if (info.iv == null) {
                info.iv = new byte[16];
            } else {
                Arrays.fill(info.iv, (byte) 0);
            }

            node = readToArray(node, position, info.iv, ivSize);
            position += ivSize;
            final int subsampleCount;
            int[] clearDataSizes;
            int[] encryptedDataSizes;
            if (hasSubsampleEncryption) {
                scratch.reset(2);
                node = readToArray(node, position, scratch.data, 2);
                position += 2;
                // Two-byte unsigned subsample count.
                subsampleCount = scratch.readUnsignedShort();
            } else {
                subsampleCount = 1;
            }

            clearDataSizes = info.numBytesOfClearData;
            // Arrays are reused whenever they are long enough, so they may be longer than
            // subsampleCount; numSubSamples states how many entries count.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }

            encryptedDataSizes = info.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }

            if (hasSubsampleEncryption) {
                // Each subsample entry is 6 bytes, an unsigned short of clear bytes and then a
                // 4-byte encrypted length; e.g. 3 subsamples read 18 bytes.
                final int subsamplesRemaining = subsampleCount * 6;
                scratch.reset(subsamplesRemaining);
                node = readToArray(node, position, scratch.data, subsamplesRemaining);
                position += subsamplesRemaining;
                scratch.setPosition(0);
                for (int k = 0; k < subsampleCount; ++k) {
                    clearDataSizes[k] = scratch.readUnsignedShort();
                    encryptedDataSizes[k] = scratch.readUnsignedIntToInt();
                }
            } else {
                // Without a subsample layout the rest of the sample is one encrypted span; e.g.
                // size 1000 after a 1-byte signal and 8-byte IV gives 991.
                clearDataSizes[0] = 0;
                encryptedDataSizes[0] = holder.size - (int) (position - holder.offset);
            }

            final EncryptionInfo holderInfo = holder.cryptoData;
            final byte[] key = holderInfo.encryptionKey;
            final byte[] iv = info.iv;
            info.numSubSamples = subsampleCount;
            info.numBytesOfClearData = clearDataSizes;
            info.numBytesOfEncryptedData = encryptedDataSizes;
            info.key = key;
            info.iv = iv;
            info.mode = holderInfo.cryptoMode;
            info.encryptedBlocks = holderInfo.encryptedBlocks;
            info.clearBlocks = holderInfo.clearBlocks;
            // The same values are mirrored into the framework CryptoInfo; the pattern is set only
            // from API 24, where CryptoInfo.Pattern exists.
            final MediaCodec.CryptoInfo cryptoInfo = info.frameworkCryptoInfo;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = info.mode;
            if (GaplessConstants.sdkInt >= 24) {
                final DynamicHelper helper = info.patternHolder;
                ((MediaCodec.CryptoInfo.Pattern)helper.secondary).set(info.encryptedBlocks, info.clearBlocks);
                ((MediaCodec.CryptoInfo)helper.primary)
                    .setPattern((MediaCodec.CryptoInfo.Pattern)helper.secondary);
            }

            final int bytesConsumed = (int) (position - holder.offset);
            // Drops the header from the sample, so holder.offset points at the first payload byte.
            holder.offset += bytesConsumed;
            holder.size -= bytesConsumed;
        }

        // Sample carries supplemental data after its main payload.
        if (buffer.hasFlag(268435456)) {
            scratch.reset(4);
            node = readToArray(node, holder.offset, scratch.data, 4);
            // A 4-byte length prefix splits the sample: that many bytes go to buffer.data and the
            // rest to supplementalData; e.g. size 500 with prefix 300 leaves 300 main and 196
            // supplemental bytes.
            final int clearDataSize = scratch.readUnsignedIntToInt();
            holder.offset += 4;
            holder.size -= 4;
            buffer.ensureSpaceForWrite(clearDataSize);
            BufferNode dataNode = readToBuffer(node, holder.offset, buffer.data, clearDataSize);
            holder.offset += clearDataSize;
            holder.size -= clearDataSize;
            final int encryptedDataSize = holder.size;
            // The supplemental buffer is reused and cleared when large enough, otherwise allocated
            // at exactly the needed size.
            if (buffer.supplementalData == null || buffer.supplementalData.capacity() < encryptedDataSize) {
                buffer.supplementalData = ByteBuffer.allocate(encryptedDataSize);
            } else {
                ((Buffer)buffer.supplementalData).clear();
            }

            node = readToBuffer(dataNode, holder.offset, buffer.supplementalData, holder.size);
        } else {
            // Plain sample: the whole remaining size is copied into the decoder buffer.
            buffer.ensureSpaceForWrite(holder.size);
            node = readToBuffer(node, holder.offset, buffer.data, holder.size);
        }

        return node;
    }

    public void freeNodes(final BufferNode startNode) {
        // A chain whose first node has no block has nothing to return.
        if (startNode.allocation == null) {
            return;
        }

        final DecodeOutput allocator = this.allocator;
        synchronized (allocator) {
            BufferNode current = startNode;
            while (true) {
                // Blocks are pushed onto the available stack without a capacity check; preAllocate
                // grows that array so it can hold every outstanding block.
                final DataBlock[] blocks = (DataBlock[]) allocator.availableBlocks;
                final int idx = allocator.availableCount;
                allocator.availableCount = idx + 1;
                blocks[idx] = (DataBlock) current.allocation;
                allocator.allocatedCount--;
                current = (BufferNode) current.next;
                // Stops at the first node without a block or at the chain's end, then wakes
                // waiting threads once for the whole batch.
                if (current == null || current.allocation == null) {
                    allocator.notifyAll();
                    break;
                }
            }
        }

        startNode.allocation = null;
        startNode.next = null;
    }

    public void discardTo(final long position) {
        // -1 means there is no position to discard to.
        if (position == -1L) {
            return;
        }

        // Frees each node whose end is at or before the position; e.g. node [0,100) is freed for
        // position 100 but kept for 99.
        while (position >= this.readNode.endPosition) {
            final DecodeOutput allocator = this.allocator;
            final DataBlock block = (DataBlock) this.readNode.allocation;
            synchronized (allocator) {
                ((DataBlock[]) allocator.availableBlocks)[allocator.availableCount++] = block;
                allocator.allocatedCount--;
                allocator.notifyAll();
            }
            final BufferNode removed = this.readNode;
            this.readNode = (BufferNode) removed.next;
            removed.allocation = null;
            removed.next = null;
        }

        if (this.lastReadNode.startPosition < this.readNode.startPosition) {
            this.lastReadNode = this.readNode;
        }
    }

    public int preAllocate(int length) {
        // A block is attached only when writeNode has none, so repeated calls before the writer
        // advances reuse the same block.
        if (((DataBlock) this.writeNode.allocation) == null) {
            final DecodeOutput allocator = this.allocator;
            final DataBlock block;
            synchronized (allocator) {
                allocator.allocatedCount++;
                if (allocator.availableCount > 0) {
                    final DataBlock[] blocks = (DataBlock[]) allocator.availableBlocks;
                    // Pops the top block and nulls its slot so the pool keeps no stale reference.
                    final int idx = --allocator.availableCount;
                    block = blocks[idx];
                    blocks[allocator.availableCount] = null;
                } else {
                    block = new DataBlock(0, new byte[allocator.allocationLength]);
                    final int needed = allocator.allocatedCount;
                    final DataBlock[] blocks = (DataBlock[]) allocator.availableBlocks;
                    // With an empty pool a new block is created, and the stack doubles once
                    // outstanding blocks exceed its length, so all of them can later be pushed
                    // back.
                    if (needed > blocks.length) {
                        allocator.availableBlocks = (DataBlock[]) Arrays.copyOf(blocks, blocks.length * 2);
                    }
                }
            }

            // The new node starts where writeNode ends, so nodes tile contiguous absolute ranges.
            final BufferNode newNode = new BufferNode(
                this.allocationLength,
                this.writeNode.endPosition
            );
            this.writeNode.allocation = block;
            this.writeNode.next = newNode;
        }

        // Caps the request at the bytes left between readPosition and writeNode's end.
        final int remaining = (int) (this.writeNode.endPosition - this.readPosition);
        return Math.min(length, remaining);
    }
}
