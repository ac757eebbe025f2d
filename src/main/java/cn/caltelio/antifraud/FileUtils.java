/*
 * Appends batches of text lines to files in one directory and names each finished file after a
 * salted MD5 of its content, so a later reader can tell whether a file changed after it was named.
 * writeLinesToFile picks a file under the size limit whose name still matches its checksum,
 * deleting mismatched ones, or else creates a file named by the current time. It appends the lines
 * and then copies the data into a file named by the new checksum. findOldestFile lets a consumer
 * take the oldest file, and getCacheDirectory picks a cache folder, falling back from external to
 * internal storage.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Description :文件处理工具类
 */

public class FileUtils {
    /*
     * 获取缓存文件夹
     */
    public static File getCacheDirectory(Context context) {
        // Stays empty if the storage state query throws, and an empty state then counts as not
        // mounted.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ne) {
        } catch (IncompatibleClassChangeError ie) {
        }
        File file;
        // From KitKat on, the app's external cache needs no permission; on older releases the
        // permission is checked before the path is built by hand.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                file = context.getExternalCacheDir();
            } else if (hasExternalStoragePermission(context)) {
                file = getExternalCacheDirectory(context);
            } else {
                file = null;
            }
        } else {
            file = null;
        }

        // Falls back to the internal cache when external storage is missing, unmounted or
        // unusable.
        if (file == null) {
            file = context.getCacheDir();
        }

        // Last resort: builds the usual internal cache path from the package name.
        if (file == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            file = new File(cacheDirPath);
        }

        return file;
    }

    /**
     * 在指定目录中查找可写入的文件
     *
     * @param parentDir     父目录
     * @param mParamMaxSize 文件最大值
     */
    private static File findOrCreateWriteFile(File parentDir, long mParamMaxSize) {
        // Returns the first file in listing order that is below the size limit and whose name
        // matches its checksum, so later appends keep going into it. Files under the limit with a
        // wrong name are deleted, and files at or over the limit are left alone. Example: with a
        // limit of 1024, a valid 500-byte file is reused and a 2048-byte file is skipped.
        if (parentDir == null) {
            return null;
        }
        File needWriteFile = null;

        // Creates the directory so that the new file below can be made inside it.
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File[] files = parentDir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.length() < mParamMaxSize) {
                    if (isChecksumNameValid(file)) {
                        needWriteFile = file;
                        break;
                    }
                    // 校验值不匹配的文件直接删除
                    file.delete();
                }
            }
        }

        if (needWriteFile == null) {
            Logger.logDebug("FileUtils:writeToFilePre,create new write file");
            // A new file is named by the current time in milliseconds; the rename after writing
            // replaces this with the checksum name.
            needWriteFile = new File(parentDir.getAbsolutePath() + File.separator + System.currentTimeMillis());
            try {
                // A failed create is only logged. The returned File may not exist yet, and the
                // append stream opened later then creates it or fails.
                needWriteFile.createNewFile();
            } catch (IOException ioe) {
                Logger.logWarning("FileUtils:writeToFilePre>>close, createNewFile exception is IOException");
            }
        }

        return needWriteFile;
    }

    /**
     * 往指定目录的文件中写入指定列表的数据
     *
     * @param parentDir     父目录
     * @param strList 数据内容
     * @param mParamMaxSize 目录下的每个文件最大值
     */
    public static File writeLinesToFile(File parentDir, List<String> strList, long mParamMaxSize) {
        // Returns null when the list is null or empty or when writing fails; otherwise it returns
        // the file named by its checksum.
        File file = null;

        if (strList != null && strList.size() > 0) {
            File needWriteFile = findOrCreateWriteFile(parentDir, mParamMaxSize);
            BufferedWriter bw = null;
            boolean written = false;

            try {
                // Opened in append mode, so a reused file keeps its earlier lines and the new ones
                // follow; the text is UTF-8.
                bw = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(needWriteFile, true), "UTF-8"
                        )
                );
                for (String line : strList) {
                    // Null entries are skipped without writing a blank line.
                    if (line != null) {
                        bw.write(line);
                        bw.newLine();
                    }
                }
                bw.flush();
                // Set only after the flush succeeds, so a write that failed part way is not
                // renamed.
                written = true;
            } catch (FileNotFoundException e) {
                Logger.logWarning("FileUtils:writeToFile>>write, exception is FileNotFoundException");
            } catch (IOException e) {
                Logger.logWarning("FileUtils:writeToFile>>write, exception is IOException");
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException ioe) {
                        Logger.logWarning("FileUtils:writeToFile>>close, exception is IOException");
                    }
                }
            }

            // 写入流关闭后再按校验值重命名
            if (written) {
                // The name covers the whole file, old lines plus new, which lets the next call
                // find the file valid and reuse it while it stays under the limit.
                file = renameToChecksumName(needWriteFile);
            }
        }

        return file;
    }

    /**
     * 移动文件
     * @param oldFilePath 原路径
     * @param newFilePath 新路径
     */
    public static boolean moveFile(String oldFilePath, String newFilePath) {
        // Copies line by line in UTF-8 and then deletes the source. It returns true only when the
        // copy reached the flush without an exception. Line breaks are rewritten with the platform
        // separator, and a last line with no newline gets one.
        boolean result = false;
        File oldFile = new File(oldFilePath);

        if (oldFile.exists()) {
            BufferedWriter bw = null;
            BufferedReader br = null;

            try {
                File newFile = new File(newFilePath);

                if (!newFile.exists()) {
                    // FileOutputStream without append truncates, so an existing target is
                    // overwritten rather than extended.
                    newFile.createNewFile();
                }
                bw = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(newFile), "UTF-8"
                        )
                );
                br = new BufferedReader(
                        new InputStreamReader(new FileInputStream(oldFile), "UTF-8")
                );

                String line;

                while ((line = br.readLine()) != null) {
                    bw.write(line);
                    bw.newLine();
                }

                bw.flush();

                // 删除原文件
                oldFile.delete();

                result = true;
            } catch (FileNotFoundException e) {
                Logger.logWarning("FileUtils:moveFile, exception is FileNotFoundException");
            } catch (IOException e) {
                Logger.logWarning("FileUtils:moveFile, exception is IOException");
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException ioe) {
                        Logger.logWarning("FileUtils:moveFile>>close, exception is IOException");
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ioe) {
                        Logger.logWarning("FileUtils:moveFile>>close, exception is IOException");
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取外部缓存文件夹
     */
    private static File getExternalCacheDirectory(Context context) {
        // Builds <external storage>/Android/data/<package>/cache by hand for releases before
        // KitKat.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");

        if (!appCacheDir.exists()) {
            // Returns null if the folder cannot be made, which sends getCacheDirectory to the
            // internal cache.
            if (!appCacheDir.mkdirs()) {
                return null;
            }

            try {
                // An empty .nomedia file tells the media scanner to skip this folder; it is made
                // only when the folder is new.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.logWarning("FileUtils:getExternalCacheDir>>createNewFile, exception is IOException");
            }
        }
        return appCacheDir;
    }

    /*
     * 是否有读写内存卡的权限
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED.
        return perm == 0;
    }

    /**
     * 获取指定目录下，修改时间最久远的文件
     * @param parentDir 目录
     * @param excludeFileName 目录下仅有一个文件且名称与之相同时返回null
     */
    public static File findOldestFile(File parentDir, String excludeFileName) {
        // With two or more entries, sorts them by last-modified time, oldest first, returns the
        // first and ignores the exclude name. With exactly one entry, it returns that entry unless
        // its name equals excludeFileName. Example: only "a" present with exclude "a" gives null;
        // with "a" and "b" present, the older one is returned even if it is "a". Entries may
        // include subdirectories.
        if (parentDir == null || !parentDir.exists()) {
            return null;
        }
        File[] files = parentDir.listFiles();
        if (files == null || files.length <= 0) {
            return null;
        }
        File oldestFile = null;
        boolean hasAtLeastOne2Compare = files != null && files.length > 1;

        if (hasAtLeastOne2Compare) {
            Arrays.sort(files, new Comparator() {
                public int compareByModified(File first, File second) {
                    // Maps the difference to its sign instead of casting it to int, so large time
                    // gaps cannot overflow.
                    long diff = first.lastModified() - second.lastModified();
                    return diff > 0L ? 1 : (diff == 0L ? 0 : -1);
                }

                @Override
                public int compare(Object first, Object second) {
                    return compareByModified((File) first, (File) second);
                }

                @Override
                public boolean equals(Object other) {
                    return true;
                }
            });
            // Ties keep listing order, because Arrays.sort on objects is stable.
            oldestFile = files[0];
        } else {
            oldestFile = files[0];
        }

        if (!hasAtLeastOne2Compare && excludeFileName != null && oldestFile.getName().equals(excludeFileName)) {
            return null;
        }

        return oldestFile;
    }

    /**
     * 检查指定文件的校验值是否与文件的名称匹配
     */
    public static boolean isChecksumNameValid(File file) {
        // Recomputes the checksum from the current content, so any change after naming makes the
        // name invalid. An unreadable file gives an empty content hash instead of throwing.
        boolean result = file.getName().equals(computeChecksumName(file));

        return result;
    }

    /**
     * 修改文件名为校验值
     */
    private static File renameToChecksumName(File file) {
        // The target name is computed from the source content before the copy.
        File newFile = new File(file.getParent() + File.separator + computeChecksumName(file));

        try {
        newFile.createNewFile();

        boolean move = moveFile(file.getAbsolutePath(), newFile.getAbsolutePath());

        // On a failed copy, the empty target is deleted but its File is still returned, and the
        // source remains in place.
        if (!move) {
            newFile.delete();
        }
        } catch (IOException ex) {
            Logger.logDebug("move file by renameFile crash with IOException");
        }

        return newFile;
    }

    /**
     * 计算文件的校验值
     */
    private static String computeChecksumName(File file) {
        // Salted double hash: the content's MD5 hex is joined with a fixed suffix and hashed
        // again, which gives a 32-character lowercase hex name.
        String checksumOfContent = Md5Utils.fileMd5(file);
        return Md5Utils.md5Of(checksumOfContent + "YR8qMdRM00lRQZbI6J/3RA==");
    }
}
