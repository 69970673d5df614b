/*
 * An LruCache of bitmaps whose capacity and entry sizes are both counted in KiB.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, bounded by their size in KiB; an entry counts at least minKiB.
 */
public final class MemoryCache extends LruCache<Object, Bitmap> {
    public final int minKiB;

    public MemoryCache(int maxKiB, int minKiB) {
        super(maxKiB);
        this.minKiB = minKiB;
    }

    @Override
    protected int sizeOf(Object key, Bitmap value) {
        // Integer division rounds down: a 16×16 ARGB bitmap of 1024 bytes counts 1 KiB, raised to
        // minKiB when minKiB is larger.
        return Math.max(minKiB, value.getByteCount() / 1024);
    }
}
