/*
 * Displays one merchandise line of an order: an image, a name, a description that joins count and
 * code, and an amount filled into the wallet_yuan string resource. The constructor inflates the
 * layout into this view and then binds the annotated fields, so setContent works only after
 * construction.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;
import cn.caltelio.utillib.StringUtils;

public class WalletOrderMerchandiseItem extends RelativeLayout {

    @BindView(R2.id.merchandise_img)
    ImageView mMerchandiseImg;

    @BindView(R2.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;

    @BindView(R2.id.merchandise_description_txt)
    TextView mDescriptionTxt;

    @BindView(R2.id.merchandise_amount_txt)
    TextView mAmountTxt;

    public WalletOrderMerchandiseItem(Context context) {
        this(context, null);
    }

    public WalletOrderMerchandiseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletOrderMerchandiseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_order_merchandise_item, this);
        // Binding must follow inflate, because the annotated ids are looked up among the children
        // that inflate adds.
        ButterKnife.bind(this);
    }

    public void setContent(MerchandiseInfoBean merchandiseInfoBean) {
        // The image source comes from getMerchandiseSpec; the default image shows while the image
        // loads and again if loading fails.
        GlideUtil.with(getContext())
                .load(merchandiseInfoBean.getMerchandiseSpec())
                .placeholder(R.drawable.wallet_order_list_default_img)
                .error(R.drawable.wallet_order_list_default_img)
                .applyDefaultOptions().into(mMerchandiseImg);
        String contentTxt = "";
        String merchandiseCount = String.valueOf(merchandiseInfoBean.getMerchandiseCount());
        String merchandiseCode = merchandiseInfoBean.getMerchandiseCode();
        // String.valueOf never returns null, so the count is always followed by the separator. For
        // example, count 2 and code "A1" give "2；A1", and a null code gives "2；".
        contentTxt += (null != merchandiseCount ? merchandiseCount + "；" : "") + (null == merchandiseCode ? "" : merchandiseCode);
        mDescriptionTxt.setText(contentTxt);
        mMerchandiseNameTxt.setText(merchandiseInfoBean.getMerchandiseName());
        // The amount text is getMerchandiseType passed through StringUtils.formatAmount and
        // inserted into the wallet_yuan resource.
        mAmountTxt.setText(getContext().getString(R.string.wallet_yuan, StringUtils.formatAmount(merchandiseInfoBean.getMerchandiseType())));
    }
}
