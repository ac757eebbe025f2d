/*
 * Sends cached event files and one-off info strings to the server. uploadCachedData starts a chain
 * on the single upload thread. uploadNextFile picks the oldest cached file, skipping the one being
 * migrated, and uploadFile posts a signed, compressed, partly encrypted body. A response with code
 * "1000" deletes the file and moves on to the next one. Invalid or empty files are deleted and
 * skipped, while a failed or rejected request ends the chain and leaves its file for the next
 * trigger. uploadInfo encrypts a single string with a per-request key and posts it on a thread of
 * its own.
 */
package cn.caltelio.antifraud;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import cn.caltelio.data.network.ConfiguredHttpClient;
import cn.caltelio.data.network.HttpClient;
import cn.caltelio.data.network.ResponseCallback;

class DataUploader {
    private DataManager manager;
    private DataManager.UploadThreadFactory threadFactory;

    DataUploader(DataManager dataManager, DataManager.UploadThreadFactory uploadThreadFactory) {
        this.manager = dataManager;
        this.threadFactory = uploadThreadFactory;
    }

    private void uploadFile(final File file) {
        Logger.logDebug("start request upload,data is " + file.getName());
        HashMap<String, Object> buildUploadBody = buildUploadBody(file, String.valueOf(System.currentTimeMillis()));
        // A null body means the file was empty or unreadable, so it is deleted and the next file
        // is tried.
        if (buildUploadBody == null) {
            deleteAndNext(file);
            return;
        }
        new ConfiguredHttpClient.Builder().url(UrlConfig.uploadEventInfoUrl).connectTimeout(2).method(HttpClient.RequestMethod.POST).readTimeout(3600000).params(buildUploadBody).callback(new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(Throwable th) {
                // The file stays in the cache dir and is retried on a later upload.
                Logger.logWarning("Upload event request,when failed to upload, error is " + (th != null ? th.getMessage() : "null"));
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                // Any other code also keeps the file and stops the chain.
                if (jSONObject != null && jSONObject.optString("code", "").equals("1000")) {
                    Logger.logDebug("Upload event request,when succeed to upload");
                    DataUploader.this.deleteAndNext(file);
                }
            }
        }).build().send();
    }

    private HashMap<String, Object> buildUploadBody(File file, String timestamp) {
        String eventsJson;
        HashMap<String, Object> hashMap = new HashMap<>();
        BufferedReader bufferedReader = null;
        int i = 0;
        try {
            // Each line holds one event. Example: lines a and b build "[a,b,", and removing the
            // last comma gives "[a,b]". i counts the lines.
            StringBuilder sb = new StringBuilder("[");
            bufferedReader = new BufferedReader(new BufferedReader(new FileReader(file)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append(",");
                i++;
            }
            // An empty file gives no body.
            if (i == 0) {
                return null;
            }
            eventsJson = sb.deleteCharAt(sb.lastIndexOf(",")).append("]").toString();
        } catch (FileNotFoundException e2) {
            Logger.logWarning("encryptFile>>write, exception is FileNotFoundException");
            return null;
        } catch (IOException e3) {
            Logger.logWarning("encryptFile>>write, exception is IOException");
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    Logger.logWarning("FileUtils:writeToFile>>close, exception is IOException");
                }
            }
        }
        // ec is the event count, and the same count is the split offset below.
        hashMap.put("ec", i);
        // The key comes from the device id, timestamp and a fixed salt; the same timestamp is
        // sent as mmTs.
        String md5Of = Md5Utils.md5Of(DeviceInfoCollector.getImei() + timestamp + "YOUR_SIGNING_SALT");
        String encodeToString = Base64.encodeToString(GzipUtils.compress(eventsJson), Base64.NO_WRAP | Base64.URL_SAFE);
        // Only the 33 characters starting at the event count are encrypted; the rest is appended after "|"
        String substring = encodeToString.substring(i, i + 33);
        try {
            String sgd = ((Base64.encodeToString(AesCipher.encrypt(substring.getBytes("utf-8"), md5Of.getBytes("utf-8")), Base64.NO_WRAP | Base64.URL_SAFE) + "|") + encodeToString.substring(0, i)) + encodeToString.substring(i + 33);
            hashMap.put("sgd", sgd);
            StringBuilder ssgdSource = new StringBuilder();
            ssgdSource.append(i);
            ssgdSource.append(sgd);
            ssgdSource.append(md5Of);
            // ssgd is the MD5 of count + sgd + key, which ties the fields together for the server
            // to check.
            hashMap.put("ssgd", Md5Utils.md5Of(ssgdSource.toString()));
            hashMap.put("mmTs", timestamp);
            return hashMap;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadNextFile() {
        // Oldest file in the cache dir, leaving out the one the migrator is moving.
        File findOldestFile = FileUtils.findOldestFile(this.manager.getCacheDir(), this.manager.getCurrentFileName());
        // When no file is found, the chain ends. A file whose name fails the checksum check is
        // deleted, and the search repeats.
        if (findOldestFile == null || FileUtils.isChecksumNameValid(findOldestFile)) {
            if (findOldestFile != null) {
                uploadFile(findOldestFile);
            }
            return;
        }
        deleteAndNext(findOldestFile);
    }

    /**
     * Recursive: every deleted file adds one uploadNextFile call to the chain.
     */
    private void deleteAndNext(File file) {
        file.delete();
        uploadNextFile();
    }

    void uploadCachedData() {
        // The "dataUpload" name applies the factory's one-upload-thread rule.
        this.threadFactory.execute(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("start upload-acquisition-data thread");
                DataUploader.this.uploadNextFile();
            }
        }, "dataUpload");
    }

    void uploadInfo(final String info) {
        this.threadFactory.execute(new Runnable() {
            @Override
            public void run() {
                // If encoding failed, sd and ssd would be sent empty. UTF-8 is always available in
                // Java, though.
                String signature = "";
                String timestamp = String.valueOf(System.currentTimeMillis());
                // A new timestamp, and with it a new key, for each request. The timestamp is sent
                // as mmTs.
                String md5Of = Md5Utils.md5Of(DeviceInfoCollector.getImei() + timestamp + "YOUR_SIGNING_SALT");
                String encrypted = "";
                try {
                    encrypted = Base64.encodeToString(AesCipher.encrypt(info.getBytes("utf-8"), md5Of.getBytes("utf-8")), Base64.NO_WRAP | Base64.URL_SAFE);
                    signature = Md5Utils.md5Of(encrypted + md5Of);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new ConfiguredHttpClient.Builder().url(UrlConfig.uploadDeviceInfoUrl).method(HttpClient.RequestMethod.POST).connectTimeout(2).readTimeout(3600000).addParam("sd", encrypted).addParam("ssd", signature).addParam("mmTs", timestamp).callback(new ResponseCallback<JSONObject>() {
                    @Override
                    public void onFailure(Throwable th) {
                        Logger.logWarning("Upload info,when failed to upload, error is " + (th != null ? th.getMessage() : "null"));
                    }

                    @Override
                    public void onSuccess(JSONObject jSONObject) {
                        Logger.logDebug("Upload info,when succeed to upload");
                    }
                }).build().send();
            }
        }, "");
    }
}
