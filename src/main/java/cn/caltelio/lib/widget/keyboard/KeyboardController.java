/*
 * Runs a custom on-screen keyboard in place of the system input method for chosen EditText fields.
 * The constructor inflates a hidden keyboard container into the given LinearLayout, sizes it from
 * the screen dimensions, and sets up a handler that later scrolls the ScrollView. showFor hides
 * the system keyboard, then, after 400 ms if it had been showing, loads the XML layout for the
 * requested type into one of two CommonKeyBoardView instances, records it in the static fields
 * that the view's onDraw reads, and reveals the container. Key events come back through
 * keyActionListener, which edits the target's text, switches layouts or hides and notifies the
 * ActionListener. The static keyboards are class-wide, while targetEditText, inputType and
 * keyboardShown steer the show and hide decisions.
 */
package cn.caltelio.lib.widget.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.caltelio.lib.R;

import java.lang.reflect.Method;
import java.util.List;

public class KeyboardController {
    /**
     * Replaced with a fresh Keyboard each time loadKeyboardLayout builds that kind;
     * CommonKeyBoardView compares the current keyboard against these three to choose its drawing.
     */
    public static Keyboard abcKeyboard;
    /**
     * Written only through setKeyboard and read by CommonKeyBoardView.onDraw through
     * getCurrentKeyboard.
     */
    private static Keyboard currentKeyboard;
    public static Keyboard numericKeyboard;
    public static Keyboard symbolKeyboard;
    private final int widthPixels;
    private Activity activity;
    /**
     * Set true in showKeyboardView and false in hide and hideKeyboardView; showFor does nothing
     * when the same field, type and shown state already hold.
     */
    public boolean keyboardShown = false;
    private ActionListener actionListener;
    private final Context mContext;
    private View keyboardContainer;
    private CommonKeyBoardView keyboardView;
    /**
     * Points to the same view as keyboardContainer.
     */
    private View keyboardLayout;
    private Handler mHandler;
    private View parentLayout;
    private ScrollView scrollView;
    /**
     * True while the abc keyboard's letter labels and codes are upper case; reloading the abc
     * layout resets it.
     */
    private boolean shiftOn = false;
    private EditText targetEditText;
    private StateListener stateListener;
    /**
     * Selects the XML layout in loadKeyboardLayout: 1 to 5 and 8 are numeric variants, 6 is abc
     * and 7 is symbols.
     */
    private int inputType = 1;
    /**
     * A negative value skips scrolling; otherwise it is the y position the ScrollView scrolls to.
     */
    private int scrollOffset = 0;

