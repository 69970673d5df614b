package concurrency;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the disk pool: threads named disk_io_1, disk_io_2, …
 */
public final class DiskThreadFactory implements ThreadFactory {
    /**
     * The counter is atomic so threads made at the same time never share a number; incrementAndGet
     * from 0 makes the first thread disk_io_1.
     */
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "disk_io_" + count.incrementAndGet());
    }
}
