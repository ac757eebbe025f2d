/*
 * Collects a name and an ID number in two text fields and hands both strings to a registered
 * listener when the confirm view is tapped. The constructor sets up the window before
 * setContentView. It then binds the views through ButterKnife and only after that attaches the
 * text and focus listeners, which use the bound fields. Each field's clear icon follows its text
 * and focus. The confirm view's background turns yellow only when both fields hold text, but
 * confirming neither checks that nor dismisses the dialog. onAttachedToWindow sizes the window to
 * 84 percent of the screen width.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.utillib.StringUtils;

public class AbroadMerchantDialog extends Dialog {
    @BindView(R2.id.name_edit)
    EditText mNameEdit;
    @BindView(R2.id.id_no_edit)
    EditText mIdNoEdit;
    @BindView(R2.id.name_delete_img)
    ImageView mNameDelImg;
    @BindView(R2.id.id_no_delete_img)
    ImageView mIdNoDelImg;
    @BindView(R2.id.confirm_txt)
    TextView mConfirmTxt;

    private Context mContext;
    /**
     * Captured in the constructor so onAttachedToWindow can derive the dialog width from the
     * screen width in pixels.
     */
    private DisplayMetrics displayMetrics;
    private OnConfirmListener confirmListener;
    private float widthRatio = 1.0f;

    public interface OnConfirmListener {
        void onConfirm(String name, String idNo);
    }


    public AbroadMerchantDialog(Context context) {
        super(context);

        this.mContext = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        setupWindow();

        setContentView(R.layout.mall_dialog_abroad_merchant);
        // The annotated fields stay null until this binding runs, so bindListeners has to come
        // after it.
        ButterKnife.bind(this);

        bindListeners();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show at its corners, and
        // the dim flag darkens the screen behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void bindListeners() {
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNameDelImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                // Both fields are checked, not just the edited one. The same test sits in the ID
                // watcher, so a change to either field recomputes it: name "A" with an empty ID
                // gives gray, and typing "1" into the ID turns it yellow.
                mConfirmTxt.setBackgroundResource(mIdNoEdit.getText().toString().length() > 0 && mNameEdit.getText().toString().length() > 0
                                                    ? R.drawable.shape_bg_btn_yellow
                                                    : R.drawable.shape_bg_btn_gray);
            }
        });

        mNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the icon reappears only if the field already has text; on
                    // losing focus it is hidden even when text remains.
                    mNameDelImg.setVisibility(StringUtils.isNull(mNameEdit.getText().toString()) ? View.GONE : View.VISIBLE);
                } else {
                    mNameDelImg.setVisibility(View.GONE);
                }
            }
        });

        mIdNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIdNoDelImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                mConfirmTxt.setBackgroundResource(mIdNoEdit.getText().toString().length() > 0 && mNameEdit.getText().toString().length() > 0
                        ? R.drawable.shape_bg_btn_yellow
                        : R.drawable.shape_bg_btn_gray);
            }
        });

        mIdNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIdNoDelImg.setVisibility(StringUtils.isNull(mIdNoEdit.getText().toString()) ? View.GONE : View.VISIBLE);
                } else {
                    mIdNoDelImg.setVisibility(View.GONE);
                }
            }
        });
    }


    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view in the dialog holds focus, and then there is no
        // window token to hide the keyboard from.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @OnClick(R2.id.close_img)
    public void dialogCloseImgClick() {
        hideSoftKeyboard();
        // The keyboard is hidden first, while the focused view still has a window token.
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // For example, a screen 1080 px wide gives 1080 × 0.84 = 907.2, which truncates to a width
        // of 907 px; the height wraps the content.
        wlp.width = (int) (displayMetrics.widthPixels * 0.84f);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @OnClick(R2.id.confirm_txt)
    public void onConfirmClick() {
        // With no listener set the tap does nothing. Otherwise both strings are passed as typed,
        // and may be empty, since the gray background does not block the click.
        if (confirmListener != null) {
            String name = mNameEdit.getText().toString();
            String idNo = mIdNoEdit.getText().toString();

            confirmListener.onConfirm(name, idNo);
        }
    }

    @OnClick(R2.id.id_no_delete_img)
    public void onDelIdNoClick() {
        // Clearing the text fires afterTextChanged, which hides this icon and turns the confirm
        // background gray.
        mIdNoEdit.setText("");
    }

    @OnClick(R2.id.name_delete_img)
    public void onDelNameClick() {
        mNameEdit.setText("");
    }
}
