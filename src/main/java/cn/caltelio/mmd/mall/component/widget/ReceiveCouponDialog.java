/*
 * Shows a bottom dialog listing coupons in a vertical RecyclerView and reports a tapped coupon,
 * with its position, to an OnCouponClickListener. Coupons are supplied through setCoupons.
 * removeCoupon or deleteCoupon asks the adapter to mark one coupon as picked, and the close image
 * dismisses the dialog.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.mmd.common.component.widget.CommonBottomDialog;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.CouponReceiveAdapter;
import cn.caltelio.mmd.mall.model.bean.Coupon;

import java.util.List;

public class ReceiveCouponDialog extends CommonBottomDialog {

    public interface OnCouponClickListener {
        void onCouponClick(Coupon coupon, int position);
    }

    private OnCouponClickListener listener;

    @BindView(R.id.receive_coupon_recycler_view)
    RecyclerView mCouponRecyclerView;

    private CouponReceiveAdapter couponAdapter;

    private final Context mContext;

    /**
     * Order matters: the window height is fixed, the layout is set, ButterKnife binds
     * mCouponRecyclerView, and mContext is stored. Only then does initRecyclerView run, since it
     * needs both the bound view and the context.
     */
    public ReceiveCouponDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_900px));
        setContentView(R.layout.dialog_receive_coupon);
        ButterKnife.bind(this);
        mContext = context;

        initRecyclerView();
    }

    private void initRecyclerView() {
        couponAdapter = new CouponReceiveAdapter(mContext);
        couponAdapter.setOnItemClickListener(itemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCouponRecyclerView.setLayoutManager(layoutManager);
        mCouponRecyclerView.setAdapter(couponAdapter);
    }

    /**
     * Instance field initializers run after super returns and before the rest of the constructor
     * body, so this listener already exists when initRecyclerView hands it to the adapter.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // A negative position is ignored, and so is any click while no listener is set. The
            // coupon is read from the adapter's current items, so the position indexes the list
            // last passed to setCoupons.
            if (position >= 0 && listener != null) {
                Coupon coupon = couponAdapter.getItems().get(position);
                listener.onCouponClick(coupon, position);
            }
        }
    };

    public ReceiveCouponDialog setListener(OnCouponClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the adapter's whole list and returns this, so calls can chain with setListener.
     */
    public ReceiveCouponDialog setCoupons(List<Coupon> coupons) {
        couponAdapter.replaceAll(coupons);
        return this;
    }

    @OnClick(R.id.receive_coupon_close_img)
    public void dialogCloseImgClick() {
        dismiss();
    }

    /**
     * Same effect as deleteCoupon: both only call the adapter's markCouponPicked for the given
     * position.
     */
    public void removeCoupon(int position) {
        couponAdapter.markCouponPicked(position);
    }

    public void deleteCoupon(int position) {
        couponAdapter.markCouponPicked(position);
    }

}
