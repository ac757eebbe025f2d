/*
 * Shows a bottom dialog with the coupons of one merchant item and reports the chosen coupon,
 * paired with that merchant item, to an OnCouponSelectListener. The coupon list is taken once from
 * the merchant item at construction, and no method here replaces it afterward. The close image
 * dismisses the dialog.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.widget.CommonBottomDialog;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.SubmitOrderCouponAdapter;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderCouponBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;

public class SubmitOrderCouponDialog extends CommonBottomDialog{

    public interface OnCouponSelectListener{
        void onCouponSelected(SubmitOrderMerchantItemBean merchantItem, SubmitOrderCouponBean couponBean);
    }

    private final Context mContext;

    private SubmitOrderCouponAdapter couponAdapter;

    @BindView(R.id.receive_coupon_recycler_view)
    RecyclerView mCouponRecyclerView;

    private OnCouponSelectListener listener;

    /**
     * The layout is set, ButterKnife binds the RecyclerView, and mContext is stored before
     * initCoupons runs, since it uses both.
     */
    public SubmitOrderCouponDialog(Context context, final SubmitOrderMerchantItemBean merchantItem) {
        super(context);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_820px));
        setContentView(R.layout.mall_dialog_submit_order_coupon);
        ButterKnife.bind(this);
        mContext = context;

        initCoupons(merchantItem);
    }

    private void initCoupons(final SubmitOrderMerchantItemBean merchantItem) {
        couponAdapter = new SubmitOrderCouponAdapter(mContext, merchantItem.getCouponList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCouponRecyclerView.setLayoutManager(layoutManager);
        mCouponRecyclerView.setAdapter(couponAdapter);
        // merchantItem is captured here, so each selection is reported together with the item the
        // dialog was built for. listener is read at selection time, so setListener may come after
        // construction; a selection made while it is null is dropped.
        couponAdapter.setCouponSelectListener(new SubmitOrderCouponAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(SubmitOrderCouponBean couponBean) {
                if (listener != null) {
                    listener.onCouponSelected(merchantItem, couponBean);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public SubmitOrderCouponDialog setListener(OnCouponSelectListener listener){
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.receive_coupon_close_img)
    public void dialogCloseImgClick() {
        dismiss();
    }

}
