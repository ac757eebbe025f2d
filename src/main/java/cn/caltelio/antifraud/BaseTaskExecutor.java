package cn.caltelio.antifraud;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

/**
 * Implementations decide which threads run background and main-thread work. Use of this class is
 * restricted to the same library group.
 */
@RestrictTo(LIBRARY_GROUP)
public abstract class BaseTaskExecutor {
    /**
     * Executes the given runnable task in background.
     *
     * @param runnable The task to execute.
     */
    public abstract void runOnBackground(Runnable runnable);

    /**
     * Executes the given runnable on the main thread.
     *
     * @param runnable The task to execute.
     */
    public abstract void runOnUiThread(Runnable runnable);

    /**
     * Tells if current thread is the main thread.
     *
     * @return True if called from the main thread, false otherwise.
     */
    public abstract boolean isMainThread();
}
