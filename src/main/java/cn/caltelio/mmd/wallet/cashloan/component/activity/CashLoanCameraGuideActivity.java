/*
 * Shows a guide step before a camera or face check, chosen by the camera type string that the
 * launching intent carries under "camera_type_key". onCreate hands that type to
 * presenter.initData, and the presenter answers through one of the show*Guide callbacks, which set
 * the guide text and image. Confirm passes the same type to presenter.checkCameraType, and the
 * flow goes on through openCameraActivity or startFaceDetection. Any result that comes back is
 * forwarded to the caller, and the screen then closes.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.caltelio.antifraud.AgreementCertifyPresenter;
import cn.caltelio.antifraud.CashLoanAgreementView;
import cn.caltelio.antifraud.WarrantyCallback;
import cn.caltelio.antifraud.WarrantyTask;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;

import java.util.List;

/**
 * Acts as the presenter's view: every CashLoanAgreementView callback below updates this screen or
 * starts the next one.
 */
public class CashLoanCameraGuideActivity extends WalletBaseActivity<AgreementCertifyPresenter, CashLoanAgreementView> implements CashLoanAgreementView {

    @BindView(R.id.guide_desc_txt)
    TextView mGuideDescTxt;

    @BindView(R.id.guide_desc_img)
    ImageView mGuideDescImg;

    @BindView(R.id.protocol_check_layout)
    LinearLayout mProtocolLayout;

    @BindView(R.id.guide_confirm_txt)
    TextView mConfirmTxt;

    @Override
    protected Class<AgreementCertifyPresenter> getPresenterClass() {
        return AgreementCertifyPresenter.class;
    }

    @Override
    protected Class<CashLoanAgreementView> getModelClass() {
        return CashLoanAgreementView.class;
    }

    @Override
    public void showHandIdCardGuide() {
        mGuideDescTxt.setText(R.string.camera_guide_hand_id_card_desc);
        mGuideDescImg.setImageResource(R.drawable.camera_guide_hand_id_card);
    }

    @Override
    public void showFaceFrontGuide() {
        mGuideDescTxt.setText(R.string.camera_guide_face_front_desc);
        mGuideDescImg.setImageResource(R.drawable.camera_guide_face_front);
    }

    /**
     * Uses the same text and image as showFaceFrontGuide but also reveals the protocol row and
     * relabels confirm, so from here on the confirm button's enabled state follows the checkbox
     * through onProtocolCheckChange.
     */
    @Override
    public void showFaceGuideWithProtocol() {
        mGuideDescTxt.setText(R.string.camera_guide_face_front_desc);
        mGuideDescImg.setImageResource(R.drawable.camera_guide_face_front);

        mProtocolLayout.setVisibility(View.VISIBLE);
        mConfirmTxt.setText(R.string.wallet_cps_face_agreement_confirm);
    }

    @Override
    public void showAgreements(List<AgreementBean> agreements) {
        // Each agreement the user picks opens the in-app web route, with its title as "title" and
        // its desc as "data"; the dialog itself only lists them.
        AgreementListDialog dialog = new AgreementListDialog(this, agreements);
        dialog.setOnAgreementSelectedListener(new AgreementListDialog.OnAgreementSelectedListener() {
            @Override
            public void onAgreementSelected(AgreementBean agreement) {
                Bundle bundle = new Bundle();
                bundle.putString("title", agreement.getTitle());
                bundle.putString("data",agreement.getDesc());
                startActivity("mmd://open?page=web", bundle);

            }
        });
        dialog.show();
    }

    @Override
    public void openCameraActivity(String cameraType) {
        Intent cameraIntent;

        cameraIntent = new Intent(this, WalletCommonCameraActivity.class);
        cameraIntent.putExtra("key_camera_type", cameraType);

        // The result is handled by onActivityResult below, which does not look at this request
        // code.
        startActivityForResult(cameraIntent, 65296);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result reaches the caller as code 17 instead of RESULT_CANCELED, with the
        // same data. Every other code, RESULT_OK included, is passed on unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            setResult(17, data);
        } else {
            this.setResult(resultCode, data);
        }
        // Finishes after any result, including the one from face verification started with request
        // 65024.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_camera_guide);
        ButterKnife.bind(this);

        setCenterTitleById(R.string.camera_guide_title);

        // Views must be bound before initData, because the presenter's show*Guide callbacks write
        // into the bound fields. A missing extra is passed on as null.
        presenter.initData(getIntent().getStringExtra("camera_type_key"));
    }

    @OnClick(R.id.guide_confirm_txt)
    public void confirmClick() {
        // Reads the type from the intent again instead of keeping a copy, so it always matches
        // what initData received.
        presenter.checkCameraType(getIntent().getStringExtra("camera_type_key"));
    }

    @OnCheckedChanged(R.id.protocol_checkbox)
    public void onProtocolCheckChange(boolean isCheck) {
        mConfirmTxt.setEnabled(isCheck ? true : false);
    }

    @OnClick(R.id.auth_protocol_txt)
    public void checkProtocol() {
        presenter.requestAgreements();
    }

    @Override
    public void startFaceDetection() {
        // onStart shows the loading view. onResult hides it and opens FaceVerifyActivity whatever
        // authResult holds, tagging the entry point through "key_where_from_type".
        new WarrantyTask(this, new WarrantyCallback() {
            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onResult(Boolean authResult) {
                finishLoadView();

                Intent intent = new Intent(CashLoanCameraGuideActivity.this, FaceVerifyActivity.class);
                intent.putExtra("key_where_from_type", "where_from_type_new_apply_cash_loan");
                startActivityForResult(intent, 65024);

            }
        }).execute();
    }
}
