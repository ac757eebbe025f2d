/*
 * Shows the status and description handed over by the exit form under "keyExitPinCardStatus" and
 * "keyExitPinCardDesc". Both the back key and the confirm button call startMainActivity rather
 * than returning to the form.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ExitPinCardResultPresenter;
import cn.caltelio.antifraud.ExitPinCardResultView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;

public class ExitPinCardResultActivity extends BaseMvpActivity<ExitPinCardResultPresenter, ExitPinCardResultView>
        implements ExitPinCardResultView {

    @BindView(R.id.status_txt)
    TextView mStatusTxt;

    @BindView(R.id.desc_txt)
    TextView mDescTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_pin_card_result);
        ButterKnife.bind(this);

        // The title is the commit-success text whatever status string arrives.
        setCenterTitleById(R.string.pincard_exit_pin_card_commit_success);

        String status = getIntent().getStringExtra("keyExitPinCardStatus");
        String desc = getIntent().getStringExtra("keyExitPinCardDesc");
        mStatusTxt.setText(status);
        mDescTxt.setText(desc);
    }

    /**
     * Back does not return to the previous page; it goes to the main screen, as the confirm button
     * does.
     */
    @Override
    public void onBackPressed() {
        startMainActivity();
    }

    @Override
    protected Class<ExitPinCardResultPresenter> getPresenterClass() {
        return ExitPinCardResultPresenter.class;
    }

    @Override
    protected Class<ExitPinCardResultView> getModelClass() {
        return ExitPinCardResultView.class;
    }

    @OnClick(R.id.commit_txt)
    public void onConfirmClick() {
        startMainActivity();
    }
}
