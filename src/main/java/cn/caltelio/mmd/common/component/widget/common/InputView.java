/*
 * Builds a form row: an optional leading icon, a single-line text editor and, depending on XML
 * flags, a password show/hide checkbox, a verification-code send button or a clear icon, with a
 * bottom divider drawable. The constructor first reads the inputedittext attributes into fields,
 * then setupViews builds the child views from those fields, then bindListeners wires focus, text,
 * checkbox, clear and send events. Those listeners share the sent, lastPhone and autoSendCode
 * flags with the countdown timer and report to a Callback set by the host. The host must call
 * setCallback before the send button is clicked.
 */
package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.R;
import cn.caltelio.utillib.ValidateUtils;

import java.lang.reflect.Field;

public class InputView extends LinearLayout {
    /**
     * Total countdown of 61000 ms refreshed every 1000 ms. Both are read by the timer field below,
     * which Java initialises after these two, so they are already set when it is built.
     */
    int CODE_WAIT_TIME_LENGTH = 61000;
    int CODE_WAIT_REFRESH_LENGTH = 1000;
    private ImageView headIconView;
    private ImageView clearView;
    private CheckBox checkBox;
    private EditText editText;
    private Button sendCodeButton;
    private Callback callback;
    /**
     * Used only when neither ispassword nor istext is set, so plain and code-mode fields accept
     * numbers.
     */
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private boolean singleLine = true;
    /**
     * Field initialisers run after the LinearLayout super constructor returns, so getResources()
     * is usable here; an edit_text_background attribute replaces this value.
     */
    private Drawable editBackground = getResources().getDrawable(android.R.color.transparent);
    private String digits;
    /**
     * Default for edittext_max_length; with no attribute the LengthFilter built in setupViews is
     * given Integer.MAX_VALUE and places no practical limit.
     */
    private int maxLength = Integer.MAX_VALUE;
    /**
     * Guards the send button against repeat sends until the countdown finishes or setSent(false)
     * is called.
     */
    private boolean sent = false;
    private boolean autoSendCode = false;
    /**
     * Last phone that triggered an auto-send, so the same number typed again does not trigger it
     * twice.
     */
    private String lastPhone = "";
    /**
     * Started only from the send button's click handler, which exists only in code mode, so
     * sendCodeButton is non-null whenever these callbacks run.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, for example 45300 ms left shows 45.
            sendCodeButton.setText(getResources().getString(R.string.login_regist_countdown, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // On expiry the button gets its resend text and selector background back and sent is
            // cleared so the next click can send again.
            sendCodeButton.setText(R.string.login_regist_resend_code);
            sendCodeButton.setBackgroundResource(R.drawable.btn_common_selector);
            sent = false;
        }
    };

    /**
     * 左侧图标
     */
    private Drawable headIcon;
    /**
     * 右侧icon
     */
    private Drawable endIcon;
    /**
     * 左侧icon宽度
     */
    private int headWidth;
    /**
     * 左侧icon高度
     */
    private int headHeight;
    /**
     * 右侧icon宽度
     */
    private int endWidth;
    /**
     * 右侧icon高度
     */
    private int endHeight;
    /**
     * 左侧icon左边边距
     */
    private int headMarginLeft;
    /**
     * 左侧icon右边距
     */
    private int headMarginRight;
    /**
     * 右侧icon左侧边距
     */
    private int endMarginLeft;
    /**
     * 右侧icon右边边距
     */
    private int endMarginRight;
    /**
     * 输入框上边padding
     */
    private int editPaddingTop;
    /**
     * 输入框下边边padding
     */
    private int editPaddingBottom;
    /**
     * 提示
     */
    private String hint;
    /**
     * 字体大小
     */
    private int textSize;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 提示字体颜色
     */
    private int hintColor;
    /**
     * 线条
     */
    private Drawable dividerDrawable;
    /**
     * 结尾文字
     */
    private String endText;
    /**
     * 结尾字体颜色
     */
    private int endTextColor;
    /**
     * 结尾字体大小
     */
    private int endTextSize;
    /**
     * 设置为显示验证码框
     */
    private boolean codeMode;
    /**
     * 设置为密码框
     */
    private boolean passwordMode;
    /**
     * checkbox的背景
     */
    private Drawable checkBoxBackground;
    /**
     * checkbox是否选中，默认为false
     */
    private boolean checked;
    /**
     * 设置为文本模式
     */
    private boolean textMode;

