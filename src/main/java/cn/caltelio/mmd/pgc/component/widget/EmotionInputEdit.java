/*
 * An emoticon edit field that limits text to 200 characters, turns a typed line break into a
 * space, and shows a Send action on the soft keyboard. Each constructor registers the view as its
 * own TextWatcher. After every change, afterTextChanged tells contentListener whether the trimmed
 * text is empty. onTextChanged shortens input that is too long and reports the resulting length to
 * lengthListener.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.caltelio.utillib.StringUtils;

/**
 * 表情软键盘输入框
 */
public class EmotionInputEdit extends EmoticonsEditText implements TextWatcher{

    private EditContentListener contentListener;
    private EditLengthListener lengthListener;

    public interface EditContentListener {
        void onContentEmptyChanged(boolean isEmpty);
    }

    public interface EditLengthListener {
        void onLengthChanged(int length);
    }

    public EmotionInputEdit(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public EmotionInputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public EmotionInputEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            if (contentListener == null) {
                return;
            }
            contentListener.onContentEmptyChanged(true);
        } else {
            if (contentListener == null) {
                return;
            }
            contentListener.onContentEmptyChanged(false);
        }
    }

    public void setEditContentChangeListener(EditContentListener contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The low 8 bits hold the action field. Example: imeOptions with IME_ACTION_DONE (6) gives
        // imeActions 6, XOR with 6 clears those bits, and OR adds IME_ACTION_SEND (4). Clearing
        // IME_FLAG_NO_ENTER_ACTION lets the keyboard's enter key show that action.
        int imeActions = outAttrs.imeOptions&0xff;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEND;
        }

        if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return connection;
    }

    public void setEditTextLengthChangeListener(EditLengthListener lengthListener) {
        this.lengthListener = lengthListener;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String startStr = text.toString();
        // 输入的回车替换为空格
        String text1 = startStr.substring(start, startStr.length());
        // text1 runs from the change start to the end of the text, so it equals a single line
        // break only when the break was typed at the very end. For example, "ab" plus a newline at
        // start 2 becomes "ab ". The setText call comes back into this method with a space, which
        // does not match.
        if (text1.equals("\r")||text1.equals("\n")) {
            text1 = " ";
            setText(startStr.substring(0,start) + " ");
            setSelection(getText().length()); // 光标重置到输入的回车后
        }
        String sourceStr = startStr;
        // Text that StringUtils.isNull flags after trimming counts as length 0 here, so it is
        // never shortened.
        if(StringUtils.isNull(sourceStr.trim())){
            sourceStr = "";
        }
        // An emoticon insertion is either a bracketed tag of letters, digits or CJK characters,
        // such as [smile], or a single character from the listed code ranges.
        boolean isEmoji = text1.matches("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
        if(!isEmoji){
            isEmoji = text1.matches("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]");
        }

        if (isEmoji) {
            //如果添加的是emoji表情，曾判断如果大于200时,输入框最大为start
            if (sourceStr.length() > 200) {
                // An emoticon insertion is dropped whole rather than split: 198 characters plus
                // [ok] at start 198 makes 202, which is cut back to the first 198. Other input is
                // cut to exactly 200 characters.
                sourceStr = sourceStr.substring(0, start);
                setText(sourceStr);
                setSelection(getText().length());
            }
        }else {
            if(sourceStr.length() > 200){
                sourceStr = sourceStr.substring(0, 200);
                setText(sourceStr);
                setSelection(getText().length());
            }
        }

        // Reports 0 for text that is only whitespace; otherwise reports the length after any
        // shortening above.
        if(lengthListener != null){
            if(StringUtils.isNull(getText().toString().trim())){
                lengthListener.onLengthChanged(0);
            }else{
                lengthListener.onLengthChanged(getText().length());
            }
        }
    }

}
