/*
 * Shows a description and a remark on a not-enough-limit page. onCreate passes the desc and remark
 * intent extras to presenter.dealDescAndRemark. The OrderActionListener methods implemented here
 * write their strings into the two bound TextViews.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.LessAmountPresenter;
import cn.caltelio.antifraud.OrderActionListener;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class LessAmountActivity extends WalletBaseActivity<LessAmountPresenter, OrderActionListener> implements OrderActionListener {

    @BindView(R2.id.unenough_limit_desc)
    TextView mDescTxt;
    @BindView(R2.id.unenough_limit_remark)
    TextView mRemarkTxt;

    @Override
    public void onOrderSelected(String desc) {
        mDescTxt.setText(desc);
    }

    @Override
    public void onOrderCancelled(String remark) {
        mRemarkTxt.setText(remark);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unenough_limit);
        ButterKnife.bind(this);

        // The views are bound before the presenter sees the extras. A missing extra reaches
        // dealDescAndRemark as null.
        if (getIntent() != null) {
            presenter.dealDescAndRemark(getIntent().getStringExtra("desc"),
                    getIntent().getStringExtra("remark"));
        }
    }

    @Override
    protected Class<LessAmountPresenter> getPresenterClass() {
        return LessAmountPresenter.class;
    }

    @Override
    protected Class<OrderActionListener> getModelClass() {
        return OrderActionListener.class;
    }
}
