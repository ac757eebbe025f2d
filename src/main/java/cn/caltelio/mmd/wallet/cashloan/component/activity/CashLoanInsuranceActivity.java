/*
 * Shows an insurance offer for a loan order and lets the user accept it by entering a verification
 * code. onCreate asks the presenter for the order named by the orderNo extra. showInsurance fills
 * in the premium, term, holder details and a masked phone number, and loads an introduction image.
 * The protocol text requests agreements, shown in a list dialog that opens the chosen one as a web
 * page. Commit requests a code; showVerifyCodeDialog collects it, performCommitClick sends it, and
 * finishWithResult returns RESULT_OK to the caller.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.antifraud.CashLoanInsurancePresenter;
import cn.caltelio.antifraud.CashLoanInsuranceView;
import cn.caltelio.antifraud.DialogFactory;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanInsuranceBean;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.VerifyCodeDialog;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class CashLoanInsuranceActivity extends BaseMvpActivity<CashLoanInsurancePresenter, CashLoanInsuranceView> implements CashLoanInsuranceView {
    @BindView(R.id.commit_txt)
    TextView mConfirmTxt;
    @BindView(R.id.id_txt)
    TextView mIdTxt;
    @BindView(R.id.introduce_img)
    ImageView mIntroduceImg;
    @BindView(2131428032)
    TextView mMoneyTxt;
    @BindView(2131428048)
    TextView mNameTxt;
    @BindView(2131428242)
    TextView mPhoneTxt;
    @BindView(2131428568)
    TextView mTermTxt;
    /**
     * Built once on first use and then reused, so its listener stays the same across repeated code
     * requests.
     */
    private VerifyCodeDialog verifyCodeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.wallet_activity_cash_loan_insurance);
        ButterKnife.bind(this);
        setCenterTitleById(cn.caltelio.mmd.wallet.R.string.wallet_cash_loan_confirm_info);
        this.presenter.requestData(getIntent().getStringExtra("orderNo"));
    }

    @Override
    protected Class<CashLoanInsurancePresenter> getPresenterClass() {
        return CashLoanInsurancePresenter.class;
    }

    @Override
    protected Class<CashLoanInsuranceView> getModelClass() {
        return CashLoanInsuranceView.class;
    }

    @OnClick({2131428276})
    public void onProtocolClick() {
        this.presenter.requestProtocol();
    }

    @OnClick({2131427637})
    public void onCommitClick() {
        // A click that isFastClick reports inside the 500 ms window is dropped, so a quick double
        // tap sends only one code request.
        if (!isFastClick(500L)) {
            this.presenter.requestVerifyCode();
        }
    }

    @Override
    public void showInsurance(CashLoanInsuranceBean insuranceBean) {
        // Only the premium is formatted as an amount; the other fields are shown as given.
        this.mMoneyTxt.setText(StringUtils.formatAmount(insuranceBean.premium));
        this.mTermTxt.setText(insuranceBean.insuranceTime);
        this.mNameTxt.setText(insuranceBean.userName);
        this.mIdTxt.setText(insuranceBean.userCardNo);
        // Values of 11 or more characters keep the first 3 and everything from index 7. For
        // example, 12345678901 becomes 123****8901. Shorter values are shown unmasked.
        this.mPhoneTxt.setText(insuranceBean.userPhone.length() >= 11 ? insuranceBean.userPhone.substring(0, 3) + "****" + insuranceBean.userPhone.substring(7) : insuranceBean.userPhone);
        // Loaded as a bitmap at its original size, so the real pixel width and height are known
        // when the view is sized below.
        GlideUtil.with(this).asBitmap().load(insuranceBean.insuranceImageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(this.mIntroduceImg) {
            // Empty overrides: the view is left untouched when a load starts, fails or is cleared.
            @Override
            protected void onResourceLoading(Drawable placeholderDrawable) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
                // Scale the image to the screen width, keeping its aspect ratio
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) CashLoanInsuranceActivity.this.mIntroduceImg.getLayoutParams();
                int screenWidth = ScreenUtil.getScreenWidth(CashLoanInsuranceActivity.this);
                // Width scale factor: a 1080-pixel screen and a 540-pixel-wide image give rate
                // 2.0, so an image 300 pixels tall gets height 600.
                float rate = (1.0f * ((float) screenWidth)) / ((float) bitmap.getWidth());
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (((float) bitmap.getHeight()) * rate);
                CashLoanInsuranceActivity.this.mIntroduceImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showAgreements(List<AgreementBean> agements) {
        // A new dialog is made on every call, unlike the verification-code dialog.
        AgreementListDialog dialog = DialogFactory.createAgreementListDialog(this, agements);
        dialog.setOnAgreementSelectedListener(new AgreementListDialog.OnAgreementSelectedListener() {
            @Override
            public void onAgreementSelected(AgreementBean agementValue) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agementValue.getTitle());
                bundle.putString("data", agementValue.getDesc());
                // The chosen agreement's title and description go to the web page route under the
                // keys title and data.
                CashLoanInsuranceActivity.this.startActivity("mmd://open?page=web", bundle);
            }
        });
        dialog.show();
    }

    @Override
    public void showVerifyCodeDialog(String phoneNum) {
        if (this.verifyCodeDialog == null) {
            // Resend asks for a fresh code, and a completed code goes to the presenter to commit.
            this.verifyCodeDialog = DialogFactory.createVerifyCodeDialog(this).setTipText(phoneNum).setListener(new VerifyCodeDialog.VerifyCodeListener() {
                @Override
                public void onResend() {
                    CashLoanInsuranceActivity.this.presenter.requestVerifyCode();
                }

                @Override
                public void onCodeComplete(String code) {
                    CashLoanInsuranceActivity.this.presenter.performCommitClick(code);
                }
            });
        }
        // show is skipped if the dialog is already visible, so a resend does not stack dialogs;
        // the countdown below restarts on every call.
        if (!this.verifyCodeDialog.isShowing()) {
            this.verifyCodeDialog.show();
        }
        this.verifyCodeDialog.setCanceledOnTouchOutside(true);
        this.verifyCodeDialog.restartCountdown();
    }

    @Override
    public void dismissVerifyCodeDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (this.verifyCodeDialog != null && this.verifyCodeDialog.isShowing()) {
            this.verifyCodeDialog.dismiss();
        }
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the starting activity that this step completed.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
