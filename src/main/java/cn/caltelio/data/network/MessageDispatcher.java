/*
 * Wraps an Android Handler that forwards each message to a Handler.Callback, which it reaches
 * through a weak reference; the dispatcher itself also keeps the callback in a strong field. A
 * handler built with no callback drops every message. DispatchNode forms a doubly linked list
 * guarded by one shared lock, and sentinel is its head. Each node's NodeRunnable unlinks the node
 * before running its task.
 */
package cn.caltelio.data.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MessageDispatcher {
    /**
     * This strong field keeps the callback reachable at least as long as this dispatcher, despite
     * the weak reference inside the handler.
     */
    private final Handler.Callback callback;
    private final CallbackHandler handler;

    public MessageDispatcher() {
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public MessageDispatcher(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    /**
     * One lock shared by every node created with it, so all unlinks are serialized.
     */
    private Lock lock = new ReentrantLock();

    final DispatchNode sentinel =  new DispatchNode(lock, null); // 哨位节点 即链头

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackWeakRef;

        /**
         * Handler's no-argument constructor binds to the calling thread's Looper; with no
         * callback, every message is dropped.
         */
        CallbackHandler() {
            this.callbackWeakRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> callbackWeakRef) {
            super(looper);
            this.callbackWeakRef = callbackWeakRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if(callbackWeakRef == null) {
                return;
            }

            Callback callback = this.callbackWeakRef.get();
            if(callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }


    // 链节点
    static class DispatchNode {
        DispatchNode prev; // 前驱
        DispatchNode next; // 后继
        final Runnable task; // 分发任务
        final NodeRunnable runner; // 增强型runnable

        Lock lock;

        /**
         * The runner holds this node and the task only weakly; the node's own task field keeps the
         * task reachable for as long as the node is.
         */
        public DispatchNode(Lock lock, Runnable task) {
            this.task = task;
            this.lock = lock;
            this.runner = new NodeRunnable(new WeakReference<Runnable>(task), new WeakReference<DispatchNode>(this));
        }

        /**
         * Splices the node out under the shared lock and clears both links, so calling it twice
         * changes nothing; returns the node's runner.
         */
        public NodeRunnable unlink() {
            lock.lock();
            try {
                // 断链
                if(prev != null) {
                    prev.next = next;
                }
                if(next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;

            } finally {
                lock.unlock();
            }

            return runner;
        }
    }

    // 增强式runnable 可store在node节点中方便执行期间对node节点进行操作（如删除操作）
    static class NodeRunnable implements Runnable {
        private final WeakReference<Runnable> taskRef;
        private final WeakReference<DispatchNode> mynodeRef;

        NodeRunnable(WeakReference<Runnable> task, WeakReference<DispatchNode> mynode) {
            this.taskRef = task;
            this.mynodeRef = mynode;
        }

        @Override
        public void run() {
            Runnable task = taskRef.get();
            DispatchNode mynode = mynodeRef.get();
            // Unlinking first means the list no longer contains this node while its task runs.
            if(mynode != null) {
                mynode.unlink();
            }

            // If the task has already been collected, nothing runs.
            if(task != null) {
                task.run();
            }
        }
    }

}
