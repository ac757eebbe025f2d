/*
 * Shows payment confirmation figures taken from the host activity's intent, plus the fee supplied
 * by the host, then passes the user's submit, close and protocol taps back to the host. The host
 * is reached through listener, which onAttach sets only when the host context implements
 * PayResultView. initView and the click handlers call listener without a check, so the host must
 * implement that interface.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.EmptyCache;
import cn.caltelio.antifraud.PayResultView;
import cn.caltelio.antifraud.WalletView;
import cn.caltelio.mmd.wallet.R;

public class ConfirmPayDialogFragment extends BaseMvpFragment<EmptyCache, WalletView> implements WalletView {

    @BindView(R.id.pay_dialog_money_txt)
    TextView mPayMoneyTxt;
    @BindView(R.id.pay_dialog_month_money_txt)
    TextView mMonthMoneyTxt;
    @BindView(R.id.pay_dialog_month_number_txt)
    TextView mMonthNumberTxt;
    @BindView(R.id.poundage_txt)
    TextView mPoundageTxt;
    @BindView(R.id.protocol_layout)
    LinearLayout mProtocolLayout;

    private PayResultView listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement PayResultView leave listener null.
        if (context instanceof PayResultView) {
            listener = (PayResultView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_fragment_pay_confirm_dialog, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mPayMoneyTxt.setText(getHostActivity().getIntent().getStringExtra("order_money"));
        mMonthMoneyTxt.setText(getHostActivity().getIntent().getStringExtra("order_month_money"));
        mMonthNumberTxt.setText(getHostActivity().getIntent().getStringExtra("order_month_number"));
        mPoundageTxt.setText(listener.getPoundage());
        // A missing orderType reads as 1; only 2 hides the protocol section, and any other value
        // shows it.
        int orderType = getHostActivity().getIntent().getIntExtra("orderType", 1);
        mProtocolLayout.setVisibility(orderType == 2 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.order_submit_submit_txt)
    public void submitClick() {
        listener.submitStatusCheck();
    }

    @OnClick(R.id.pay_dialog_close_img)
    public void closePageClick() {
        // Closing hands control to the host's countdown rather than dismissing anything here.
        listener.startCountdown();
    }

    @OnClick(R.id.pay_dialog_protocol_txt)
    public void protocolClick() {
        // The protocol link is handled by the host's showFailure.
        listener.showFailure();
    }

    @Override
    protected Class<EmptyCache> getPresenterClass() {
        return EmptyCache.class;
    }

    @Override
    protected Class<WalletView> getModelClass() {
        return WalletView.class;
    }
}
