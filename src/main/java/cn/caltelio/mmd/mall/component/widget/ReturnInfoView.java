/*
 * Shows one return's summary: the merchandise image, name and specification, plus five formatted
 * lines for reason, amount, count, time and id. onFinishInflate looks up the child views and
 * bindDetail fills them from an OrderDetail, so bindDetail must come after inflation.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.MerchandiseInfo;
import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.utillib.StringUtils;

public class ReturnInfoView extends LinearLayout {

    private Context mContext;

    private ImageView mMerchandiseImg;
    private TextView mMerchandiseNameTxt;
    private TextView mParamsTxt;
    private TextView mReturnReasonTxt;
    private TextView mReturnMoneyTxt;
    private TextView returnCountTxt;
    private TextView applyTimeTxt;
    private TextView returnIdTxt;

    public ReturnInfoView(Context context) {
        this(context, null);
    }

    public ReturnInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReturnInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * If the detail has no merchandise info, the image, name and specification views keep whatever
     * they showed before. Glide shows the light gray color both while loading and on failure, and
     * center-crops the picture into the view.
     */
    public void bindDetail(OrderDetail detail) {
        MerchandiseInfo merchandiseInfo = detail.getMerchandiseInfo();
        if (merchandiseInfo != null) {
            GlideUtil.with(mContext).load(merchandiseInfo.getMerchandiseImgUrl())
                    .placeholder(R.color.common_gray_light).error(R.color.common_gray_light).centerCrop().into(mMerchandiseImg);
            mMerchandiseNameTxt.setText(merchandiseInfo.getMerchandiseName());
            mParamsTxt.setText(merchandiseInfo.getSpecification());
        }
        // Each line passes a single value into a string resource's format. The amount goes through
        // StringUtils.formatMoney first, and the count is converted with String.valueOf first.
        mReturnReasonTxt.setText(mContext.getString(R.string.mall_return_detail_reason, detail.getPaymentChannel()));
        mReturnMoneyTxt.setText(mContext.getString(R.string.mall_return_detail_money, StringUtils.formatMoney(detail.getCouponAmount())));
        returnCountTxt.setText(mContext.getString(R.string.mall_return_detail_count, String.valueOf(detail.getPeriodCount())));
        applyTimeTxt.setText(mContext.getString(R.string.mall_return_detail_time, detail.getOrderTime()));
        returnIdTxt.setText(mContext.getString(R.string.mall_return_detail_id, detail.getMerchantName()));
    }

    /**
     * The views are null until this runs; bindDetail relies on these lookups.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMerchandiseImg = (ImageView) findViewById(R.id.merchandise_img);
        mMerchandiseNameTxt = (TextView) findViewById(R.id.merchandise_name_txt);
        mParamsTxt = (TextView) findViewById(R.id.merchandise_params_txt);
        mReturnReasonTxt = (TextView) findViewById(R.id.return_reason_txt);
        mReturnMoneyTxt = (TextView) findViewById(R.id.return_money_txt);
        returnCountTxt = (TextView) findViewById(R.id.return_count_txt);
        applyTimeTxt = (TextView) findViewById(R.id.apply_time_txt);
        returnIdTxt = (TextView) findViewById(R.id.return_id_txt);
    }

}
