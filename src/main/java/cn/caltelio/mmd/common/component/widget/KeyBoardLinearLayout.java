/*
 * Linear layout that closes the keyboard and clears EditText focus when an unhandled touch reaches
 * it while an input method is active. A KeyboardController set through setSelfKeyBoard is closed
 * in place of the system soft input whenever its keyboardShown flag is true.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.caltelio.lib.widget.keyboard.KeyboardController;

public class KeyBoardLinearLayout extends LinearLayout {
    private final Context mContext;
    /**
     * Looked up in the constructor from mContext, and looked up again on touch if it is null.
     */
    private InputMethodManager mInputMethodManager;
    private KeyboardController keyBoard;

    public KeyBoardLinearLayout(Context context) {
        this(context, null);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Recursive walk that clears focus from each focused EditText below vg and descends into every
     * other view group.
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
     * Only touches that no child consumed arrive here. Returning true keeps the whole gesture in
     * this method. Without an active input method, LinearLayout handles the touch normally.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (mInputMethodManager.isActive()) {
            // The custom keyboard is closed with its three calls when shown; otherwise the system
            // soft input tied to this window's token is hidden.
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
