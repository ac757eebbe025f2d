/*
 * Frame layout that, when a touch reaches it unhandled while an input method is active, closes the
 * keyboard and clears focus from the EditTexts inside it. A KeyboardController given through
 * setSelfKeyBoard is closed instead of the system soft input while it reports keyboardShown.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.caltelio.lib.widget.keyboard.KeyboardController;

public class KeyBoardFrameLayout extends FrameLayout {
    /**
     * Fetched in the constructor and fetched again on touch if it came back null.
     */
    private InputMethodManager inputMethodManager;
    private KeyboardController keyBoard;

    public KeyBoardFrameLayout(Context context) {
        this(context, null);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Depth-first walk that clears focus from each focused EditText. Other view groups are
     * searched recursively and plain views are skipped.
     */
    private void clearEditTextFocus(ViewGroup vg) {
        int count = vg.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                View childView = vg.getChildAt(i);
                if (childView instanceof EditText && childView.hasFocus()) {
                    childView.clearFocus();
                } else if (childView instanceof ViewGroup) {
                    clearEditTextFocus((ViewGroup) childView);
                }
            }
        }
    }

    /**
     * Reached only for touches that no child consumed. Returning true consumes the event, so the
     * rest of the gesture also arrives here. With no active input method the touch goes to
     * FrameLayout as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive()) {
            // A shown custom keyboard is closed through its own three calls; otherwise the system
            // soft input for this window is hidden.
            if (keyBoard != null && keyBoard.keyboardShown) {
                keyBoard.hideSoftInput();
                keyBoard.dismiss();
                keyBoard.hide();
            } else {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            clearEditTextFocus(this);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setSelfKeyBoard(KeyboardController keyboard) {
        keyBoard = keyboard;
    }
}
