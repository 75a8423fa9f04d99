package app.lyrical;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

public class BoundedCache<K, V> {
	public int hitCount;
	public int missCount;
	public int maxSize;

	public BoundedCache(int maxSize)
	{
		// Only positive sizes are accepted. Zero or negative values throw.
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
		new LinkedHashMap<K, V>(0, 0.75f, true);
	}

	/**
	 * Returns the stats for this cache: max size, hit count, miss count
	 * and hit rate in percent.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public synchronized final String toString()
	{
		int accesses = hitCount + missCount;
		// Integer division rounds down, so 2 hits out of 3 accesses gives 66. With no accesses the
		// result is 0 instead of a division by zero.
		int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
		return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
				maxSize, hitCount, missCount, hitPercent);
	}
}
