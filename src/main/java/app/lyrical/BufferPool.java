/*
 * Pools byte buffers of one fixed size so they can be reused. obtain pops the most recently
 * returned buffer or allocates a new one, and counts it in allocatedCount. recycle and recycleAll
 * push buffers back, lower the count and wake waiting threads. setMaxSize and trimIfEnabled shrink
 * the pool through trimToTarget, which drops pooled buffers beyond what the byte budget allows.
 * Every method is synchronized on the pool.
 */
package app.lyrical;

import java.util.Arrays;

public final class BufferPool {
    public int allocatedCount;
    public final int bufferSize;
    public int maxSize;
    public PooledBuffer[] pool;
    public int pooledCount;
    public final PooledBuffer[] singleBufferArray = new PooledBuffer[1];
    public final boolean trimEnabled;
    public final byte[] trimTag = null;

    /**
     * i is the size in bytes of every buffer and must be positive. z lets trimIfEnabled empty the
     * pool. The pool array starts with room for 100 entries.
     */
    public BufferPool(boolean z, int i) {
        Preconditions.checkArgument(i > 0);
        Preconditions.checkArgument(true);
        trimEnabled = z;
        bufferSize = i;
        pooledCount = 0;
        pool = new PooledBuffer[100];
    }

    public synchronized void setMaxSize(int maxSize) {
        // Trimming runs only when the budget shrinks; raising it keeps every pooled buffer.
        boolean z = maxSize < this.maxSize;
        this.maxSize = maxSize;
        if (z) {
            trimToTarget();
        }
    }

    public synchronized void recycle(PooledBuffer buffer) {
        PooledBuffer[] holder = this.singleBufferArray;
        holder[0] = buffer;
        recycleAll(holder);
    }

    public synchronized void recycleAll(PooledBuffer[] allocations) {
        // Grows the array to double its length, or to exactly the needed size if that is larger.
        // Example: with a 100-slot array holding 99 buffers, returning one gives 100 >= 100, so
        // the array grows to 200.
        if (this.pooledCount + allocations.length >= this.pool.length) {
            this.pool = (PooledBuffer[]) Arrays.copyOf(this.pool, Math.max(this.pool.length * 2, this.pooledCount + allocations.length));
        }
        for (PooledBuffer buffer : allocations) {
            PooledBuffer[] buffers = this.pool;
            int i = this.pooledCount;
            this.pooledCount = i + 1;
            buffers[i] = buffer;
        }
        // allocatedCount counts buffers handed out by obtain and not yet returned.
        this.allocatedCount -= allocations.length;
        notifyAll();
    }

    public synchronized int getTotalBytes() {
        return this.allocatedCount * this.bufferSize;
    }

    public synchronized void trimIfEnabled() {
        if (this.trimEnabled) {
            setMaxSize(0);
        }
    }

    public synchronized void trimToTarget() {
        // target is the number of buffers the byte budget allows, minus those still handed out.
        // Example, with ceilDivide rounding the quotient up: maxSize 10000, bufferSize 4096 and
        // allocatedCount 1 give 3 - 1 = 2, so at most 2 buffers stay pooled. A negative result
        // counts as 0.
        int target = BufferMath.ceilDivide(this.maxSize, this.bufferSize) - this.allocatedCount;
        int low = 0;
        int max = Math.max(0, target);
        if (max < this.pooledCount) {
            if (this.trimTag != null) {
                // move buffers backed by the tag array to the front so they are kept
                int high = this.pooledCount - 1;
                // Two-pointer partition. low moves past tagged buffers and high moves back past
                // untagged ones. Each mismatched pair is swapped. When the loop ends, low equals
                // the number of tagged buffers, which now sit at the front.
                while (low <= high) {
                    PooledBuffer lowBuffer = this.pool[low];
                    if (lowBuffer.data == this.trimTag) {
                        low++;
                    } else {
                        PooledBuffer highBuffer = this.pool[high];
                        if (highBuffer.data != this.trimTag) {
                            high--;
                        } else {
                            this.pool[low] = highBuffer;
                            this.pool[high] = lowBuffer;
                            high--;
                            low++;
                        }
                    }
                }
                // Tagged buffers are kept even when they exceed the target. If they fill the whole
                // pool, nothing is trimmed.
                max = Math.max(max, low);
                if (max >= this.pooledCount) {
                    return;
                }
            }
            // Nulling the dropped slots lets those buffers be garbage collected.
            Arrays.fill(this.pool, max, this.pooledCount, null);
            this.pooledCount = max;
        }
    }

    public synchronized PooledBuffer obtain() {
        PooledBuffer buffer;
        // The count rises whether the buffer comes from the pool or is newly allocated.
        this.allocatedCount++;
        if (this.pooledCount > 0) {
            PooledBuffer[] buffers = this.pool;
            int index = this.pooledCount - 1;
            this.pooledCount = index;
            buffer = buffers[index];
            // Clears the vacated slot so the pool no longer refers to the handed-out buffer.
            this.pool[this.pooledCount] = null;
        } else {
            // An empty pool allocates a fresh array of bufferSize bytes.
            buffer = new PooledBuffer(new byte[this.bufferSize], 0);
        }
        return buffer;
    }
}
