/*
 * Moves whole files or streams into ByteBuffers and back. mapFile maps a file read-only and loads
 * it, readAll drains a stream into a direct buffer, and writeBuffer writes a buffer to a file.
 * rewind resets position to 0 and is used by readAll and writeBuffer. bufferCache holds one 16 KB
 * copy array that readAll takes and returns, so a call that finds it empty allocates its own.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileBuffers {
   // Copy buffer reused between calls to readAll
   public static final AtomicReference bufferCache = new AtomicReference<>();

   public static MappedByteBuffer mapFile(File file) throws IOException {
      RandomAccessFile randomAccessFile = null;
      FileChannel channel = null;

      MappedByteBuffer buffer;
      try {
         long length = file.length();
         // Mapped regions are limited to Integer.MAX_VALUE bytes, and zero-length files are
         // refused as well; both cases throw IOException.
         if (length > 2147483647L) {
            throw new IOException("File too large to map into memory");
         }

         if (length == 0L) {
            throw new IOException("File unsuitable for memory mapping");
         }

         RandomAccessFile openedFile = new RandomAccessFile(file, "r");
         randomAccessFile = openedFile;
         FileChannel openedChannel = openedFile.getChannel();
         channel = openedChannel;
         // The mapping stays valid after the channel and file are closed in finally; load asks the
         // system to bring the pages into memory.
         buffer = openedChannel.map(FileChannel.MapMode.READ_ONLY, 0L, length);
         MappedByteBuffer loaded = buffer.load();
         buffer = loaded;
      } finally {
         // Close failures are swallowed, so they cannot replace an exception from the try block or
         // discard the mapped buffer.
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }

         if (randomAccessFile != null) {
            try {
               randomAccessFile.close();
            } catch (IOException ignored) {
            }
         }

      }

      return buffer;
   }

   public static ByteBuffer readAll(InputStream stream) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
      AtomicReference cache = bufferCache;
      // getAndSet(null) gives the cached array to one caller at a time. It is put back only at end
      // of stream, so an exception while reading leaves the cache empty.
      byte[] cached = (byte[])cache.getAndSet(null);
      byte[] chunk = cached;
      if (cached == null) {
         chunk = new byte[16384];
      }

      while(true) {
         int read = stream.read(chunk);
         // A negative read means end of stream. The bytes are copied into a direct buffer of exact
         // size: 40000 bytes read in three chunks of up to 16384 give a 40000-byte buffer.
         if (read < 0) {
            cache.set(chunk);
            byte[] bytes = output.toByteArray();
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).put(bytes);
            // put leaves position at the end, so rewind is needed for the buffer to be read from
            // 0.
            return rewind(buffer);
         }

         output.write(chunk, 0, read);
      }
   }

   public static ByteBuffer rewind(ByteBuffer buffer) {
      // Casting to Buffer makes the call resolve to Buffer.position(int); only position changes
      // and the limit stays.
      Buffer plain = (Buffer)buffer;
      plain.position(0);
      return (ByteBuffer)plain;
   }

   /**
    * Writes the buffer from position 0 up to its limit. Mode "rw" does not truncate, so the file
    * is truncated to that length after writing.
    */
   public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
      rewind(buffer);
      RandomAccessFile randomAccessFile = null;
      FileChannel channel = null;

      try {
         RandomAccessFile openedFile = new RandomAccessFile(file, "rw");
         randomAccessFile = openedFile;
         FileChannel openedChannel = openedFile.getChannel();
         channel = openedChannel;
         openedChannel.write(buffer);
         openedChannel.truncate(openedChannel.position());
         // force(false) flushes the content to storage without also requiring metadata to be
         // written.
         openedChannel.force(false);
         openedChannel.close();
         openedFile.close();
      } finally {
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }

         if (randomAccessFile != null) {
            try {
               randomAccessFile.close();
            } catch (IOException ignored) {
            }
         }

      }

   }
}
