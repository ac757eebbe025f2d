/*
 * Moves data files from the data dir into the cache dir that the uploader reads, then may start an
 * upload. currentFileName holds the name of the file being moved, so the uploader's oldest-file
 * search skips it; at all other times it is null.
 */
package cn.caltelio.antifraud;

import java.io.File;

class DataMigrator {
    private String currentFileName = null;
    private DataManager manager;

    DataMigrator(DataManager dataManager) {
        this.manager = dataManager;
    }

    private boolean moveToCache(File file) {
        File cacheDir = this.manager.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The file keeps its own name in the cache dir.
        return FileUtils.moveFile(file.getAbsolutePath(), cacheDir.getAbsolutePath() + File.separator + file.getName());
    }

    String getCurrentFileName() {
        return this.currentFileName;
    }

    /**
     * moveAll moves every valid data file regardless of size; uploadAlways starts an upload even when nothing
     * moved. Files that fail the checksum-name check are deleted, not moved.
     */
    void migrateFiles(boolean moveAll, boolean uploadAlways) {
        File dataDir = this.manager.getDataDir();
        boolean upload = uploadAlways;
        if (dataDir != null && dataDir.exists()) {
            File[] listFiles = dataDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Example: with moveAll false, a 300,000-byte file (more than 204800) is
                    // moved, while a 100,000-byte file stays to collect more lines. Subdirectories
                    // are ignored.
                    if (file.isFile() && (moveAll || file.length() > this.manager.getMaxFileSize())) {
                        if (FileUtils.isChecksumNameValid(file)) {
                            this.currentFileName = file.getName();
                            if (moveToCache(file)) {
                                Logger.logDebug("migrateData>>real to migrate,migrate data succed, so delete it");
                                // The source is deleted after a successful move, and only a
                                // successful move sets upload.
                                file.delete();
                                upload = true;
                            }
                            // Cleared whether or not the move succeeded.
                            this.currentFileName = null;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        }
        if (upload) {
            // The upload runs as the "dataUpload" task, so this call is dropped while an upload
            // thread is still alive.
            this.manager.uploadCachedData();
        }
    }
}
