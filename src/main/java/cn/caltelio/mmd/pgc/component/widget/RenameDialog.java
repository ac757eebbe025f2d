/*
 * Dialog for entering a new nickname. On each edit, the text watcher first rewrites the field to
 * allowed characters within a weighted length of 16. It then enables the confirm text only for a
 * weighted length from 4 to 16. Close, confirm and the keyboard's done action report to the
 * RenameListener, which receives the trimmed text. setupWindow has to run before setupViews, and
 * the width is applied once the window is attached.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.mmd.pgc.R;

import java.nio.charset.Charset;

public class RenameDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView mCloseImg;
    private TextView mConfirmTxt;
    private Context mContext;
    private EditText editText;
    private RenameListener listener;
    private DisplayMetrics displayMetrics;
    /**
     * Share of the screen width given to the dialog; on a screen 1080 pixels wide,
     * onAttachedToWindow sets a width of 964 pixels.
     */
    private float widthRatio;

    public interface RenameListener {
        void onCancel();

        void onConfirm(String nickName);
    }

    public RenameDialog(Context context) {
        super(context);
        setupWindow();
        setupViews(context);
    }

    private void setupViews(Context context) {
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.widthRatio = 0.893f;
        this.displayMetrics = this.mContext.getResources().getDisplayMetrics();
        setContentView(R.layout.pgc_layout_rename);
        this.mCloseImg = (ImageView) findViewById(R.id.rename_close_img);
        this.editText = (EditText) findViewById(R.id.rename_edit);
        this.mConfirmTxt = (TextView) findViewById(R.id.rename_confirm_txt);
        this.mCloseImg.setOnClickListener(this);
        this.mConfirmTxt.setOnClickListener(this);
        this.editText.setOnEditorActionListener(this);
        this.editText.clearFocus();
        this.mConfirmTxt.setSelected(false);
        // Confirm starts disabled and stays so until the watcher finds a valid length.
        this.mConfirmTxt.setEnabled(false);
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText inside the filter re-enters afterTextChanged; the inner pass
                // finds the text already filtered and changes nothing, and the outer pass then
                // checks the filtered text.
                RenameDialog.this.getUsefulNickName(RenameDialog.this.editText.getText().toString());
                // For example, the text ab weighs 2 and keeps confirm disabled, while ab followed
                // by one CJK ideograph weighs 4 and enables it.
                boolean flag = RenameDialog.this.getNickNameLength(RenameDialog.this.editText.getText().toString()) >= 4 && RenameDialog.this.getNickNameLength(RenameDialog.this.editText.getText().toString()) <= 16;
                RenameDialog.this.mConfirmTxt.setSelected(flag);
                RenameDialog.this.mConfirmTxt.setEnabled(flag);
            }
        });
    }

    // Single-byte characters count as 1, multi-byte characters as 2.
    private int getNickNameLength(String nickName) {
        char[] charArray = nickName.toCharArray();
        int length = 0;
        for (char c : charArray) {
            // An accented Latin letter encodes to 2 bytes and a CJK ideograph to 3; both count as
            // 2.
            if (String.valueOf(c).getBytes(Charset.forName("UTF-8")).length == 1) {
                length++;
            } else if (String.valueOf(c).getBytes(Charset.forName("UTF-8")).length > 1) {
                length += 2;
            }
        }
        return length;
    }

    // Drops disallowed characters and truncates to a weighted length of 16.
    private void getUsefulNickName(String nickName) {
        int weight = 0;
        StringBuilder sb = new StringBuilder();
        for (char c : nickName.toCharArray()) {
            // Each char is tested alone against the character class, so the {1,5} quantifier
            // always sees exactly one character; chars outside the class, such as spaces, are
            // dropped.
            if (String.valueOf(c).matches("^[\\u4e00-\\u9fa5a-zA-Z0-9-_*]{1,5}$")) {
                // The checks before and after adding the weight both stop at 16; at a weight of
                // 15, a following CJK ideograph would reach 17, so it and everything after it are
                // dropped.
                if (weight >= 16) {
                    break;
                }
                int byteLength = String.valueOf(c).getBytes(Charset.forName("UTF-8")).length;
                weight += byteLength == 1 ? 1 : 2;
                if (weight > 16) {
                    break;
                }
                sb.append(c);
            }
        }
        // setText runs only when filtering changed something, and that is what ends the re-entry
        // from afterTextChanged.
        if (!sb.toString().equals(nickName)) {
            this.editText.setText(sb.toString());
            // Keeps the cursor at the end of the shortened text while the user is typing.
            if (this.editText.hasFocus()) {
                this.editText.setSelection(this.editText.getText().toString().length());
            }
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // FEATURE_NO_TITLE must be requested before setContentView, which is why
            // setupWindow runs before setupViews.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setRenameListener(RenameListener renameListener) {
        this.listener = renameListener;
    }

    public EditText getEditText() {
        return this.editText;
    }

    @Override // android.app.Dialog
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (this.displayMetrics.widthPixels * this.widthRatio);
            window.setAttributes(attributes);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Neither branch dismisses the dialog; closing it is left to the listener.
        int id = view.getId();
        if (id == R.id.rename_close_img) {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        } else if (id == R.id.rename_confirm_txt && this.listener != null) {
            this.listener.onConfirm(this.editText.getText().toString().trim());
        }
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_ACTION_DONE is consumed even when no listener is set.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Done confirms only while the confirm text is enabled, that is, while the weighted length
        // is between 4 and 16.
        if (this.listener != null && this.mConfirmTxt.isEnabled()) {
            this.listener.onConfirm(this.editText.getText().toString().trim());
            return true;
        }
        return true;
    }
}
