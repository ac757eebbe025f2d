package cn.caltelio.scanqrlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.caltelio.antifraud.QrImageReader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.CountDownLatch;

/**
 * Decodes camera preview frames off the main thread. A frame (message 5 or 9: data, width,
 * height) is turned upright, cut to the scan box of the activity and read; the text goes back to
 * the activity's handler as message 6, a frame without a code asks for the next one with message 7.
 */
final class DecodeThread extends Thread {
    private static final int QUIT = 10;

    private final CaptureActivity activity;
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity) {
        this.activity = activity;
    }

    Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 5 || message.what == 9) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    void onDestroy() {
        getHandler().sendEmptyMessage(QUIT);
    }

    private void decode(byte[] data, int width, int height) {
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        String text = null;
        if (data != null && !activity.isScanPaused()) {
            // The camera lies sideways: turn the frame upright, as the scan box is measured.
            byte[] upright = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    upright[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int w = height;
            int h = width;
            int left = activity.getX();
            int top = activity.getY();
            int boxWidth = activity.getScanWidth();
            int boxHeight = activity.getScanHeight();
            if (boxWidth <= 0 || boxHeight <= 0 || left + boxWidth > w || top + boxHeight > h) {
                left = 0;
                top = 0;
                boxWidth = w;
                boxHeight = h;
            }
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, w, h, left, top, boxWidth, boxHeight, false);
                Result result = new QrImageReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (text != null) {
            Message.obtain(target, 6, text).sendToTarget();
        } else {
            Message.obtain(target, 7).sendToTarget();
        }
    }
}
