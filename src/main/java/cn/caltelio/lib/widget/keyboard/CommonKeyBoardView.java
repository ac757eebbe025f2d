/*
 * Paints custom key backgrounds, labels and icons over the layout that KeyboardController reports
 * as current. onDraw lets KeyboardView draw first, then copies the controller's static current
 * keyboard into currentKeyboard. For each key it picks a per-layout method by comparing that
 * keyboard with the controller's static numeric, abc and symbol keyboards. Only the numeric path
 * also records rightType from the key codes, which the controller reads back through getRightType
 * when a done key is pressed. The per-layout methods pick a drawable by key code and paint it
 * through drawKeyBackground, and for some keys call drawKeyLabel, which reads currentKeyboard
 * again to choose colour and icon placement.
 */
package cn.caltelio.lib.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import cn.caltelio.lib.R;

public class CommonKeyBoardView extends KeyboardView {
    /**
     * Static, so it is shared across instances; onDraw refreshes it before drawKeyLabel reads it.
     */
    private static Keyboard currentKeyboard;
    private final Context mContext;
    /**
     * Holds 1 to 5 as set by updateRightType; it stays 1 until a numeric layout has been drawn.
     */
    private int rightType = 1;

    public CommonKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CommonKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Loads the drawable afresh on each call and stretches it over the key's rectangle; keys with
     * code 0 skip the pressed or checked state and draw in their default state.
     */
    private void drawKeyBackground(int resDrawable, Canvas canvas, Keyboard.Key key) {
        Drawable drawable = mContext.getResources().getDrawable(resDrawable);
        int[] drawableState = key.getCurrentDrawableState();
        if (drawable != null) {
            if (key.codes[0] != 0) {
                drawable.setState(drawableState);
            }
            drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            drawable.draw(canvas);
        }
    }

    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Codes 46 and 88 get 28 sp text and the rest 20 sp; at a scaled density of 3, 28 sp
        // becomes 84 px.
        if (key.codes[0] == 46 || key.codes[0] == 88) {
            textPaint.setTextSize(spToPx(mContext, 28));
        } else {
            textPaint.setTextSize(spToPx(mContext, 20));
        }
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        // On the numeric layout, unlabeled keys draw an icon (cancel, delete) or nothing, and
        // labeled keys draw in black; the abc layout skips unlabeled keys; unknown layouts draw
        // nothing; abc and symbol text uses the colour resource.
        if (currentKeyboard.equals(KeyboardController.numericKeyboard)) {
            if (key.label == null) {
                // The cancel icon takes the middle tenth of the width and the middle quarter of the
                // height. For example, a 200x80 key at 0,0 gets bounds from 90,30 to 110,50.
                if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                    Drawable drawable = key.icon;
                    int left = key.x + key.width * 9 / 20;
                    int top = key.y + key.height * 3 / 8;
                    int right = key.x + key.width * 11 / 20;
                    int bottom = key.y + key.height * 5 / 8;
                    drawable.setBounds(left, top, right, bottom);
                    key.icon.draw(canvas);
                    return;
                } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    Drawable drawable = key.icon;
                    // The delete icon takes the middle fifth of the width and 32.8% to 67.2% of
                    // the height; a 200x80 key at 0,0 gets bounds 80,26 to 120,53 after
                    // truncation.
                    int left = key.x + (int) (0.4 * key.width);
                    int top = key.y + (int) (0.328 * key.height);
                    int right = key.x + (int) (0.6 * key.width);
                    int bottom = key.y + (int) (0.672 * key.height);
                    drawable.setBounds(left, top, right, bottom);
                    key.icon.draw(canvas);
                    return;
                } else {
                    return;
                }
            }
        } else {
            if (currentKeyboard.equals(KeyboardController.abcKeyboard)) {
                if (key.label == null) {
                    return;
                }
            } else if (!currentKeyboard.equals(KeyboardController.symbolKeyboard)) {
                return;
            }
            textPaint.setColor(mContext.getResources().getColor(R.color.color_3c3c3c));
        }
        // drawText places the baseline, so adding half the text height lowers it to centre the
        // glyphs vertically; with y 0, height 80 and text 20 high, the baseline is 50.
        textPaint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
        canvas.drawText(key.label.toString(), key.x + key.width / 2, key.y + key.height / 2 + bounds.height() / 2, textPaint);
    }

    /**
     * onDraw calls this for every key in order, so the last matching key in the list decides the
     * value; keys matching no branch leave it unchanged. Done keys are told apart by comparing
     * their label with the finish and next strings.
     */
    private void updateRightType(Keyboard.Key key) {
        if (key.codes[0] == 0) {
            rightType = 1;
        } else if (key.codes[0] == 88) {
            rightType = 2;
        } else if (key.codes[0] == 46) {
            rightType = 3;
        } else if (key.codes[0] == Keyboard.KEYCODE_DONE && key.label.equals(mContext.getString(R.string.keyboard_finish_txt))) {
            rightType = 4;
        } else if (key.codes[0] == Keyboard.KEYCODE_DONE && key.label.equals(mContext.getString(R.string.keyboard_next_txt))) {
            rightType = 5;
        }
    }

    /**
     * The three conditions cover different codes, so a key gets at most one background; the delete
     * key gets no label call, and keys outside these codes show only the default drawing.
     */
    private void drawNumericKeys(Keyboard.Key key, Canvas canvas) {
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.mipmap.keyboard_num_delete, canvas, key);
        }
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL && key.label == null) {
            drawKeyBackground(R.drawable.btn_keyboard_key_pull, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == 0 || key.codes[0] == 741741 || key.codes[0] == 88 || (key.codes[0] == Keyboard.KEYCODE_DONE && key.label != null) || key.codes[0] == 46) {
            drawKeyBackground(R.drawable.btn_keyboard_key2, canvas, key);
            drawKeyLabel(canvas, key);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 20 sp at density 2.625 is 52.5,
     * giving 53.
     */
    private int spToPx(Context context, float spValue) {
        return (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * The space key gets a background but no label; letter keys match no branch and keep
     * KeyboardView's default drawing.
     */
    private void drawAbcKeys(Keyboard.Key key, Canvas canvas) {
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.btn_keyboard_key_delete, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            drawKeyBackground(R.drawable.btn_keyboard_key_shift, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == 123123 || key.codes[0] == 789789) {
            drawKeyBackground(R.drawable.btn_keyboard_key_123, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == 32) {
            drawKeyBackground(R.drawable.btn_keyboard_key_space, canvas, key);
        }
    }

    /**
     * Layout switch keys get the change background and a label in the label colour; delete gets a
     * background only.
     */
    private void drawSymbolKeys(Keyboard.Key key, Canvas canvas) {
        if (key.codes[0] == 123123 || key.codes[0] == 456456) {
            drawKeyBackground(R.drawable.btn_keyboard_key_change, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.btn_keyboard_key_delete, canvas, key);
        }
    }

    public int getRightType() {
        return rightType;
    }

    /**
     * Runs super.onDraw first so the custom drawing lands on top; if the current keyboard matches
     * none of the three layouts, only the default drawing shows.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentKeyboard = KeyboardController.getCurrentKeyboard();
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            if (currentKeyboard.equals(KeyboardController.numericKeyboard)) {
                updateRightType(key);
                drawNumericKeys(key, canvas);
            } else if (currentKeyboard.equals(KeyboardController.abcKeyboard)) {
                drawAbcKeys(key, canvas);
            } else if (currentKeyboard.equals(KeyboardController.symbolKeyboard)) {
                drawSymbolKeys(key, canvas);
            }
        }
    }
}
