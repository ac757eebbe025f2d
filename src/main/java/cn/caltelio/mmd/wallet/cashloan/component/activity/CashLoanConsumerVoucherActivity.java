/*
 * Shows the vouchers for one order and lets the user open a voucher or add a new one; the order
 * number comes from the extra_order_no intent extra. onCreate builds the list, asks the presenter
 * for data and registers with EventBus. showProducts and showEmptyView switch between the list and
 * the empty state. Tapping an item opens the add-check screen with type 1 plus that voucher's
 * amount and options list, while the add button opens the same screen with type 0 and the order
 * number. A VoucherUpdateEvent repeats the same request, so the list reloads after a change made
 * elsewhere.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.CashLoanEmptyView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.VoucherPresenter;
import cn.caltelio.antifraud.VoucherUpdateEvent;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.VoucherAdapter;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanProductInfo;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashLoanConsumerVoucherActivity extends WalletBaseActivity<VoucherPresenter, CashLoanEmptyView> implements CashLoanEmptyView {
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.empty_tip)
    TextView mEmptyTipTxt;
    @BindView(R.id.consumer_voucher_list)
    RecyclerView mRecyclerView;
    /**
     * Created in initView; showProducts checks it for null before use.
     */
    VoucherAdapter voucherAdapter;

    class VoucherItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        VoucherItemClickListener() {
        }

        @Override
        public void onItemClick(View v, int position) {
            // position indexes the adapter's current items, so it matches only while the shown
            // rows are the adapter's list.
            LoanProductInfo info = CashLoanConsumerVoucherActivity.this.voucherAdapter.getItems().get(position);
            Intent intent = new Intent();
            intent.setClass(CashLoanConsumerVoucherActivity.this, CashLoanVoucherAddCheckActivity.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("extra_amount_info", info.getAmount());
            // Raw cast: putStringArrayListExtra takes an ArrayList, so getOptions must return one
            // or this line throws ClassCastException.
            intent.putStringArrayListExtra("extra_pics_info", (ArrayList) info.getOptions());
            CashLoanConsumerVoucherActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_cash_loan_consumer_voucher);
        ButterKnife.bind(this);
        setCenterTitleById(cn.caltelio.mmd.wallet.R.string.consumer_voucher_page_title);
        initView();
        // The order number is passed on as read, null included if the caller left the extra out.
        presenter.requestData(getIntent().getStringExtra("extra_order_no"));
        // Paired with unregister in onDestroy; without that, EventBus would keep delivering
        // updates to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Class getPresenterClass() {
        return VoucherPresenter.class;
    }

    @Override
    protected Class getModelClass() {
        return CashLoanEmptyView.class;
    }

    private void initView() {
        this.voucherAdapter = new VoucherAdapter(this);
        this.voucherAdapter.setOnItemClickListener(new VoucherItemClickListener());
        // Vertical, not reversed.
        LinearLayoutManager managerOrder = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(managerOrder);
        this.mRecyclerView.setAdapter(this.voucherAdapter);
    }

    @Override
    public void showProducts(List<LoanProductInfo> voucherOptions) {
        // The list and the empty state are never shown together.
        this.mEmptyImg.setVisibility(View.GONE);
        this.mEmptyTipTxt.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        if (this.voucherAdapter != null) {
            // The adapter takes the presenter's list as given and then redraws every row.
            this.voucherAdapter.setItems(voucherOptions);
            this.voucherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
        this.mRecyclerView.setVisibility(View.GONE);
        this.mEmptyImg.setVisibility(View.VISIBLE);
        this.mEmptyTipTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the listener that the view binding puts on the add button.
     */
    @OnClick({2131427399})
    public void addVoucher() {
        Intent intent = new Intent();
        intent.setClass(this, CashLoanVoucherAddCheckActivity.class);
        intent.putExtra("extra_type", 0);
        intent.putExtra("extra_order_no", getIntent().getStringExtra("extra_order_no"));
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(VoucherUpdateEvent event) {
        presenter.requestData(getIntent().getStringExtra("extra_order_no"));
    }
}
