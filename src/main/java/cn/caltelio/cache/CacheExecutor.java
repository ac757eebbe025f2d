/*
 * Runs tasks on the executor taken from a CacheConfig, which supplies the cache's worker threads.
 */
package cn.caltelio.cache;

import java.util.concurrent.Executor;

public class CacheExecutor {

    private Executor executor;

    public CacheExecutor(CacheConfig config) {
        this.executor = config.executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
