/*
 * Lazily created single instance wrapping a fixed thread pool sized to the processor count;
 * execute hands each Runnable to that pool.
 */
package cn.caltelio.antifraud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static ThreadPoolManager sInstance = null;
    private ExecutorService threadPool = null;

    private ThreadPoolManager() {
        // Example: on an 8-core device the pool runs up to 8 tasks at once and queues the rest.
        int N = Runtime.getRuntime().availableProcessors();
        threadPool = Executors.newFixedThreadPool(N);
    }

    public static ThreadPoolManager getInstance() {
        if(sInstance == null) {
            sInstance = new ThreadPoolManager();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        // The Future from submit is discarded, so an exception thrown by the task stays in it and
        // is not rethrown here.
        threadPool.submit(runnable);
    }

}
