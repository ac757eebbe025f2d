/*
 * Lets the user pick one of two return options for an order item, shown as a money row and a goods
 * row. onCreate reads the order and item data from Intent extras, passes it to the presenter and
 * then asks the presenter for the return types. The view methods reveal and fill each option row,
 * show the item summary, or start the application screen. A tap on an option sends type 1 or 2 to
 * the presenter. If the application screen comes back with RESULT_OK, this screen closes as well.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.model.bean.OrderTypeInfo;
import cn.caltelio.antifraud.OrderSummaryView;
import cn.caltelio.antifraud.ReturnTypePresenter;

public class ReturnGoodsChooseActivity extends BaseMvpActivity<ReturnTypePresenter, OrderSummaryView> implements OrderSummaryView {
    @BindView(R.id.merchandise_count_txt)
    TextView mMerchandiseCountTxt;
    @BindView(R.id.merchandise_img)
    ImageView mMerchandiseImg;
    @BindView(cn.caltelio.mmd.mall.R.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.merchandise_params_txt)
    TextView mMerchandiseParamsTxt;
    @BindView(2131428020)
    TextView mReturnGoodsDescTxt;
    @BindView(2131428021)
    ImageView mReturnGoodsIconImg;
    @BindView(2131428029)
    RelativeLayout mReturnGoodsLayout;
    @BindView(2131428024)
    TextView mReturnGoodsNameTxt;
    @BindView(2131428027)
    TextView mReturnMoneyDescTxt;
    @BindView(2131428028)
    ImageView mReturnMoneyIconImg;
    @BindView(2131428022)
    RelativeLayout mReturnMoneyLayout;
    @BindView(2131428030)
    TextView mReturnMoneyNameTxt;

    /**
     * Makes the money row visible and fills it from the info object, which must not be null
     * because its getters are called.
     */
    @Override
    public void showReturnMoneyInfo(OrderTypeInfo orderTypeInfo) {
        // The icon is loaded using getTypeCode() as the image source.
        this.mReturnMoneyLayout.setVisibility(View.VISIBLE);
        GlideUtil.with(this).load(orderTypeInfo.getTypeCode()).into(this.mReturnMoneyIconImg);
        this.mReturnMoneyNameTxt.setText(orderTypeInfo.getTypeName());
        this.mReturnMoneyDescTxt.setText(orderTypeInfo.getTypeDesc());
    }

    /**
     * Despite its name, this method displays nothing. Every argument is copied into extras for
     * ApplyReturnGoodsActivity, which is started under request code 101 so that onActivityResult
     * can recognise its result. returnType is passed on as an extra, although onCreate reads no
     * returnType extra of its own.
     */
    @Override
    public void showOrderSummary(String orderNo, String imgUrl, String merchandiseName, String params, int count, int returnMoney, int returnType) {
        Intent intent = new Intent(this, ApplyReturnGoodsActivity.class);
        intent.putExtra("returnMerchandiseOrderNo", orderNo);
        intent.putExtra("returnMerchandiseImgUrl", imgUrl);
        intent.putExtra("returnMerchandiseName", merchandiseName);
        intent.putExtra("returnMerchandiseParams", params);
        intent.putExtra("returnMerchandiseCount", count);
        intent.putExtra("returnMoney", returnMoney);
        intent.putExtra("returnType", returnType);
        startActivityForResult(intent, 101);
    }

    /**
     * Does the same as showReturnMoneyInfo for the goods row. Each row is revealed by its own
     * call, so either row, both or neither may become visible.
     */
    @Override
    public void showReturnGoodsInfo(OrderTypeInfo orderTypeInfo) {
        this.mReturnGoodsLayout.setVisibility(View.VISIBLE);
        GlideUtil.with(this).load(orderTypeInfo.getTypeCode()).into(this.mReturnGoodsIconImg);
        this.mReturnGoodsNameTxt.setText(orderTypeInfo.getTypeName());
        this.mReturnGoodsDescTxt.setText(orderTypeInfo.getTypeDesc());
    }

    /**
     * The default merchandise icon shows while the image loads and stays if loading fails. A count
     * of 3 is placed into mall_hint_return_count as "3".
     */
    @Override
    public void showOrderStatus(String imgUrl, String merchandiseName, String params, int count) {
        GlideUtil.with(this).load(imgUrl).placeholder(cn.caltelio.mmd.mall.R.drawable.mall_icon_mechandise_default).error(cn.caltelio.mmd.mall.R.drawable.mall_icon_mechandise_default).into(this.mMerchandiseImg);
        this.mMerchandiseNameTxt.setText(merchandiseName);
        this.mMerchandiseParamsTxt.setText(params);
        this.mMerchandiseCountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_hint_return_count, String.valueOf(count)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return request was submitted, so this choice screen is no longer needed
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * onCreate does not fill the summary views itself; they are filled only when showOrderStatus
     * is called.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(cn.caltelio.mmd.mall.R.layout.activity_customer_service_choose);
        ButterKnife.bind(this);
        setCenterTitleById(cn.caltelio.mmd.mall.R.string.mall_choose_customer_service);
        // Missing count and returnMoney extras default to 0. The data is handed to the presenter
        // first, and the return types are requested after that.
        String orderNo = getIntent().getStringExtra("returnMerchandiseOrderNo");
        String imgUrl = getIntent().getStringExtra("returnMerchandiseImgUrl");
        String merchandiseName = getIntent().getStringExtra("returnMerchandiseName");
        String params = getIntent().getStringExtra("returnMerchandiseParams");
        int count = getIntent().getIntExtra("returnMerchandiseCount", 0);
        int returnMoney = getIntent().getIntExtra("returnMoney", 0);
        this.presenter.initIntentData(orderNo, imgUrl, merchandiseName, params, count, returnMoney);
        this.presenter.requestReturnType();
    }

    /**
     * The money handler sends type 1 and the goods handler sends type 2, so these two literals
     * define the mapping between each tap and its choice.
     */
    @OnClick({2131428029})
    public void onReturnMoneyClick() {
        this.presenter.onTypeClick(1);
    }

    @OnClick({2131428022})
    public void onReturnGoodsClick() {
        this.presenter.onTypeClick(2);
    }

    /**
     * Returns the classes that match the base activity's type parameters.
     */
    @Override
    protected Class<ReturnTypePresenter> getPresenterClass() {
        return ReturnTypePresenter.class;
    }

    @Override
    protected Class<OrderSummaryView> getModelClass() {
        return OrderSummaryView.class;
    }
}
