/*
 * ScrollView that hides the keyboard when the user taps its content. On ACTION_UP with less than
 * 10 pixels of vertical movement since ACTION_DOWN, and with an input method active, it closes the
 * keyboard, clears EditText focus and consumes the event. Drags and all other events scroll as
 * usual. setSelfKeyBoard supplies a KeyboardController that is closed instead of the system soft
 * input while it is shown.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.caltelio.lib.widget.keyboard.KeyboardController;

public class KeyBoardScrollView extends ScrollView {
    private final Context mContext;
    /**
     * Looked up in the constructor, and looked up again on touch if it is null.
     */
    private InputMethodManager mInputMethodManager;
    private KeyboardController keyBoard;

    public KeyBoardScrollView(Context context) {
        this(context, null);
    }

    public KeyBoardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Recursively clears focus from each focused EditText anywhere below vg.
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
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a drag.
     */
    private float touchDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is still passed on so that the scroll view can start tracking a drag or
                // fling.
                touchDownY = event.getY();
                return super.onTouchEvent(event);
            // CANCEL goes straight to the scroll view so it can reset its state.
            case MotionEvent.ACTION_CANCEL:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // a tap (little vertical movement) hides the keyboard instead of scrolling
                if (Math.abs(event.getY() - touchDownY) < 10.0f) {
                    // Example: a down at y=300 and an up at y=306 differ by 6, which is under 10,
                    // so this counts as a tap; an up at y=320 scrolls normally. When the keyboard
                    // is closed, returning true skips ScrollView's own handling of this UP.
                    if (mInputMethodManager.isActive()) {
                        // A shown custom keyboard is closed through its own calls; otherwise the
                        // system soft input for this window is hidden.
                        if (keyBoard != null && keyBoard.keyboardShown) {
                            keyBoard.hideSoftInput();
                            keyBoard.dismiss();
                            keyBoard.hide();
                        } else {
                            mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                        }
                        clearEditTextFocus(this);
                        return true;
                    }
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(event);
            default:
                // getAction() keeps the pointer-index bits, so secondary-pointer events land here
                // and are passed to the scroll view.
                return super.onTouchEvent(event);
        }
    }

    public void setSelfKeyBoard(KeyboardController keyboard) {
        keyBoard = keyboard;
    }
}
