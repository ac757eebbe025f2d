/*
 * Drives a waiting screen that polls an application's outcome. onCreate hands the type and apply
 * number to the presenter and builds one PollTask. Each scheduleNextPoll call re-posts that task
 * on the handler after 3 seconds with the latest progress, and when it runs it asks the presenter
 * for the next poll. Polling ends when the presenter calls an outcome callback instead: a quota
 * dialog, a result page, the order detail screen or an arbitrary page. onDestroy dismisses the
 * dialog and removes any pending poll.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.ApplyPollPresenter;
import cn.caltelio.antifraud.ApplyView;
import cn.caltelio.antifraud.MedicalQuotaDialog;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.PollingProgressView;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;

/**
 * 申请轮询等待界面。
 *
 * 取得extra中的type（"type_order_audit"轮询信贷审查结果，其他轮询额度结果）及申请号，
 * 初始化Presenter并轮询；按下返回键时返回主页。
 */
public class PollingWaitingActivity extends BaseMvpActivity<ApplyPollPresenter, ApplyView>
        implements ApplyView {
    @BindView(R.id.waiting_anim)
    ImageView mWaitingView;

    @BindView(R.id.waiting_msg)
    TextView mMsgView;

    @BindView(R.id.polling_progress)
    PollingProgressView mProgressView;

    /**
     * Every delayed poll is posted on this handler, so onDestroy can cancel it here.
     */
    SafeHandler handler = new SafeHandler();
    /**
     * Null until onCreate builds it, after presenter.init has already run.
     */
    PollTask pollTask;
    MedicalQuotaDialog pollingDialog;

    @Override
    protected Class<ApplyPollPresenter> getPresenterClass() {
        return ApplyPollPresenter.class;
    }

    @Override
    protected Class<ApplyView> getModelClass() {
        return ApplyView.class;
    }

    @Override
    public void showProgress(int progress) {
        mProgressView.setProgress(progress);
    }

    @Override
    public void scheduleNextPoll(int progress) {
        // A scheduleNextPoll arriving while pollTask is still null, for example during
        // presenter.init, is silently dropped.
        if (pollTask != null) {
            pollTask.setProgress(progress);
            // Each call posts one run 3000 ms later. For example, scheduleNextPoll(40) makes the
            // task poll 3 seconds later with progress 40.
            handler.postDelayed(pollTask, 3000);
        }
    }

    @Override
    public void openApplyMerchandise(ApplyInfoBean infoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_APPLY_INFO", infoBean);
        startActivity("mmd://open?page=applyMerchandisePage", bundle);
    }

    @Override
    public void openOrderDetail(String refOrderNo) {
        Intent intent = new Intent();
        intent.setClass(this, WalletOrderDetailActivity.class);
        intent.putExtra("orderId", refOrderNo);
        startActivity(intent);
        // The order detail screen replaces this one, so polling does not continue behind it.
        closeSelf();
    }

    @Override
    public void showApplyResult(String title, String subTitle, String amount, String action,
                                final String url, final boolean nextPage) {
        // Each call creates a new dialog and replaces the reference, so onDestroy dismisses only
        // the latest one.
        pollingDialog = new MedicalQuotaDialog(this);
        pollingDialog.setTitle(title);
        pollingDialog.setSubTitle(subTitle);
        pollingDialog.setAmount(amount);
        pollingDialog.setAction(action);
        pollingDialog.setActionListener(new MedicalQuotaDialog.ActionListener() {
            @Override
            public void onClick() {
                // The presenter chooses the destination from nextPage and url before the dialog
                // and the screen are closed.
                presenter.handleNextPage(nextPage, url);
                pollingDialog.dismiss();
                closeSelf();
            }
        });
        pollingDialog.show();
    }

    @Override
    public void showSubmitResult(String resultTitle, String resultDesc, String resultAction, String
            actionUrl) {
        Intent intent = new Intent();
        intent.setClass(this, CommonResultActivity.class);
        intent.putExtra("pageTitle", getString(R.string.wallet_polling_result_page_title));
        intent.putExtra("resultTitle", resultTitle);
        intent.putExtra("resultDesc", resultDesc);
        intent.putExtra("actionDesc", resultAction);
        intent.putExtra("actionUrl", actionUrl);
        // Passing imgId makes CommonResultActivity show the fail icon whatever the status extra
        // is.
        intent.putExtra("imgId", R.drawable.icon_cash_loan_audit_fail);
        startActivity(intent);
        closeSelf();
    }

    @Override
    public void openPage(String url) {
        startActivity(url);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens the main page instead of closing this
        // screen.
        startActivity("mmd://open?page=MainPage");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_polling_waiting);
        ButterKnife.bind(this);
        ((AnimationDrawable) mWaitingView.getDrawable()).start();

        String title = getIntent().getStringExtra("extra_title");
        String content = getIntent().getStringExtra("extra_content");
        setCenterTitle(title);
        mMsgView.setText(content);

        // Both values go to the presenter and to the PollTask; the task uses type to choose which
        // poll to run.
        String type = getIntent().getStringExtra("extra_type");
        String outApplyNo = getIntent().getStringExtra("extra_apply_no");
        presenter.init(type, outApplyNo);
        pollTask = new PollTask(outApplyNo, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollingDialog != null && pollingDialog.isShowing()) {
            pollingDialog.dismiss();
        }
        pollingDialog = null;
        // Removing the pending task keeps a queued poll from calling the presenter after the
        // screen is destroyed.
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string
                .event_name_on_page_in, "pollingResultPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(cn.caltelio.mmd.wallet.R.string
                .event_name_on_page_out, "pollingResultPage"));
    }

    /**
     * One instance is reused for every poll; only progress changes between runs.
     */
    class PollTask implements Runnable {
        private int progress;
        private String applyNo;
        private String type;

        public PollTask(String outApplyNo, String type) {
            this.applyNo = outApplyNo;
            this.type = type;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            // The type check runs on each poll, so the task keeps calling the same presenter
            // method for the whole session.
            if ("type_order_audit".equals(type)) {
                presenter.pollCreditResult(applyNo, progress);
            } else {
                presenter.pollQuotaResult(applyNo, progress);
            }
        }
    }
}
