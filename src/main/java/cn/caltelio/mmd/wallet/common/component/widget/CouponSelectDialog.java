/*
 * Lets the user pick one coupon from a full-width dialog of fixed height. The coupon list can be
 * supplied after construction through setCouponList, which pushes it into the adapter that
 * initViews creates. A row tap marks the selection in the adapter, tells the listener, and then
 * posts the dismissal. The close image dismisses the dialog without notifying anyone.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.caltelio.antifraud.CouponAdapter;
import cn.caltelio.mmd.common.component.widget.common.BaseDialog;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;

import java.util.List;

public class CouponSelectDialog extends BaseDialog {

    private CouponAdapter couponAdapter;
    private List<CouponBean> mCouponList;
    private OnCouponSelectedListener listener;


    public CouponSelectDialog(Context context) {
        super(context);
        // Content must be set before setLayout and before initViews looks up views by id.
        setContentView(R.layout.dialog_pay_confirm_coupon_select);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_734px));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        ListView listView = (ListView) findViewById(R.id.coupon_select_dialog_listView);
        ImageView closeImg = (ImageView) findViewById(R.id.coupon_select_dialog_close_img);
        couponAdapter = new CouponAdapter(getContext());
        // mCouponList has not been assigned yet when the constructor runs, so the adapter starts
        // empty and the coupons arrive later through setCouponList.
        if (mCouponList != null) couponAdapter.setCoupons(mCouponList);
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                couponAdapter.setSelection(position);
                // Calls get(position) directly on mCouponList, so it must hold at least as many
                // items as the adapter shows rows.
                if (listener != null) listener.onCouponSelected(mCouponList.get(position));
                // Dismissal is posted to the view rather than called directly, so the current
                // click handling finishes before the dialog closes.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CouponSelectDialog setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * couponAdapter is always non-null once the constructor returns, so a list set here reaches
     * the adapter at once.
     */
    public CouponSelectDialog setCouponList(List<CouponBean> list){
        mCouponList = list;
        if (couponAdapter != null){
            couponAdapter.setCoupons(list);
        }
        return this;
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(CouponBean couponBean);
    }
}
