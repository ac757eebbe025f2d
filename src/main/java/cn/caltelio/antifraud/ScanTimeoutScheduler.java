/*
 * Runs an ActivityFinisher for the given activity after 300 seconds unless the timer is reset. The
 * constructor starts the countdown, and resetTimer cancels the pending task and schedules a fresh
 * one. shutdown cancels the task and stops the single daemon thread.
 */
package cn.caltelio.antifraud;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import cn.caltelio.cardscanlib.ActivityFinisher;

public final class ScanTimeoutScheduler {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private final Activity activity;
    private ScheduledFuture<?> timerFuture = null;

    public ScanTimeoutScheduler(Activity activity) {
        this.activity = activity;
        resetTimer();
    }

    private void cancel() {
        if (timerFuture != null) {
            // cancel(true) also interrupts the task if it is already running.
            timerFuture.cancel(true);
            timerFuture = null;
        }
    }

    public void resetTimer() {
        cancel();
        timerFuture = executor.schedule(new ActivityFinisher(activity), 300L, TimeUnit.SECONDS);
    }

    public void shutdown() {
        cancel();
        // After shutdown the executor rejects new tasks, so resetTimer must not be called again.
        executor.shutdown();
    }

    /**
     * Thread factory creating daemon threads, so that the java process can exit properly w/o explicitly being killed
     */
    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    }
}
