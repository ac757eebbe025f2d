/*
 * Relays one camera auto-focus result to a Handler. setHandler stores the target and message code.
 * onAutoFocus then posts that code with the success flag 1.5 seconds later and forgets the
 * handler.
 */
package cn.caltelio.scanqrlib;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusPoster implements Camera.AutoFocusCallback {

    private static final String TAG = "";

    private Handler mHandler;
    private int messageWhat;

    void setHandler(Handler handler, int message) {
        mHandler = handler;
        messageWhat = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(messageWhat, success);
            // Simulate continuous autofocus by sending a focus message every
            // 1.5 seconds.
            mHandler.sendMessageDelayed(msg, 1500L);
            // Dropping the handler means each setHandler call yields at most one message, so a
            // later callback only logs.
            mHandler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
