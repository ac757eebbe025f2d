/*
 * Forwards one camera auto-focus result to a Handler: setHandler stores the target and message
 * code, and onAutoFocus posts the success flag as a Boolean 1.5 seconds later.
 */
package cn.caltelio.cardscanlib;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
    private static final String TAG = "a";
    private Handler                    handler;
    private int                        messageWhat;

    AutoFocusHandler(){
    }

    void setHandler(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            handler.sendMessageDelayed(message, 1500L);
            // Cleared so a later focus callback without a new setHandler call is only logged.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }

    }

}
