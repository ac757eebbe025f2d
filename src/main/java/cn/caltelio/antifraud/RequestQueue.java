package cn.caltelio.antifraud;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 正在进行的请求，按 tag 取消
 */
public class RequestQueue<T extends RequestQueue.Entry> {
    public interface Entry {
        Object getTag();

        void cancel();
    }

    private Set<T> entries;

    public synchronized void start() {
        if (entries == null) {
            entries = new LinkedHashSet<>();
        }
    }

    public synchronized void add(T entry) {
        if (entries != null) {
            entries.add(entry);
        }
    }

    public synchronized void remove(T entry) {
        if (entries != null) {
            entries.remove(entry);
        }
    }

    public void cancelByTag(Object tag) {
        List<T> matched = new ArrayList<>();
        synchronized (this) {
            if (entries == null) {
                return;
            }
            for (T entry : entries) {
                if (tag.equals(entry.getTag())) {
                    matched.add(entry);
                }
            }
            entries.removeAll(matched);
        }
        for (T entry : matched) {
            entry.cancel();
        }
    }
}
