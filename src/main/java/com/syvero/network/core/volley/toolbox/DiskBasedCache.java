/*
 * Keeps cache entries as one file per key under a root directory, plus an in-memory index from key
 * to file size whose total drives pruning. Each file holds the key, ETag, server date, both TTLs,
 * the headers and the body, written by put and read back in the same order by get. initialize must
 * run before use, to rebuild the index from the files on disk, and it deletes files that cannot be
 * read. All public methods are synchronized on the cache, so dispatcher threads never interleave
 * file writes and index updates.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cache implementation that caches files directly onto the hard disk in the specified directory.
 * The least recently used entries are pruned when the total size passes the maximum.
 */
public class DiskBasedCache implements Cache {

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    /** Key to file size, in access order. */
    private final Map<String, Long> mEntries = new LinkedHashMap<String, Long>(16, .75f, true);
    /**
     * Sum of the sizes in mEntries; putEntry, remove, clear and pruneIfNeeded keep it equal to
     * that sum.
     */
    private long mTotalSize = 0;
    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    public DiskBasedCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    @Override
    public synchronized void initialize() {
        // A missing directory is created, and there is nothing to load.
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
            return;
        }
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                // Only the stored key is read. The size is the file's length on disk, so the index
                // matches what pruning will free.
                putEntry(in.readUTF(), file.length());
            } catch (IOException e) {
                // A file whose key cannot be read is deleted, so it never counts toward the total.
                file.delete();
            } finally {
                close(in);
            }
        }
    }

    @Override
    public synchronized Entry get(String key) {
        // The index, not the file system, decides whether a key is cached, so initialize must have
        // run first.
        if (!mEntries.containsKey(key)) {
            return null;
        }
        File file = getFileForKey(key);
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Skips the stored key, which the caller already passed in.
            in.readUTF();
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            entry.serverDate = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int count = in.readInt();
            // Headers come back case-insensitive, like the map BasicNetwork builds.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < count; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // A truncated or corrupt file drops both the file and its index entry, so the caller
            // sees a miss.
            remove(key);
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeUTF(key);
            // A null ETag and null header values are stored as empty strings and come back as
            // empty strings, not null.
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue() == null ? "" : header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            file.delete();
            return;
        } finally {
            close(out);
        }
        // The size is recorded only after the finally block has closed the stream, so the buffered
        // bytes are on disk and the length is exact. A failed write returns earlier and leaves the
        // index unchanged.
        putEntry(key, file.length());
        // A put can push the total past the limit, so pruning follows every successful write.
        pruneIfNeeded();
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // Rewrites the entry with softTtl zero, and with ttl zero too when fullExpire is set; a
        // key that is not cached is left alone.
        Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
        Long size = mEntries.remove(key);
        if (size != null) {
            mTotalSize -= size;
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        mEntries.clear();
        mTotalSize = 0;
    }

    private void putEntry(String key, long size) {
        Long old = mEntries.put(key, size);
        // Adds only the change in size: replacing a 100-byte file with a 150-byte one raises the
        // total by 50.
        mTotalSize += size - (old == null ? 0 : old);
    }

    private void pruneIfNeeded() {
        Iterator<Map.Entry<String, Long>> iterator = mEntries.entrySet().iterator();
        // Evicts from the start of the access-ordered map, least recently used key first, until
        // the total is at or under the limit or the map is empty.
        while (mTotalSize > mMaxCacheSizeInBytes && iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            getFileForKey(entry.getKey()).delete();
            mTotalSize -= entry.getValue();
            iterator.remove();
        }
    }

    private File getFileForKey(String key) {
        // The name joins the hash codes of the key's two halves: key abcde splits into ab and cde,
        // whose hash codes 3105 and 98340 give the file name 310598340.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return new File(mRootDirectory, localFilename);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
