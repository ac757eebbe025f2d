/*
 * Collects the reason for leaving a pin card and submits it, showing the amount to be returned on
 * the way. onCreate reads the order number and amount from the intent, passes the order number to
 * PinCardExitReasonPresenter and asks it for the reason list. Taps on the reason row and on the
 * commit button go to the presenter. The presenter answers through showReasonDialog,
 * showSelectedReason and openExitResult. The result page receives the status and description under
 * the same extra keys it reads.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PinCardExitReasonPresenter;
import cn.caltelio.antifraud.PinCardView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class ExitPinCardActivity extends BaseMvpActivity<PinCardExitReasonPresenter, PinCardView>
        implements PinCardView {

    @BindView(R.id.reason_txt)
    TextView mReasonTxt;

    @BindView(R.id.money_txt)
    TextView mMoneyTxt;

    @BindView(R.id.commit_txt)
    TextView mCommitTxt;

    private SelectDialog reasonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_pin_card);
        ButterKnife.bind(this);

        setCenterTitleById(R.string.pincard_title_exit_pin_card);

        String orderNo = getIntent().getStringExtra("extra_order_no");
        // A missing amount defaults to 0, which is still formatted and shown.
        int amount = getIntent().getIntExtra("keyPinCardReturnMoney", 0);

        presenter.setOrderNo(orderNo);

        // The amount passes through StringUtils.formatAmount before it fills the common_price
        // string.
        mMoneyTxt.setText(getString(R.string.common_price, StringUtils.formatAmount(amount)));

        presenter.requestExitPinCardReason();
    }

    @Override
    public void showReasonDialog(List<String> items, int selectedIndex) {
        // A new dialog is built on every call. The field holds the latest one, so the item
        // listener and onDestroy dismiss the dialog that is showing.
        reasonDialog = new SelectDialog(this, items)
                .setOnItemSelectListener(new SelectDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Only the index goes to the presenter, which sends the reason text back
                        // through showSelectedReason.
                        presenter.onReasonSelected(position);
                        reasonDialog.dismiss();
                    }
                });
        reasonDialog.setTitle(getString(R.string.pincard_please_choose_exit_reason));
        // An index of -1 means no reason has been chosen yet, so no row is preselected.
        if (selectedIndex != -1) {
            reasonDialog.setSelectedIndex(selectedIndex);
        }
        reasonDialog.show();
    }

    @Override
    public void showSelectedReason(String reason) {
        // Recolouring the reason text and the commit button's background marks that a reason has
        // been picked.
        mReasonTxt.setTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_title));
        mReasonTxt.setText(reason);
        mCommitTxt.setBackgroundColor(getResources().getColor(R.color.common_color_dialog_positive));
    }

    @Override
    public void openExitResult(String status, String desc) {
        Intent intent = new Intent(this, ExitPinCardResultActivity.class);
        intent.putExtra("keyExitPinCardStatus", status);
        intent.putExtra("keyExitPinCardDesc", desc);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops an open dialog from outliving the activity's window.
        if (reasonDialog != null) {
            reasonDialog.dismiss();
        }
    }

    @Override
    protected Class<PinCardExitReasonPresenter> getPresenterClass() {
        return PinCardExitReasonPresenter.class;
    }

    @Override
    protected Class<PinCardView> getModelClass() {
        return PinCardView.class;
    }

    @OnClick(R.id.commit_txt)
    public void onCommitClick() {
        presenter.onCommitClick();
    }

    @OnClick(R.id.choose_reason_layout)
    public void onChooseReasonClick() {
        presenter.onChooseReasonLayoutClick();
    }
}
