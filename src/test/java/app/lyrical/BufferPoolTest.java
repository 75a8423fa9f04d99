/*
 * Checks BufferPool reuse and trimming with 256-byte buffers. Six buffers are taken and four
 * returned; the last one returned is the first one obtained again. Lowering the size limit from
 * 2000 to 1000 cuts the pool from 4 buffers to 2 while getTotalBytes stays at 512. trimIfEnabled
 * then empties the pool, because the pool was built with its flag true.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BufferPoolTest {

    @Test
    public void recycledBuffersAreReusedAndTrimmedToTheLimit() {
        BufferPool pool = new BufferPool(true, 256);
        PooledBuffer[] buffers = new PooledBuffer[6];
        for (int i = 0; i < 6; i++) {
            buffers[i] = pool.obtain();
        }
        assertEquals(256, buffers[0].data.length);
        pool.recycleAll(new PooledBuffer[] {buffers[0], buffers[1], buffers[2], buffers[3]});
        assertEquals(512, pool.getTotalBytes());
        assertSame(buffers[3], pool.obtain());
        pool.recycle(buffers[3]);
        pool.setMaxSize(2000);
        assertEquals(4, pool.pooledCount);
        pool.setMaxSize(1000);
        assertEquals(2, pool.pooledCount);
        assertEquals(512, pool.getTotalBytes());
        pool.trimIfEnabled();
        assertEquals(0, pool.pooledCount);
    }
}
