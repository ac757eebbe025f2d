/*
 * Buffers event strings in memory and writes them to files in the data dir on background threads.
 * addEvent trims its input, drops empty strings and flushes automatically at 50 buffered events.
 * flush hands a snapshot of the buffer to a WriteTask and clears the buffer. WriteTask holds the
 * write lock while writing and migrating, so two tasks never work on the data files at once, and a
 * failed write puts its events back into the buffer.
 */
package cn.caltelio.antifraud;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class EventRecorder {
    private DataManager manager;
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Synchronized because callers of getEvents receive this same list.
     */
    private List<String> events = Collections.synchronizedList(new ArrayList());
    private DataManager.UploadThreadFactory threadFactory;

    private class WriteTask implements Runnable {
        private List<String> events;
        private boolean forceMigrate;

        WriteTask(boolean forceMigrate, List<String> events) {
            this.events = events;
            this.forceMigrate = forceMigrate;
        }

        @Override
        public void run() {
            // Held through migration as well as writing, so a migration never moves a file that
            // another task is still writing.
            EventRecorder.this.lock.writeLock().lock();
            boolean written = false;
            // An empty snapshot, as from flushAll with nothing buffered, skips writing but still
            // migrates when forced.
            if (this.events.size() != 0) {
                File writeLinesToFile = FileUtils.writeLinesToFile(EventRecorder.this.manager.getDataDir(), this.events, EventRecorder.this.manager.getMaxFileSize());
                if (writeLinesToFile == null || !writeLinesToFile.exists()) {
                    written = false;
                } else {
                    written = true;
                }
                if (!written) {
                    Logger.logWarning("writeToFile>>runnable,when write failed , so re record to event list");
                    for (String addEvent : this.events) {
                        // Re-adding can reach 50 again and start another WriteTask. It runs on a
                        // new thread and waits for this lock.
                        EventRecorder.this.addEvent(addEvent);
                    }
                }
            }
            if (this.forceMigrate || written) {
                Logger.logDebug("writeToFile>>runnable,when write succeed,so check to migrate");
                // forceMigrate is passed as both moveAll and uploadAlways. A normal successful
                // write only migrates oversized files, and it uploads only if one of them moved.
                EventRecorder.this.manager.migrateData(this.forceMigrate, this.forceMigrate);
            }
            EventRecorder.this.lock.writeLock().unlock();
        }
    }

    EventRecorder(DataManager dataManager, DataManager.UploadThreadFactory uploadThreadFactory) {
        this.manager = dataManager;
        this.threadFactory = uploadThreadFactory;
    }

    private void flushToFile(boolean forceMigrate) {
        ArrayList snapshot;
        // Copying and clearing under the list's own monitor means events added at the same moment
        // are neither lost nor written twice.
        synchronized (this.events) {
            snapshot = new ArrayList(this.events);
            this.events.clear();
        }
        this.threadFactory.execute(new WriteTask(forceMigrate, snapshot), "");
    }

    List<String> getEvents() {
        return this.events;
    }

    void addEvent(String event) {
        if (event != null) {
            String trim = event.trim();
            if (trim.length() != 0) {
                Logger.logDebug("record single event:" + trim);
                this.events.add(trim);
                // Example: the 50th buffered event triggers flushToFile(false).
                if (this.events.size() >= 50) {
                    flushToFile(false);
                }
            }
        }
    }

    void flush(boolean forceMigrate) {
        // flush(false) with an empty buffer does nothing, while flush(true) always runs so that
        // migration and upload happen.
        if (this.events.size() > 0 || forceMigrate) {
            Logger.logDebug("record all event to file,events size is " + this.events.size());
            flushToFile(forceMigrate);
        }
    }
}
