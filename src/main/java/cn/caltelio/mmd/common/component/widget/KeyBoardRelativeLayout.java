/*
 * Relative layout that, on an unhandled touch while an input method is active, hides the keyboard
 * and clears focus from nested EditTexts. If setSelfKeyBoard supplied a KeyboardController that
 * reports keyboardShown, that keyboard is closed instead of the system soft input.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.caltelio.lib.widget.keyboard.KeyboardController;

public class KeyBoardRelativeLayout extends RelativeLayout {
    private final Context mContext;
    /**
     * Obtained from mContext in the constructor, and obtained again on touch if it is null.
     */
    private InputMethodManager mInputMethodManager;
    private KeyboardController keyBoard;

    public KeyBoardRelativeLayout(Context context) {
        this(context, null);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Clears focus from each focused EditText found depth-first under vg, recursing into all other
     * view groups.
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
     * Called only when no child consumed the touch. Returning true means later events of the same
     * gesture also come here. When no input method is active, RelativeLayout handles the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (mInputMethodManager.isActive()) {
            // A shown custom keyboard is closed through its own calls; otherwise the system soft
            // input attached to this window is hidden.
            if (keyBoard != null && keyBoard.keyboardShown) {
                keyBoard.hideSoftInput();
                keyBoard.dismiss();
                keyBoard.hide();
            } else {
                mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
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
