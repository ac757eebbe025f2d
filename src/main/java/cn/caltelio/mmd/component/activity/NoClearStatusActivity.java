/*
 * Shows one of two status messages, chosen by the "key_clear_type" string extra. A button appears
 * only for the "clear_type_no_clear" case and opens a repayment list link. The views are bound in
 * onCreate before the extra is read, so updateClearStatus can write to them.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.ClearStatusView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletApplyResultPresenter;

public class NoClearStatusActivity extends BaseFragmentActivity<WalletApplyResultPresenter,ClearStatusView> implements ClearStatusView {

    @BindView(R.id.result_status_txt)
    TextView mResultStatusTxt;
    @BindView(R.id.result_status_click_btn)
    TextView mResultStatusBtn;

    private void updateClearStatus(String clearType) {
        setCenterTitleById(R.string.wallet_setting_repayment_clear);

        // Button visibility and message both depend on the same comparison. Any other value,
        // including a missing extra (null, which the constant-first equals accepts), hides the
        // button and shows the no-record text.
        mResultStatusBtn.setVisibility("clear_type_no_clear".equals(clearType) ? View.VISIBLE : View.GONE);
        mResultStatusTxt.setText("clear_type_no_clear".equals(clearType) ?
                R.string.wallet_clear_status_no_clear_desc : R.string.wallet_clear_status_no_record_desc);
    }

    @OnClick({R.id.result_status_click_btn})
    public void clickStatusBtn() {
        // Passes a link string in the app's mmd scheme to the base activity's
        // startActivity(String) overload.
        this.startActivity("mmd://open?page=repaymentList");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_clear_status);

        ButterKnife.bind(this);

        // Read after ButterKnife.bind, since updateClearStatus uses the bound fields.
        String clearType = getIntent().getStringExtra("key_clear_type");
        updateClearStatus(clearType);
    }

    @Override
    protected Class<WalletApplyResultPresenter> getPresenterClass() {
        return WalletApplyResultPresenter.class;
    }

    @Override
    protected Class<ClearStatusView> getModelClass() {
        return ClearStatusView.class;
    }
}
