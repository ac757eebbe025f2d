/*
 * Finishes the wrapped activity when a dialog is cancelled, when a dialog button is clicked, or
 * when it is run as a Runnable; all three paths end in run().
 */
package cn.caltelio.cardscanlib;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    private final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
