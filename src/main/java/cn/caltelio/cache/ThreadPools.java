/*
 * Supplies the cache's default executor: an unbounded cached thread pool whose threads come from a
 * factory that names them and fixes their priority.
 */
package cn.caltelio.cache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂，为线程池创建命名线程
 */
public class ThreadPools {

    private static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final ThreadGroup group;

        private final String namePrefix;

        private final int priority;

        /**
         * Static, so each new factory takes the next pool number; the first pool's threads are
         * named like cache-pool-d-1-thread-1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        NamedThreadFactory(int priority, String poolName) {
            this.priority = priority;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = poolName + poolNumber.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the platform choose its default.
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
            // Threads are forced non-daemon, so a running pool thread can keep the process alive.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(priority);
            return thread;
        }
    }

    private static ThreadFactory newThreadFactory(int priority, String poolName) {
        return new NamedThreadFactory(priority, poolName);
    }

    public static Executor createPool() {
        // MAX_PRIORITY - 5 is 10 - 5 = 5, the normal priority.
        return Executors.newCachedThreadPool(newThreadFactory(Thread.MAX_PRIORITY - 5, "cache-pool-d-"));
    }

}
