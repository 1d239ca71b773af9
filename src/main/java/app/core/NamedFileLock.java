/*
 * Serializes work under a name: every instance created with the same name shares one
 * ReentrantLock, and lock() can also take an exclusive lock on "<name>.lck" in the given
 * directory. lock() takes the thread lock first and then the optional file lock, and unlock()
 * releases them in reverse order. Each lock() must be paired with unlock() on the same thread.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/* One in-process lock is shared per name; an optional file lock guards across processes. */
public final class NamedFileLock {
    public final File lockFile;
    public FileChannel channel;
    public final boolean enabled;
    public final Lock threadLock;
    /**
     * Entries are never removed; access is guarded by synchronizing on the map itself.
     */
    public static final HashMap LOCKS = new HashMap();

    public NamedFileLock(String name, File directory, boolean enabled) {
        File target;
        this.enabled = enabled;
        if (directory != null) {
            target = new File(directory, name.concat(".lck"));
        } else {
            target = null;
        }
        this.lockFile = target;
        Lock lock;
        HashMap locks = LOCKS;
        synchronized (locks) {
            lock = (Lock) locks.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(name, lock);
            }
        }
        this.threadLock = lock;
    }

    /**
     * A missing directory or any IOException is swallowed and leaves channel null, so the caller
     * then holds only the thread lock. channel.lock() blocks until no other process holds the
     * file.
     */
    public final void lock(boolean fileLock) {
        this.threadLock.lock();
        if (fileLock) {
            try {
                File file = this.lockFile;
                if (file == null) {
                    throw new IOException("No lock directory was provided.");
                }
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                FileChannel channel = new FileOutputStream(file).getChannel();
                channel.lock();
                this.channel = channel;
            } catch (IOException ignored) {
                this.channel = null;
            }
        }
    }

    /**
     * Closing the channel releases the file lock, and the thread lock is released even if closing
     * fails.
     */
    public final void unlock() {
        try {
            FileChannel fileChannel = this.channel;
            if (fileChannel != null) {
                fileChannel.close();
            }
        } catch (IOException ignored) {
        }
        this.threadLock.unlock();
    }
}
