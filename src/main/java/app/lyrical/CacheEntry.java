/*
 * Holds metadata for one cached item: key, stored path, timestamp, compression flag and size.
 * Every entry starts with dirty false, which is the only field that can change later.
 */
package app.lyrical;

public final class CacheEntry {
    public final String key;
    public final String path;
    public final long timestamp;
    public boolean dirty;
    public final boolean compressed;
    public final long size;

    public CacheEntry(String key, String path, long timestamp) {
        // The short form records the entry as uncompressed with a size of zero.
        this(key, path, timestamp, false, 0L);
    }

    public CacheEntry(String key, String path, long timestamp, boolean compressed, long size) {
        this.key = key;
        this.path = path;
        this.timestamp = timestamp;
        this.dirty = false;
        this.compressed = compressed;
        this.size = size;
    }
}
