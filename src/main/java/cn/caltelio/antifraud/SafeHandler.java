/*
 * Wraps an Android Handler so that posted work and message callbacks are reached only through weak
 * references. Each posted Runnable gets a TaskNode in a doubly linked list behind a sentinel head,
 * and the Handler receives the node's PostedRunnable rather than the Runnable itself. The list
 * holds the strong references that keep pending Runnables alive. A node unlinks itself when it
 * runs, or is unlinked by removeCallbacks or removeCallbacksAndMessages(null). Messages go to the
 * Handler.Callback through a weak reference, and the callback field keeps that callback reachable
 * for this object's lifetime.
 */
package cn.caltelio.antifraud;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {

    /**
     * One lock is shared by every node, so list changes from any thread are serialized. It must be
     * reentrant because removeRunnable and removeCallbacksAndMessages call unlink while already
     * holding it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Its runnable is null, and searches start from its next node, so the head itself is never
     * matched or unlinked.
     */
    final TaskNode tasks = new TaskNode(lock, null); // sentinel head
    private final CallbackHandler handler;
    /**
     * A strong reference that keeps the callback alive as long as this object, because
     * CallbackHandler holds it only weakly.
     */
    private final Handler.Callback callback;

    public SafeHandler() {
        callback = null;
        handler = new CallbackHandler();
    }

    public SafeHandler(Handler.Callback callback) {
        this.callback = callback;
        // The Handler binds to the calling thread's Looper, so build this on a thread that has
        // one.
        handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    private PostedRunnable wrapRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode task = new TaskNode(lock, runnable);
        // New nodes go right after the head, so the newest task comes first in the list.
        tasks.insertAfter(task);
        // The Handler gets this wrapper; removeCallbacks needs the same wrapper object to cancel
        // it later.
        return task.posted;
    }

    public final boolean post(Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Only the most recent node for this Runnable is unlinked and its wrapper cancelled. If
        // the same Runnable was posted several times, the earlier posts stay queued.
        PostedRunnable first = tasks.removeRunnable(runnable);
        if (first != null) {
            handler.removeCallbacks(first);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        // Only a null token, which removes every pending callback and message, also unlinks every
        // node.
        if (token == null) {
            lock.lock();
            try {
                while (tasks.next != null) {
                    // unlink points the head's next at the following node, so the loop ends once
                    // the list is empty.
                    tasks.next.unlink();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    /**
     * 通过弱引用把消息转交给回调
     */
    private static class CallbackHandler extends Handler {

        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // Built without a callback, so messages are dropped.
            if (callbackRef == null) {
                return;
            }

            Handler.Callback callback = callbackRef.get();
            // The callback has been collected, so the message is dropped.
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    static class TaskNode {
        TaskNode next;
        TaskNode previous;
        Lock lock;
        /**
         * A strong reference: while the node is linked, the Runnable cannot be collected.
         */
        final Runnable runnable;
        final PostedRunnable posted;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper refers back only weakly, so the Handler's queue alone does not keep the
            // node or the Runnable alive.
            this.posted = new PostedRunnable(new WeakReference<Runnable>(runnable),
                    new WeakReference<>(this));
        }

        public void insertAfter(TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    // The old first node must point back to the new one before the head's next is
                    // replaced.
                    next.previous = node;
                }
                node.next = next;
                next = node;
                node.previous = this;
            } finally {
                lock.unlock();
            }
        }

        public PostedRunnable removeRunnable(Runnable runnable) {
            lock.lock();
            try {
                TaskNode node = next;
                while (node != null) {
                    // Matches by identity, not equals.
                    if (node.runnable == runnable) {
                        return node.unlink();
                    }
                    node = node.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }

        public PostedRunnable unlink() {
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                // Clearing both links makes a second unlink leave its former neighbours untouched.
                next = previous = null;
            } finally {
                lock.unlock();
            }
            // Returned even when the node was already unlinked.
            return this.posted;
        }
    }

    static class PostedRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> taskRef;

        PostedRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> taskRef) {
            this.runnableRef = runnableRef;
            this.taskRef = taskRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode task = taskRef.get();
            // Unlinks first, so the node drops its strong reference before the task runs; a
            // collected node has nothing left to unlink.
            if (task != null) {
                task.unlink();
            }

            // The Runnable can only be gone once its node was unlinked, for example by a remove;
            // the run is then skipped.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
