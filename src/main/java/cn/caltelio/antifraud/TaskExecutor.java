/*
 * A process-wide singleton that hands background work, UI-thread work and the main-thread check to
 * a delegate BaseTaskExecutor, which starts as a DiskIoExecutor.
 */
package cn.caltelio.antifraud;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo({LIBRARY_GROUP})
public class TaskExecutor extends BaseTaskExecutor {
    // volatile lets the double-checked locking in getInstance publish a fully built instance to
    // other threads.
    private static volatile TaskExecutor instance;
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().runOnUiThread(command);
        }
    };
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().runOnBackground(command);
        }
    };
    private BaseTaskExecutor defaultTaskExecutor = new DiskIoExecutor();
    // All three overrides forward to delegate, and nothing in this class replaces it, so it stays
    // defaultTaskExecutor.
    private BaseTaskExecutor delegate = defaultTaskExecutor;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void runOnBackground(Runnable runnable) {
        delegate.runOnBackground(runnable);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        delegate.runOnUiThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