    /**
     * Does nothing without a target field; its edits go to the target's Editable at the cursor
     * start.
     */
    private final KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        public void onKey(int primaryCode, int[] keyCodes) {
            if (targetEditText == null) {
                return;
            }
            Editable text = targetEditText.getText();
            int selectionStart = targetEditText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hide();
                if (actionListener != null) {
                    actionListener.onAction(primaryCode, targetEditText);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the character before the cursor, and nothing when the cursor is at 0:
                // "123" with the cursor at 3 becomes "12".
                if (text != null && text.length() > 0 && selectionStart > 0) {
                    text.delete(selectionStart - 1, selectionStart);
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // toggleShift rewrites the abc keys in place, and setting the same keyboard again
                // makes the view redraw them; currentKeyboard is not changed here.
                toggleShift();
                keyboardView.setKeyboard(abcKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                if (keyboardView.getRightType() == 4) {
                    hide();
                    if (actionListener == null) {
                        return;
                    }
                } else if (keyboardView.getRightType() != 5 || actionListener == null) {
                    return;
                }
                actionListener.onAction(keyboardView.getRightType(), targetEditText);
            } else if (primaryCode != 0) {
                // Custom key codes switch between the keyboard layouts
                if (primaryCode == 123123) {
                    shiftOn = false;
                    showFor(targetEditText, 8, -1);
                } else if (primaryCode == 456456) {
                    shiftOn = false;
                    showFor(targetEditText, 6, -1);
                } else if (primaryCode == 789789) {
                    shiftOn = false;
                    showFor(targetEditText, 7, -1);
                } else if (primaryCode != 741741) {
                    // Inserts the code as one character, so code 97 inserts "a", or "A" as code 65
                    // after shift.
                    text.insert(selectionStart, Character.toString((char) primaryCode));
                } else {
                    // 741741 switches to the abc layout (type 6), whose reload resets shiftOn.
                    showFor(targetEditText, 6, -1);
                }
            }
        }

        // Key previews stay off for the numeric types 1 to 5 and 8; on types 6 and 7 they are on,
        // except for shift, delete, the layout switch codes and code 32.
        public void onPress(int primaryCode) {
            if (!(inputType == 8 || inputType == 1 || inputType == 3 || inputType == 2 || inputType == 5 || inputType == 4)) {
                if (!(primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == 123123 || primaryCode == 456456 || primaryCode == 789789 || primaryCode == 32)) {
                    keyboardView.setPreviewEnabled(true);
                    return;
                }
            }
            keyboardView.setPreviewEnabled(false);
        }

        // Turns previews back on after shift for any type other than 8.
        public void onRelease(int primaryCode) {
            if (inputType != 8 && primaryCode == Keyboard.KEYCODE_SHIFT) {
                keyboardView.setPreviewEnabled(true);
            }
        }

        // Rebuilds the whole text with the string spliced in at the cursor, then moves the cursor
        // one past its old place: "ab|c" with "x" becomes "abx|c".
        public void onText(CharSequence charSequence) {
            if (targetEditText == null) {
                return;
            }
            Editable text = targetEditText.getText();
            int selectionStart = targetEditText.getSelectionStart();
            targetEditText.setText(text.subSequence(0, selectionStart) + charSequence.toString() + text.subSequence(selectionStart, text.length()));
            Selection.setSelection(targetEditText.getText(), selectionStart + 1);
        }

        public void swipeDown() {
        }

        public void swipeLeft() {
        }

        public void swipeRight() {
        }

        public void swipeUp() {
        }
    };

    /**
     * The context is cast to Activity, so it must be one; the key view is looked up only when a
     * layout is first shown.
     */
    public KeyboardController(Context context, LinearLayout linearLayout, ScrollView targetScrollView) {
        mContext = context;
        activity = (Activity) mContext;
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        initKeyboardView(linearLayout);
        initScrollHandler(linearLayout, targetScrollView);
    }

    /**
     * Keeps the static current keyboard and the view's keyboard in step so onDraw draws for the
     * layout actually shown.
     */
    private void setKeyboard(Keyboard keyboard) {
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * A message scrolls only when its what matches the current target's id, so a scroll queued for
     * a field that is no longer the target is dropped.
     */
    @SuppressLint({"HandlerLeak"})
    private void initScrollHandler(View view, ScrollView targetScrollView) {
        scrollView = targetScrollView;
        parentLayout = view;
        mHandler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (targetEditText != null && message.what == targetEditText.getId() && scrollView != null) {
                    scrollView.smoothScrollTo(0, scrollOffset);
                }
            }
        };
    }

