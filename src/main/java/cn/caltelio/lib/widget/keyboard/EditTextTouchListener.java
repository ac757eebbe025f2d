/*
 * Opens the custom keyboard when the user lifts a finger from an EditText. On ACTION_UP it calls
 * showFor with the type and offset given at construction if the controller has no target or a
 * different target; if the touched view is already the target, it only suppresses the system
 * keyboard again. The view is cast to EditText, so it must be attached to one.
 */
package cn.caltelio.lib.widget.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextTouchListener implements View.OnTouchListener {
    private final KeyboardController controller;
    private int inputType = 1;
    private int scrollOffset = -1;

    public EditTextTouchListener(KeyboardController keyboardController, int inputType, int scrollOffset) {
        controller = keyboardController;
        this.inputType = inputType;
        this.scrollOffset = scrollOffset;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on ACTION_UP. Every path returns false, so the field's own touch handling,
        // such as cursor placement, still runs.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Amounts to: a controller exists and its target is not this view, with a null target
        // counting as different.
        if ((controller != null && controller.getTargetEditText() != null && view != controller.getTargetEditText()) || (controller != null && controller.getTargetEditText() == null)) {
            controller.showFor((EditText) view, inputType, scrollOffset);
            return false;
        } else if (controller != null) {
            controller.hideSystemKeyboard((EditText) view);
            return false;
        } else {
            return false;
        }
    }
}
