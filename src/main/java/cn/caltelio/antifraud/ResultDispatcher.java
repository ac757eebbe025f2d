package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the results of screens that the web pages open back to whoever asked: a listener given
 * with startForResult, or the page's file field.
 */
public class ResultDispatcher {
    private static final int REQUEST_FILE_CHOOSER = 1537;
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    private final SparseArray<ResultListener> listeners = new SparseArray<>();

    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void startForResult(Activity activity, Intent intent, int requestCode, ResultListener listener) {
        listeners.put(requestCode, listener);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listeners.remove(requestCode);
            listener.onResult(Activity.RESULT_CANCELED, null);
        }
    }

    /** Opens the picker that the page's file field asks for; the picked files go to the field. */
    public boolean handleFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        startForResult(activity, params.createIntent(), REQUEST_FILE_CHOOSER, new ResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        });
        return true;
    }

    /** True when the result was awaited here and has been handed on. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        ResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        listeners.remove(requestCode);
        listener.onResult(resultCode, data);
        return true;
    }
}