    /**
     * Inflation entry point; delegates with defStyle 0.
     */
    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each case passes the field's current value as the default, which is still 0, null or the
        // initialiser value, so an absent attribute leaves it unchanged.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.inputedittext);
        // Only attributes actually present in the XML are visited, via getIndexCount/getIndex.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.inputedittext_head_icon) {
                // 左侧icon
                headIcon = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.inputedittext_end_icon) {
                // 右侧icon
                endIcon = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.inputedittext_head_width) {
                // 左侧icon宽度
                headWidth = typedArray.getDimensionPixelSize(attr, headWidth);
            } else if (attr == R.styleable.inputedittext_head_height) {
                // 左侧icon高度
                headHeight = typedArray.getDimensionPixelSize(attr, headHeight);
            } else if (attr == R.styleable.inputedittext_end_width) {
                // 右侧icon宽度
                endWidth = typedArray.getDimensionPixelSize(attr, endWidth);
            } else if (attr == R.styleable.inputedittext_end_height) {
                // 右侧icon高度
                endHeight = typedArray.getDimensionPixelSize(attr, endHeight);
            } else if (attr == R.styleable.inputedittext_head_margin_left) {
                // 左侧icon左侧边距
                headMarginLeft = typedArray.getDimensionPixelSize(attr, headMarginLeft);
            } else if (attr == R.styleable.inputedittext_head_margin_right) {
                // 左侧icon右侧边距
                headMarginRight = typedArray.getDimensionPixelSize(attr, headMarginRight);
            } else if (attr == R.styleable.inputedittext_end_margin_left) {
                // 右侧icon左侧边距
                endMarginLeft = typedArray.getDimensionPixelSize(attr, endMarginLeft);
            } else if (attr == R.styleable.inputedittext_end_margin_right) {
                // 右侧icon右侧边距
                endMarginRight = typedArray.getDimensionPixelSize(attr, endMarginRight);
            } else if (attr == R.styleable.inputedittext_edittext_padding_top) {
                // 输入框顶部padding
                editPaddingTop = typedArray.getDimensionPixelSize(attr, editPaddingTop);
            } else if (attr == R.styleable.inputedittext_edittext_padding_bottom) {
                // 输入框底部padding
                editPaddingBottom = typedArray.getDimensionPixelSize(attr, editPaddingBottom);
            } else if (attr == R.styleable.inputedittext_edittext_hint) {
                // 输入框提示
                hint = typedArray.getString(attr);
            } else if (attr == R.styleable.inputedittext_text_size) {
                // 输入框字体大小
                textSize = typedArray.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.inputedittext_text_color) {
                // 输入框字体颜色
                textColor = typedArray.getColor(attr, textColor);
            } else if (attr == R.styleable.inputedittext_text_hint_color) {
                // 输入框提示颜色
                hintColor = typedArray.getColor(attr, hintColor);
            } else if (attr == R.styleable.inputedittext_edit_text_background) {
                // edittext的background
                editBackground = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.inputedittext_ispassword) {
                // 密码框
                passwordMode = typedArray.getBoolean(attr, passwordMode);
            } else if (attr == R.styleable.inputedittext_istext) {
                // 文本框
                textMode = typedArray.getBoolean(attr, textMode);
            } else if (attr == R.styleable.inputedittext_button) {
                // checkBox背景
                checkBoxBackground = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.inputedittext_ischecked) {
                // 是否选中
                checked = typedArray.getBoolean(attr, checked);
            } else if (attr == R.styleable.inputedittext_edit_cursor) {
                // 光标在setupViews中统一设置，此处忽略
            } else if (attr == R.styleable.inputedittext_line_drawable) {// 底线
                dividerDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.inputedittext_end_text) {// 结尾文字
                endText = typedArray.getString(attr);
            } else if (attr == R.styleable.inputedittext_end_text_color) {
                endTextColor = typedArray.getColor(attr, endTextColor);
            } else if (attr == R.styleable.inputedittext_end_text_size) {
                endTextSize = typedArray.getDimensionPixelSize(attr, endTextSize);
            } else if (attr == R.styleable.inputedittext_iscode) {
                // 发送验证码
                codeMode = typedArray.getBoolean(attr, codeMode);
            } else if (attr == R.styleable.inputedittext_edittext_max_length) {
                // 最大长度
                maxLength = typedArray.getInt(attr, maxLength);
            } else if (attr == R.styleable.inputedittext_edittext_digits) {
                // 允许输入的字符
                digits = typedArray.getString(attr);
            }
        }
        // Must come after the loop; the array cannot be read once recycled.
        typedArray.recycle();

        // Order matters: setupViews creates editText, clearView, checkBox and sendCodeButton,
        // which bindListeners dereferences.
        setupViews(context);
        bindListeners(context);
    }

    /**
     * Installs every listener on the views built by setupViews, so it may only run after them.
     */
    private void bindListeners(final Context context) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus paints the whole row with the focus colour and hides the divider; losing
                // focus restores a transparent background and the configured divider.
                int color = ContextCompat.getColor(context, hasFocus ? R.color.common_color_input_view_focus : android.R.color.transparent);
                Drawable divider = hasFocus ? null : dividerDrawable;
                setBackgroundColor(color);
                setDividerDrawable(divider);

                // Runs only in code mode when the trimmed text fails ValidateUtils.isPhoneNumber.
                if (codeMode && !ValidateUtils.isPhoneNumber(getEditValue())) {
                    if (null != callback) {
                    }
                }
                // Clear icon is hidden on blur; on focus it is shown only if the trimmed text is
                // non-empty, otherwise its visibility is left as it was.
                if(null != clearView){
                    if (!hasFocus) {
                        clearView.setVisibility(View.INVISIBLE);
                    } else {
                        if (TextUtils.isEmpty(editText.getText().toString()
                                .trim())) {
                            return;
                        }
                        clearView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only afterTextChanged does work; it runs for user typing and for every programmatic
        // setText, including the ones this class makes.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Notifies the host on every change, including the re-entrant call caused by the
                // digit filter below.
                if (null != callback) {
                    callback.onInputTextChanged();
                }
                // Uses the raw length, so whitespace-only text shows the clear icon here even
                // though the focus handler trims.
                clearView.setVisibility(editText.hasFocus() && editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Auto-send applies only to plain number fields, not code, password or text mode.
                if (!codeMode && !passwordMode && !textMode) {
                    String phone = editable.toString().trim();
                    // For example, with auto-send on, finishing a number that passes isPhoneNumber
                    // fires onEditStateChanged(true) once; deleting a digit and retyping the same
                    // number does not fire again unless setmLastPhone resets lastPhone. No
                    // countdown is started on this path.
                    if (autoSendCode && ValidateUtils.isPhoneNumber(phone) && !phone.equals(lastPhone)) {
                        // 自动发送验证码
                        sent = true;
                        // Recorded before notifying so a callback that edits the text cannot
                        // retrigger for the same number.
                        lastPhone = phone;
                        if (null != callback) {
                            callback.onEditStateChanged(true);
                        }
                    }
                }
                // With edittext_digits given, ispassword and istext keep only its characters. For example,
                // with digits "abc", typing "ab1" leaves "ab".
                if ((passwordMode || textMode) && digits != null) {//只保留digits中允许的字符
                    // Builds the filtered text from characters found in digits, keeping their
                    // order.
                    char[] contentArray = editable.toString().toCharArray();
                    StringBuffer pwdvalue = new StringBuffer("");
                    for (char content : contentArray) {
                        if (-1 != digits.indexOf(content + "")) {
                            pwdvalue.append(content);
                        }
                    }
                    // Only rewrites when something was dropped; the setText re-enters this
                    // watcher, finds the lengths equal and stops, so there is no loop.
                    if (!(pwdvalue.toString().length() == contentArray.length)) {
                        editText.setText(pwdvalue.toString());
                        Editable tempable = editText.getEditableText();
                        // setText puts the cursor at the start, so it is moved back to the end.
                        Selection.setSelection(tempable, tempable.length());
                    }
                }
            }
        });
        // checkBox exists only in password mode.
        if (checkBox != null) {
            checkBox.setPadding(0, 0, 0, 0);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked means visible password, unchecked means hidden, matching the initial
                    // choice in setupViews.
                    editText.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                    // This local shadows the editText field; it is the same field's Editable, used
                    // to put the cursor at the end after the input type change.
                    Editable editText = getEditText().getText();
                    Selection.setSelection(editText, editText.length());
                }
            });
        }
        // Every branch of setupViews creates clearView, so this handler is always attached.
        if (clearView != null) {
            clearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空输入
                    editText.setText("");
                    // The setText("") above already ran the text watcher, which hid the clear icon
                    // and called onInputTextChanged; this then reports the cleared state with
                    // false.
                    if (null != callback) {
                        callback.onEditStateChanged(false);
                    }
                }
            });
        }
        // sendCodeButton exists only in code mode.
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sent is set by auto-send, a send click or setSent, and cleared by setSent or the timer's
                    // onFinish.
                    if (sent) {//发送过就不发了
                        return;
                    }

                    // The phone is taken from the host through the callback, not from this field,
                    // whose text in code mode is the code; the callback must be set before a
                    // click.
                    String phone = callback.getPhoneText();
                    // Checks run in order: empty phone, then invalid phone, each shows a toast and
                    // returns with sent left false.
                    if (TextUtils.isEmpty(phone)) {
                        callback.showToast(context.getString(R.string.login_common_phone_none));
                        return;
                    }

                    if (!ValidateUtils.isPhoneNumber(phone)) {
                        callback.showToast(context.getString(R.string.login_input_phone_number_error));
                        return;
                    }
                    // 发送验证码
                    sent = true;
                    // Starts the 61 s countdown that relabels the button each second and clears
                    // sent at the end.
                    mCountDownTimer.start();
                    callback.onEditStateChanged(true);
                }
            });
        }
    }

    /**
     * Reads only fields filled by the constructor, so it must run after attribute parsing.
     */
    private void setupViews(Context context) {
        setOrientation(VERTICAL);
        // In a vertical layout SHOW_DIVIDER_END draws the divider below the single child, forming
        // an underline; a null dividerDrawable draws nothing.
        setShowDividers(LinearLayout.SHOW_DIVIDER_END);//底部
        setDividerDrawable(dividerDrawable);//设置分隔
        //输入栏布局
        LinearLayout inputLayout = new LinearLayout(context);
        // Child row holding icon, editor and end views, added to this layout as its only child at
        // the end.
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.setOrientation(HORIZONTAL);

        //--------------利用LinearLayout布局------------------

        //左侧图标
        headIconView = new ImageView(context);
        // Size comes straight from head_width and head_height; both are 0 when unset, giving an
        // empty icon slot.
        LinearLayout.LayoutParams headIcon_params = new LayoutParams(headWidth, headHeight);
        headIcon_params.setMargins(headMarginLeft, 0, headMarginRight, 0);
        inputLayout.addView(headIconView, headIcon_params);
        // The icon is set as background, so it is stretched to the slot size.
        headIconView.setBackgroundDrawable(headIcon);

        //输入框
        editText = new EditText(context);
        // Width 0 with weight 1 lets the editor take whatever width the icons leave.
        inputLayout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Horizontal padding is zeroed so text lines up with the icon margins.
        editText.setPadding(0, editPaddingTop, 0, editPaddingBottom);
        editText.setHint(hint);
        // textSize holds pixels read by getDimensionPixelSize. It is 0 when the attribute is not
        // set, and a size or colour not set leaves the EditText's own.
        if (textSize > 0) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 0 is also a valid colour value (fully transparent black), which here means not set.
        if (hintColor != 0) editText.setHintTextColor(hintColor);
        if (textColor != 0) editText.setTextColor(textColor);
        // singleLine is fixed at true, so the editor never wraps.
        editText.setSingleLine(singleLine);
        //最大长度
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Replaces the default EditText underline; the row divider acts as the line instead.
        editText.setBackgroundDrawable(editBackground);
        //通过反射设置光标样式
        try {
            // Sets the cursor drawable through a private TextView field; if the field is absent or
            // inaccessible the exception is swallowed and the platform cursor remains.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.edit_cursor_shape);
        } catch (Exception e) {
        }

        // ispassword wins over istext. For example, ispassword with ischecked false gives TEXT
        // plus PASSWORD (hidden), ischecked true gives TEXT plus VISIBLE_PASSWORD, istext alone
        // gives plain TEXT, and otherwise the number type.
        editText.setInputType(passwordMode ? InputType.TYPE_CLASS_TEXT | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) : (textMode ? InputType.TYPE_CLASS_TEXT : inputType));

        //右侧图标
        LinearLayout.LayoutParams endIcon_params = new LayoutParams(endWidth, endHeight);
        // Shared by the checkbox, the send button or the plain clear icon, whichever is built.
        endIcon_params.setMargins(endMarginLeft, 0, endMarginRight, 0);
        // The three branches are exclusive and checked in order password, code, plain; each
        // creates clearView.
        if (passwordMode) {

            // Clear icon in password and code modes uses a fixed drawable and dimension width, not
            // end_icon.
            clearView = new ImageView(context);
            clearView.setBackgroundResource(R.drawable.icon_apply_clear_nolr);
            LayoutParams clearLL_params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_34px),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            inputLayout.addView(clearView, clearLL_params);
            // isPassword
            checkBox = new CheckBox(context);
            // The checked listener is attached later in bindListeners. This initial state
            // therefore does not change the input type set above, which already follows it.
            checkBox.setChecked(checked);
            // Hides the platform tick so only checkBoxBackground, usually a selector on checked
            // state, shows the eye toggle.
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//隐藏默认按钮图
            checkBox.setBackgroundDrawable(checkBoxBackground);
            inputLayout.addView(checkBox, endIcon_params);
        } else if (codeMode) {
            // Code mode: clear icon followed by the send-code button.
            clearView = new ImageView(context);
            clearView.setBackgroundResource(R.drawable.icon_apply_clear_nolr);
            LayoutParams clearLL_params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_34px),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            inputLayout.addView(clearView, clearLL_params);
            // end_icon, end_text, end_text_color and end_text_size all style this button; colour 0
            // and size 0 mean not set.
            Button sendCode = new Button(context);
            sendCode.setBackgroundDrawable(endIcon);
            if (endTextColor != 0) sendCode.setTextColor(endTextColor);
            if (endTextSize > 0) sendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTextSize);
            sendCode.setText(endText);
            sendCode.setAllCaps(false);
            sendCode.setPadding(0, 0, 0, 0);
            inputLayout.addView(sendCode, endIcon_params);
            sendCodeButton = sendCode;
        } else {
            // Plain mode: end_icon itself becomes the clear icon and no separate button exists.
            clearView = new ImageView(context);
            clearView.setBackgroundDrawable(endIcon);
            inputLayout.addView(clearView, endIcon_params);
        }
        // Hidden until focus and text make the listeners show it.
        clearView.setVisibility(View.INVISIBLE);
        // Added last so the row sits above the end divider.
        addView(inputLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives direct access to the inner editor, for example for its Editable or focus.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Trimmed, so leading and trailing spaces never reach the caller.
     */
    public String getEditValue() {
        return editText.getText().toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Triggers the text watcher like user input would, then places the cursor at the end.
     */
    public void setEditValue(String value) {
        editText.setText(value);
        Editable txt = editText.getEditableText();
        Selection.setSelection(txt, txt.length());
    }

    public void setEditHint(int hintResId) {
        this.editText.setHint(hintResId);
    }
    /**
     * Sets the number auto-send compares against; passing a value different from the current text
     * lets that same number trigger again.
     */
    public void setmLastPhone(String value) {
        this.lastPhone = value;
    }

    /**
     * Disabling blocks input; the clear icon is only touched when the editor has focus and trimmed
     * text, and then it follows the enabled state.
     */
    public void setEditable(boolean editable) {
        this.editText.setEnabled(editable);
        if (null != clearView) {
            if (editText.hasFocus() && editText.getText().toString().trim().length() > 0) {
                this.clearView.setVisibility(editable ? View.VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Host hooks: onEditStateChanged(true) after an auto-send or a send click and false after the
     * clear icon; onInputTextChanged after each text change; showToast for phone errors;
     * getPhoneText supplies the number on a send click.
     */
    public interface Callback {
        void onEditStateChanged(boolean status);

        void onInputTextChanged();

        void showToast(String msg);

        String getPhoneText();
    }


    /**
     * No effect outside password mode, where no checkbox exists.
     */
    public void setCheckBoxVisibility(int visibility) {
        if (checkBox != null) {
            checkBox.setVisibility(visibility);
        }
    }

    /**
     * Replaces any previous callback; null disables the guarded notifications but a send click
     * still dereferences it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect on the next text change in a plain number field.
     */
    public void setAutoSentCode(boolean autoSendCode) {
        this.autoSendCode = autoSendCode;
    }

    /**
     * Lets the host re-enable sending, for example after a failed request; it does not stop a
     * running countdown, which keeps relabelling the button and clears sent again when it
     * finishes.
     */
    public void setSent(boolean sent) {
        this.sent = sent;
    }

}
