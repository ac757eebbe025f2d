/*
 * Bottom dialog that lists loan coupons in a vertical RecyclerView, with an extra "not use coupon"
 * entry appended at the end. The constructor sizes the window, then inflates and binds the layout,
 * then fills the adapter. Tapping an item sends the listener the coupon, its position and the last
 * position recorded by selectPosition. mPrePosition changes only through selectPosition, not on
 * taps, so the caller must call selectPosition to keep it current.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.view.View;

import android.view.WindowManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.mmd.common.component.widget.CommonBottomDialog;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.CashLoanCouponAdapter;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;

import java.util.List;

public class CashLoanCouponDialog extends CommonBottomDialog {
    private CashLoanCouponAdapter couponAdapter;
    @BindView(2131428309)
    RecyclerView mCouponRecyclerView;
    private final Context mContext;
    /**
     * Starts at 0 to match the first coupon, which initCoupons marks as selected.
     */
    private int mPrePosition = 0;
    private CouponSelectListener selectListener;

    public interface CouponSelectListener {
        void onCouponSelected(LoanApplyInfo.Coupon coupon, int position, int prePosition);
    }

    public CashLoanCouponDialog(Context context, List<LoanApplyInfo.Coupon> coupons) {
        super(context);
        // The width fills the screen and the height is fixed from a dimension.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_820px));
        // Layout first, then binding, so mCouponRecyclerView exists when initCoupons runs.
        setContentView(R.layout.wallet_dialog_cash_loan_coupon);
        ButterKnife.bind(this);
        // Set before initCoupons, which uses it for the adapter, the layout manager and the
        // entry's string.
        this.mContext = context;
        initCoupons(coupons);
    }

    /**
     * Appends to the caller's list, so the list must be mutable and the caller sees the extra
     * entry afterwards.
     */
    private void initCoupons(final List<LoanApplyInfo.Coupon> coupons) {
        this.couponAdapter = new CashLoanCouponAdapter(this.mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        this.mCouponRecyclerView.setLayoutManager(layoutManager);
        this.mCouponRecyclerView.setAdapter(this.couponAdapter);
        // Extra entry at the end for not using any coupon
        LoanApplyInfo.Coupon notUseCoupon = new LoanApplyInfo.Coupon();
        notUseCoupon.setCouponName(this.mContext.getString(R.string.wallet_cash_loan_not_use_coupon));
        coupons.add(notUseCoupon);
        // With an empty input list, index 0 is the appended not-use entry, so that entry becomes
        // the selected one.
        coupons.get(0).setSelected(true);
        this.couponAdapter.replaceAll(coupons);
        this.couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (CashLoanCouponDialog.this.selectListener != null) {
                    // The position indexes the same list passed to replaceAll, including the
                    // appended entry.
                    CashLoanCouponDialog.this.selectListener.onCouponSelected(coupons.get(position), position, CashLoanCouponDialog.this.mPrePosition);
                }
            }
        });
    }

    public void selectDefaultCoupon() {
        // The last item is the not-use entry. For example, with three coupons the size is 4, so
        // index 3 is selected.
        selectPosition(this.couponAdapter.getItems().size() - 1);
    }

    public CashLoanCouponDialog setSelectListener(CouponSelectListener listener) {
        this.selectListener = listener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    @OnClick(2131428308)
    public void dialogCloseImgClick() {
        dismiss();
    }

    public void selectPosition(int index) {
        // Recorded before the adapter update so the next tap reports this index as the previous
        // position.
        this.mPrePosition = index;
        this.couponAdapter.selectItem(index);
    }
}