    /**
     * Waits for the next layout pass, which follows showing the container, then queues the scroll
     * 500 ms later; the listener removes itself, so it fires once.
     */
    private void scrollToInput(final EditText editText, int offset) {
        scrollOffset = offset;
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Message message = new Message();
                message.what = editText.getId();
                mHandler.sendMessageDelayed(message, 500);
                parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Inflated without a parent, so adjustLayoutSize sees no layout params and sets its own
     * height; the container starts hidden.
     */
    private void initKeyboardView(LinearLayout linearLayout) {
        keyboardContainer = LayoutInflater.from(mContext).inflate(R.layout.keyboard_input, null);
        keyboardContainer.setVisibility(View.GONE);
        keyboardContainer.setBackgroundColor(activity.getResources().getColor(R.color.product_list_bac));
        adjustLayoutSize((LinearLayout) keyboardContainer);
        keyboardLayout = keyboardContainer;
        linearLayout.addView(keyboardLayout);
    }

    /**
     * Tests containment in the alphabet string, so "Q" and "q" pass while "1" fails; a run such as
     * "ab" also passes.
     */
    private boolean isLetter(String text) {
        return "abcdefghijklmnopqrstuvwxyz".contains(text.toLowerCase());
    }

    private void adjustLayoutSize(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        RelativeLayout relativeLayout = linearLayout.findViewById(R.id.keyboard_view_top_rl);
        TextView tipsTxt = linearLayout.findViewById(R.id.keyboard_tips_tv);
        TextView finishTxt = linearLayout.findViewById(R.id.keyboard_view_finish);
        // Both margins are 4.07% of the screen width: 43 px on a 1080 px screen.
        setViewMargins(tipsTxt, (int) (0.0407f * ((float) widthPixels)), 0, 0, 0);
        tipsTxt.setVisibility(View.VISIBLE);
        setViewMargins(finishTxt, 0, 0, (int) (0.0407f * ((float) widthPixels)), 0);
        finishTxt.setOnClickListener(new FinishClickListener());
        // The height is 39.1% of the screen height, less the top bar (5.3% of the height minus 6)
        // when that bar is gone. For a 1920 px screen that is 750 with the bar and about 654
        // without.
        if (layoutParams == null) {
            float hiddenBarHeight = 0.0f;
            if (relativeLayout.getVisibility() == View.GONE) {
                hiddenBarHeight = (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.053f) - 6.0f;
            }
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.391f) - hiddenBarHeight)));
        } else {
            layoutParams.height = (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.391f);
        }
        // The top bar is 5.3% of the screen height: 101 px on a 1920 px screen.
        LinearLayout.LayoutParams topBarLayoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (topBarLayoutParams == null) {
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.053f)));
        } else {
            topBarLayoutParams.height = (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.053f);
        }
    }

    /**
     * Order: record the target, show the container, load and show the key view, report state 1,
     * queue the scroll when the offset set by showFor is 0 or more, then play the enter animation.
     */
    private void showKeyboardFor(EditText editText) {
        targetEditText = editText;
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        showKeyboardView();
        if (stateListener != null) {
            stateListener.onStateChanged(1, editText);
        }
        if (scrollOffset >= 0) {
            scrollToInput(editText, scrollOffset);
        }
        keyboardContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_keybroad_input_method_enter));
    }

    /**
     * Numeric types bind keyboard_view and types 6 and 7 bind keyboard_view_abc_sym; each call
     * sets the listeners on the view again.
     */
    private void bindKeyboardView(int viewId) {
        activity = (Activity) mContext;
        keyboardView = activity.findViewById(viewId);
        keyboardView.setEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consumes ACTION_MOVE, so dragging across the keys never reaches
                // KeyboardView.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    /**
     * Only RelativeLayout and LinearLayout params get margins; views with other params are left as
     * they are.
     */
    private void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        }
    }

    public static Keyboard getCurrentKeyboard() {
        return currentKeyboard;
    }

    private boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Shifting changes letter keys of the abc keyboard in place: label "a" with code 97 becomes
     * "A" with code 65, and the reverse adds 32.
     */
    private void toggleShift() {
        List<Keyboard.Key> keys = abcKeyboard.getKeys();
        if (shiftOn) {
            shiftOn = false;
            for (Keyboard.Key next : keys) {
                if (next.label != null && isLetter(next.label.toString())) {
                    next.label = next.label.toString().toLowerCase();
                    next.codes[0] = next.codes[0] + 32;
                }
            }
            return;
        }
        shiftOn = true;
        for (Keyboard.Key key : keys) {
            if (key.label != null && isLetter(key.label.toString())) {
                key.label = key.label.toString().toUpperCase();
                key.codes[0] = key.codes[0] - 32;
            }
        }
    }

    /**
     * The previous key view is hidden before rebinding, so when the new type uses the other view
     * id, the old one stays GONE.
     */
    private void showKeyboardView() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        loadKeyboardLayout();
        keyboardShown = true;
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call parses the XML into a new Keyboard; types 1 to 5 and 8 all overwrite
     * numericKeyboard.
     */
    private void loadKeyboardLayout() {
        Keyboard keyboard;
        if (inputType == 1) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols);
            numericKeyboard = keyboard;
        } else if (inputType == 2) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_finish);
            numericKeyboard = keyboard;
        } else if (inputType == 3) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_point);
            numericKeyboard = keyboard;
        } else if (inputType == 4) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_x);
            numericKeyboard = keyboard;
        } else if (inputType == 5) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_next);
            numericKeyboard = keyboard;
        } else if (inputType == 6) {
            bindKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_abc);
            abcKeyboard = keyboard;
            shiftOn = false;
        } else if (inputType == 7) {
            bindKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_symbol);
            symbolKeyboard = keyboard;
        } else if (inputType == 8) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            keyboard = new Keyboard(mContext, R.xml.keyboard_symbols_num_abc);
            numericKeyboard = keyboard;
        } else {
            // An unknown type returns before setKeyboard, leaving the current keyboard and view
            // unchanged.
            return;
        }
        setKeyboard(keyboard);
    }

    /**
     * Hides the key view as INVISIBLE and the whole container as GONE.
     */
    private void hideKeyboardView() {
        keyboardShown = false;
        CommonKeyBoardView commonKeyBoardView = keyboardView;
        if (commonKeyBoardView != null && commonKeyBoardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
        if (keyboardLayout != null) {
            keyboardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null target never equals the field, so the first call always proceeds. When hiding the
     * system keyboard returns true, the custom one appears 400 ms later, once the system one has
     * gone.
     */
    public void showFor(final EditText editText, int type, int offset) {
        if (!editText.equals(targetEditText) || !isKeyboardShown() || inputType != type) {
            inputType = type;
            scrollOffset = offset;
            if (hideSystemKeyboard(editText)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboardFor(editText);
                    }
                }, 400);
            } else {
                showKeyboardFor(editText);
            }
        }
    }

    /**
     * For fields meant to use the system keyboard: a lift makes the field the target and hides the
     * custom keyboard at once, then hide runs again 300 ms later, which acts only if it was shown
     * meanwhile.
     */
    public void bindEditTexts(EditText... editTextArr) {
        for (EditText editText : editTextArr) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(final View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 300);
                        targetEditText = (EditText) view;
                        hide();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns what hideSoftInputFromWindow returned, or false when the input method manager is not
     * active. It then disables show-on-focus through reflection on API 14 and up, choosing the
     * method name by level, or clears the input type below 14; reflection failures are printed and
     * ignored.
     */
    public boolean hideSystemKeyboard(EditText editText) {
        targetEditText = editText;
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean active = inputMethodManager.isActive();
        if (active) {
            active = inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod(methodName, Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return active;
    }

    public void hideSoftInput() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keyboardContainer.getWindowToken(), 0);
    }

    /**
     * Hides the system keyboard through the container's window token, then the custom one.
     */
    public void dismiss() {
        hideSoftInput();
        hide();
    }

    public EditText getTargetEditText() {
        return targetEditText;
    }

    /**
     * Does nothing unless shown; the state listener gets 2 while targetEditText is still set, and
     * the target is cleared last.
     */
    public void hide() {
        if (isKeyboardShown()) {
            if (keyboardContainer != null) {
                keyboardContainer.setVisibility(View.GONE);
            }
            if (stateListener != null) {
                stateListener.onStateChanged(2, targetEditText);
            }
            keyboardShown = false;
            hideKeyboardView();
            targetEditText = null;
        }
    }

    /**
     * actionCode is KEYCODE_CANCEL or the right type 4 or 5 passed from the done key.
     */
    public interface ActionListener {
        void onAction(int actionCode, EditText editText);
    }

    /**
     * stateType is 1 when the keyboard is shown and 2 when it is hidden.
     */
    public interface StateListener {
        void onStateChanged(int stateType, EditText editText);
    }

    /**
     * Attached to the finish text in the keyboard's top bar.
     */
    private class FinishClickListener implements View.OnClickListener {
        public void onClick(View view) {
            hide();
        }
    }
}
