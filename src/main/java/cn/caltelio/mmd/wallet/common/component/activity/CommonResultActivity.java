/*
 * Shows a result screen whose toolbar title, icon, texts and two navigation targets all come from
 * intent extras. onCreate reads the extras once into fields. onActionClick and onBackPressed then
 * only read actionUrl and backUrl, and fall back to the main page route when that value is empty.
 * onStart and onStop log page-in and page-out events under "commonResultPage". No presenter or
 * model is used, since both class getters return null.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.utillib.StringUtils;

public class CommonResultActivity extends BaseMvpActivity {
    @BindView(cn.caltelio.mmd.wallet.R.id.result_img)
    ImageView mResultImg;
    @BindView(cn.caltelio.mmd.wallet.R.id.result_title_txt)
    TextView mResultTitleTxt;
    @BindView(cn.caltelio.mmd.wallet.R.id.result_desc_txt)
    TextView mResultDescTxt;
    @BindView(cn.caltelio.mmd.wallet.R.id.action_btn)
    TextView mActionTxt;

    private String resultTitle;
    private String resultDesc;
    private String actionDesc;
    private String actionUrl;
    private String actionPage;
    private String backUrl;
    private String backPage;
    private String status;
    private String pageTitle;
    /**
     * -1 means the caller supplied no icon resource.
     */
    private int imgId = -1;

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_common_result);
        ButterKnife.bind(this);

        // 初始化Toolbar文字
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!StringUtils.isNull(pageTitle)) {
            setCenterTitle(pageTitle);
        } else {
            setCenterTitleById(cn.caltelio.mmd.wallet.R.string
                    .wallet_common_result_page_title_default);
        }
        // 初始化Icon
        imgId = getIntent().getIntExtra("imgId", -1);
        status = getIntent().getStringExtra("status");
        // Icon precedence: an explicit imgId wins. Otherwise a status of "fail" picks the fail
        // icon, and any other status, including a missing one, picks the pass icon. For example,
        // PollingWaitingActivity passes imgId, so status is never consulted for it.
        if (imgId != -1) {
            mResultImg.setImageResource(imgId);
        } else if ("fail".equals(status)) {
            mResultImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable
                    .icon_cash_loan_audit_fail);
        } else {
            mResultImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable
                    .icon_cash_loan_pass_audit);
        }

        // 初始化结果标题
        resultTitle = getIntent().getStringExtra("resultTitle");
        // When the extra is empty the text already set in the layout stays; the same applies to
        // the description and the button text below.
        if (!StringUtils.isNull(resultTitle)) {
            mResultTitleTxt.setText(resultTitle);
        }

        // 初始化结果描述
        resultDesc = getIntent().getStringExtra("resultDesc");
        if (!StringUtils.isNull(resultDesc)) {
            mResultDescTxt.setText(resultDesc);
        }

        // 初始化动作按钮文字
        actionDesc = getIntent().getStringExtra("actionDesc");
        if (!StringUtils.isNull(actionDesc)) {
            mActionTxt.setText(actionDesc);
        }

        // 动作按钮跳转Url
        actionUrl = getIntent().getStringExtra("actionUrl");
        if (StringUtils.isNull(actionUrl)) {
            actionPage = getIntent().getStringExtra("actionPage");
            if (!StringUtils.isNull(actionPage)) {
                actionUrl = "mmd://open?page=" + actionPage;
            }
        }

        // 返回动作跳转的Url
        backUrl = getIntent().getStringExtra("backUrl");
        // Same precedence as for the action target: backUrl first, then backPage turned into an
        // open-page route.
        if (StringUtils.isNull(backUrl)) {
            backPage = getIntent().getStringExtra("backPage");
            if (!StringUtils.isNull(backPage)) {
                backUrl = "mmd://open?page=" + backPage;
            }
        }

    }

    @OnClick(cn.caltelio.mmd.wallet.R.id.action_btn)
    public void onActionClick() {
        // An empty actionUrl, meaning neither actionUrl nor actionPage was given, sends the user
        // to the main page.
        if (StringUtils.isNull(actionUrl)) {
            // 返回主页
            startActivity("mmd://open?page=MainPage");
        } else {
            startActivity(actionUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this screen by itself; it only
        // opens backUrl or the main page.
        if (StringUtils.isNull(backUrl)) {
            startActivity("mmd://open?page=MainPage");
        } else {
            startActivity(backUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string
                .event_name_on_page_in, "commonResultPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string
                .event_name_on_page_out, "commonResultPage"));
    }

}
