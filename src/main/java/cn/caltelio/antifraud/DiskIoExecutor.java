/*
 * Runs background work on a fixed pool of two named threads and posts UI work to the main looper
 * through a lazily created Handler; isMainThread lets callers choose between the two.
 */
package cn.caltelio.antifraud;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DiskIoExecutor extends BaseTaskExecutor {

    private final Object handlerLock = new Object();
    private volatile Handler mainHandler;
    private final ExecutorService diskIoPool;

    public DiskIoExecutor() {
        // At most two threads run at once, and extra runnables queue in the pool. The counter
        // names them arch_disk_io_0, arch_disk_io_1 and so on as they are created.
        this.diskIoPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(String.format("arch_disk_io_%d", threadCounter.getAndIncrement()));
                return thread;
            }
        });
    }

    @Override
    public void runOnBackground(Runnable runnable) {
        this.diskIoPool.execute(runnable);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // Double-checked locking: mainHandler is volatile, so a thread that sees it non-null also
        // sees a fully built Handler, and the lock stops two Handlers from being created.
        if (this.mainHandler == null) {
            synchronized (this.handlerLock) {
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
