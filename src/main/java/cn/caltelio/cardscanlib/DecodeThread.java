/*
 * Runs a background looper thread whose handler takes captured image bytes sent as message 4. It
 * crops them to the scan region reported by ScanHost, scales and rotates them, and re-encodes them
 * as JPEG. It then writes the result to a cache file. The outcome goes back to the host's handler
 * as message 4 with the file path, or as message 5 when no file exists. The thread must be started
 * before getHandler() is called, since that call waits on a latch that run() releases.
 */
package cn.caltelio.cardscanlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import cn.caltelio.antifraud.ImageUtils;
import cn.caltelio.antifraud.Md5Hasher;
import cn.caltelio.antifraud.CacheDirectories;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    ScanHost scanHost;
    private DecodeHandler decodeHandler;
    /**
     * Released once by run() after decodeHandler is assigned; an interrupt ends the wait early, so
     * getHandler can then return null.
     */
    private final CountDownLatch readyLatch;
    private int orientation;
    /**
     * Static, so it is shared by every decoder; when it is 1, each saved image gets an extra
     * 180-degree turn.
     */
    public static int rotate180;

    DecodeThread(ScanHost scanner, int orientation) {
        super("DecodeThread");
        this.scanHost = scanner;
        this.orientation = orientation;
        readyLatch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            readyLatch.await();
        } catch (InterruptedException ie) {
        }
        return decodeHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        decodeHandler = new DecodeHandler(scanHost, Looper.myLooper(), orientation);
        // The latch is released before loop() because loop() blocks until the looper quits, which
        // would leave getHandler waiting for good.
        readyLatch.countDown();
        Looper.loop();
    }

    public void onDestroy() {
        // Waits for run() to make the handler, so a thread destroyed right after it started still
        // quits its looper.
        if (getHandler() != null) {
            decodeHandler.onDestroy();
        }
        if (scanHost != null) {
            scanHost = null;
        }
    }

    public static class DecodeHandler extends Handler {

        private ScanHost scanHost;
        Md5Hasher fileNamer = new Md5Hasher();
        private final int orientation;

        public DecodeHandler(ScanHost scanner, Looper looper, int orientation) {
            super(looper);
            this.scanHost = scanner;
            this.orientation = orientation;
        }

        @Override
        public void handleMessage(Message message) {
            // Other message codes are ignored; obj must be a byte array of encoded image data.
            if (message.what == 4) {
                decodeAndSave((byte[]) message.obj);
            }
        }

        private void decodeAndSave(byte[] buffer) {
            if (buffer == null) return;
            Bitmap bitmap = null;
            final float width, height;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel, which halves memory compared with the
                // default ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap source = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
                width = source.getWidth();
                height = source.getHeight();
                // Offsets and scales are fractions of the decoded size: a 2000x1500 picture with
                // offsets 0.1 and 0.2 and scales 0.8 and 0.6 is cropped from (200, 300) to
                // 1600x900; a crop outside the bitmap throws and is caught below.
                bitmap = Bitmap.createBitmap(source, (int) (width * scanHost.getOffsetX()), (int) (height * scanHost.getOffsetY()), (int) (width * scanHost.getScaleX()), (int) (height * scanHost.getScaleY()));
                Matrix matrix = new Matrix();
                // Taking the larger factor makes the result at least 1024 wide and 768 high; for a
                // 1600x900 crop, max(0.64, 0.853) gives about 1365x768, and small crops are scaled
                // up.
                float scale = Math.max(1024.0f / bitmap.getWidth(), 768.0f / bitmap.getHeight());
                matrix.postScale(scale, scale);
                if (orientation == 1) {
                    matrix.postRotate(90.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                }
                if (1 == DecodeThread.rotate180) {
                    matrix.postRotate(180.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The input buffer is replaced by quality-80 JPEG bytes of the transformed image,
                // and these bytes are written below.
                buffer = ImageUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80);
                source.recycle();
            } catch (Exception ex) {
                // on failure the original picture data is saved
            } finally {
                // This recycles the last bitmap assigned: the transformed one on success, or the
                // crop if the second createBitmap threw.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            String filePath = null;
            // A local copy keeps the host usable for the rest of the method even if onDestroy
            // nulls the field from another thread.
            ScanHost host = scanHost;
            if (host != null) {
                // The file name is a hash of this thread's CPU time, placed in the resolved cache
                // directory.
                File mediaFile = new File(CacheDirectories.resolveCacheDir(host.getApplicationContext(), true).getAbsolutePath(), "" + fileNamer.hashToBase36(String.valueOf(SystemClock.currentThreadTimeMillis())) + ".jpg");
                if (mediaFile.exists()) {
                    mediaFile.delete();
                }
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(mediaFile));
                    bos.write(buffer);
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // A failed write removes the partial file, so the exists() check below sends
                    // message 5 instead of a path.
                    mediaFile.delete();
                }
                filePath = mediaFile.getAbsolutePath();
                ImageUtils.readPictureDegree(filePath);

                if (host.getHandler() != null) {
                    Message message = Message.obtain();
                    if (mediaFile.exists()) {
                        message.what = 4;
                        message.obj = mediaFile.getAbsolutePath();
                    } else {
                        message.what = 5;
                    }
                    host.getHandler().sendMessage(message);
                }
            }
        }

        /**
         * scanHost is nulled after quitting, so the looper is quit at most once, which lets run()
         * return and the thread end; pending messages are dropped either way.
         */
        public void onDestroy() {
            if (scanHost != null) {
                getLooper().quit();
                scanHost = null;
            }
            removeCallbacksAndMessages(null);
        }

    }
}
