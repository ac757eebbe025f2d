/*
 * Shows and edits the user's profile: head icon, nickname, phone, email, QQ, credit authorization
 * and JD account. onCreate binds the layout and calls presenter.getUserInfo, and the
 * ContactInfoView callbacks below fill the rows or show the retry layout. Each editable row starts
 * another activity for a result, and onActivityResult dispatches on the request code to refresh
 * that row. A new head icon goes through a choice dialog, a permission request via the presenter,
 * camera or gallery, and then the crop screen, whose result reloads the icon. Credit status is
 * checked again on each onResume.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.component.widget.HeadImgDialog;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.ContactInfoView;
import cn.caltelio.antifraud.PersonalInfoPresenter;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletJdAccountNumberActivity;
import cn.caltelio.antifraud.DialogFactory2;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.util.List;

public class WalletPersonalMessageActivity extends BaseFragmentActivity<PersonalInfoPresenter, ContactInfoView> implements PermissionUtil.PermissionCallbacks, ContactInfoView {

    @BindView(R.id.wallet_head_icon_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.wallet_nickname_layout)
    RelativeLayout mNicknameLayout;
    @BindView(R.id.wallet_phone_layout)
    RelativeLayout mPhoneLayout;
    @BindView(R.id.wallet_email_layout)
    RelativeLayout mEmailLayout;
    @BindView(R.id.wallet_qq_layout)
    RelativeLayout mQQLayout;
    @BindView(R.id.wallet_credit_layout)
    RelativeLayout mCreditLayout;
    @BindView(R.id.wallet_jingdong_layout)
    RelativeLayout mJingDongLayout;
    /**
     * Retry layout: showRetryLayout shows it and hideRetryAndLoadUserInfo hides it.
     */
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mRefreshLayout;

    @BindView(R.id.wallet_personal_head_img)
    ImageView mHeadImg;
    @BindView(R.id.wallet_personal_nickname_txt)
    TextView mNicknameTxt;
    @BindView(R.id.wallet_personal_phone_txt)
    TextView mPhoneTxt;
    @BindView(R.id.wallet_personal_email_txt)
    TextView mEmailTxt;
    @BindView(R.id.wallet_personal_qq_txt)
    TextView mQQTxt;
    @BindView(R.id.wallet_personal_credit_txt)
    TextView mCreditTxt;
    @BindView(R.id.credit_arrow_img)
    ImageView mCreditArrowImg;
    @BindView(R.id.wallet_personal_jing_dong_txt)
    TextView mJingDongTxt;
    @BindView(R.id.jing_dong_arrow_img)
    ImageView mJingDongArrowImg;

    /**
     * An authorized row shows the success text, stops reacting to taps and hides its arrow with
     * INVISIBLE, which keeps the arrow's space so the text does not shift. The false branch
     * reverses all three.
     */
    @Override
    public void setCreditAuthorized(boolean isAuthorized) {
        if (isAuthorized) {
            mCreditTxt.setText(getString(R.string.wallet_personal_authorize_success));
            mCreditLayout.setClickable(false);
            mCreditArrowImg.setVisibility(View.INVISIBLE);
        } else {
            mCreditTxt.setText(getString(R.string.wallet_personal_not_authorize));
            mCreditLayout.setClickable(true);
            mCreditArrowImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as setCreditAuthorized but for the JD row. It is called when 1027 returns OK.
     */
    public void updateJingDongStatus(boolean success) {
        if (success) {
            mJingDongTxt.setText(getString(R.string.wallet_personal_authorize_success));
            mJingDongLayout.setClickable(false);
            mJingDongArrowImg.setVisibility(View.INVISIBLE);
        } else {
            mJingDongTxt.setText(getString(R.string.wallet_personal_not_authorize));
            mJingDongLayout.setClickable(true);
            mJingDongArrowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHeadIcon(String headIconUrl) {
        // Returns without loading when the image view has not been bound.
        if (mHeadImg == null) {
            return;
        }
        // The default icon is shown while loading and also when the load fails. dontAnimate skips
        // Glide's fade, and the result passes through CircleTransform before it is set into
        // mHeadImg.
        GlideUtil.with(this).load(headIconUrl).placeholder(R.drawable.wallet_user_icon_default).error(R.drawable.wallet_user_icon_default).dontAnimate().transform(new CircleTransform(this)).into(mHeadImg);
    }

    @Override
    public void showNickname(String nickname) {
        mNicknameTxt.setText(nickname);
    }

    @Override
    public void setEmailText(String email) {
        mEmailTxt.setText(email);
    }

    @Override
    public void setQQText(String qq) {
        mQQTxt.setText(qq);
    }

    @Override
    public void startZhiMaAuth(String url) {
        // Passes the URL to the base class's startActivity(String) overload, not the Intent form.
        startActivity(url);
    }

    /**
     * Type 1 carries a file path and type 2 a URI string; the unused one is passed as "". The
     * cropped result returns under REQUEST_CODE_CUT_HEAD_ICON.
     */
    public void startCutHeadImage(int type, String headImg, String uri) {
        Intent intent = new Intent(this, CutHeadImageActivity.class);
        intent.putExtra("type_key", type);
        intent.putExtra("key_path", headImg);
        intent.putExtra("key_uri", uri);
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_CUT_HEAD_ICON);
    }

    @Override
    public void finishActivity() {
        // finish comes before overridePendingTransition, so the slide animation applies to this
        // closing.
        finish();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void openHeadIconCamera(Uri uri) {
        // The uri argument is not used. The camera result returns under REQUEST_CODE_SHOT_HEAD_ICON.
        Intent intent = new Intent(this, WalletCommonCameraActivity.class);
        intent.putExtra("key_camera_type", "head_pic");
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_SHOT_HEAD_ICON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK; a cancelled result or an unknown request code does
        // nothing beyond super. Head-icon and nickname results fetch the value again through the
        // presenter, while email, QQ and JD results update the row directly from the returned
        // data.
        super.onActivityResult(requestCode, resultCode, data);
        String uri;
        if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SET_HEAD_ICON) && (resultCode == RESULT_OK)) {
            presenter.getHeadIcon();
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SET_NICKNAME) && (resultCode == RESULT_OK)) {
            presenter.getNickname();
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SET_JINGDONG) && (resultCode == RESULT_OK)) {
            // The null check skips the update when the JD label is not bound.
            if (mJingDongTxt != null) {
                updateJingDongStatus(true);
            }
            return;
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SET_EMAIL) && (resultCode == RESULT_OK)) {
            // An empty or missing email leaves the current text as it is. setEmailText writes to
            // the email text.
            String email = data.getStringExtra("email");
            if (!StringUtils.isNull(email)) {
                setEmailText(email);
            }
            return;
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SET_QQ) && (resultCode == RESULT_OK)) {
            // An empty or missing value leaves the current text as it is. setQQText writes to the
            // QQ text.
            String qq = data.getStringExtra("qq");
            if (!StringUtils.isNull(qq)) {
                setQQText(qq);
            }
            return;
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_SHOT_HEAD_ICON) && (resultCode == RESULT_OK)) {
            // Camera result: when the "bitmap_degree" Uri is absent or its string is empty, the
            // crop starts from "file_path" as type 1, and only if that file exists. Otherwise the
            // Uri string is passed as type 2. For example, no bitmap_degree and an existing
            // file_path give startCutHeadImage(1, path, "").
            String path = data.getStringExtra("file_path");
            Uri bitmapDegree = data.getParcelableExtra("bitmap_degree");
            if (bitmapDegree == null || StringUtils.isNull(bitmapDegree.toString())) {
                File file = new File(path);
                if (file.exists()) {
                    startCutHeadImage(1, path, "");
                }
            } else {
                uri = bitmapDegree.toString();
                startCutHeadImage(2, "", uri);
            }
            return;
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_GALLERY) && (resultCode == RESULT_OK)) {
            // The picked item's content Uri is passed on as a type 2 crop.
            uri = data.getData().toString();
            startCutHeadImage(2, "", uri);
            return;
        } else if ((requestCode == PersonalInfoPresenter.REQUEST_CODE_CUT_HEAD_ICON) && (resultCode == RESULT_OK)) {
            // After the crop, fetching the head icon again shows the new picture;
            // REQUEST_CODE_SET_HEAD_ICON takes the same path.
            presenter.getHeadIcon();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_personal_message);
        setCenterTitle(getString(R.string.wallet_personal_message_title));
        ButterKnife.bind(this);
        // Called after ButterKnife.bind, so the views its callbacks write to are already set.
        presenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted results arrive here from PermissionUtil and go straight to the presenter with
        // their request code.
        presenter.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the raw result to PermissionUtil, with this activity as the callbacks target.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the page opened by startZhiMaAuth.
        presenter.checkZhiMaAuthStatus();
    }

    @Override
    protected Class<PersonalInfoPresenter> getPresenterClass() {
        return PersonalInfoPresenter.class;
    }

    @Override
    protected Class<ContactInfoView> getModelClass() {
        return ContactInfoView.class;
    }

    @OnClick(R.id.wallet_credit_layout)
    void setCredit() {
        // An offline tap only shows a toast; nothing is requested.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.handleZhiMaAuthUrl();
        } else {
            showToast(R.string.network_disconnect);
        }
    }

    @OnClick(R.id.wallet_email_layout)
    void setEmail() {
        Intent intent = new Intent(this, WalletSetEmailActivity.class);
        // The current text is passed as the starting value; the result returns under REQUEST_CODE_SET_EMAIL.
        intent.putExtra("email", mEmailTxt.getText());
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_SET_EMAIL);
    }

    @OnClick(R.id.wallet_head_icon_layout)
    void setHeadIcon() {
        final HeadImgDialog dialog = DialogFactory2.createLoadingDialog(this);
        // Each dialog action cancels the dialog before passing the choice on, so the dialog closes
        // whichever option is chosen. Shot leads to the camera permission request, and gallery
        // leads to the SD-card permission request.
        dialog.setListener(new HeadImgDialog.HeadImgActionListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onShotClick() {
                dialog.cancel();
                presenter.requestCameraStatePermission();
            }

            @Override
            public void onGalleryClick() {
                dialog.cancel();
                presenter.requestSdCardStatePermission();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.wallet_nickname_layout)
    void setNickname() {
        // Unlike email and QQ, no current value is passed; a successful result only triggers
        // presenter.getNickname.
        Intent intent = new Intent(this, WalletSetNicknameActivity.class);
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_SET_NICKNAME);
    }

    @OnClick(R.id.wallet_jingdong_layout)
    public void setJingDong() {
        Intent intent = new Intent(this, WalletJdAccountNumberActivity.class);
        // A successful return marks the JD row as authorized in onActivityResult.
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_SET_JINGDONG);
    }

    @Override
    public void setPhone(String phone) {
        mPhoneTxt.setText(phone);
    }

    @OnClick(R.id.wallet_qq_layout)
    void setQQ() {
        Intent intent = new Intent(this, WalletSetQQActivity.class);
        // Passes the current QQ text as the starting value.
        intent.putExtra("qq", mQQTxt.getText());
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_SET_QQ);
    }

    @Override
    public void showRetryLayout() {
        // A tap retries getUserInfo only when the network is available. Otherwise it shows the
        // no-network message and the layout stays visible.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable(WalletPersonalMessageActivity.this)) {
                    showErrorNoNetwork();
                    return;
                }
                presenter.getUserInfo();
            }
        });
    }

    @Override
    public void hideRetryAndLoadUserInfo() {
        // Starts three separate loads; email and QQ are not loaded here.
        mRefreshLayout.setVisibility(View.GONE);
        presenter.getHeadIcon();
        presenter.getNickname();
        presenter.getPhone();
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent();
        // Accepts any image type through ACTION_GET_CONTENT; the result returns under REQUEST_CODE_GALLERY.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PersonalInfoPresenter.REQUEST_CODE_GALLERY);
    }
}
