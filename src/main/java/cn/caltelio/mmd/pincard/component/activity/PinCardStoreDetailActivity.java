/*
 * Shows one store's details through PinCardStoreDetailPresenter. onCreate binds the views, gives
 * the presenter the store id from the intent and asks it to load the details. The presenter then
 * calls showStatusDetail to fill the banner and text fields. A phone click goes through the
 * presenter, which can call openDialer.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PinCardStatusView;
import cn.caltelio.antifraud.PinCardStoreDetailPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.scaleviewpager.ScaleBannerView;
import cn.caltelio.mmd.common.component.widget.scaleviewpager.ViewHolderCreator;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.StoreDetailBannerHolder;
import cn.caltelio.mmd.pincard.model.bean.StoreDetailBean;
import cn.caltelio.utillib.StringUtils;

public class PinCardStoreDetailActivity extends BaseMvpActivity<PinCardStoreDetailPresenter, PinCardStatusView> implements PinCardStatusView {
    @BindView(R.id.address_txt)
    TextView mAddressTxt;
    @BindView(R.id.hour_txt)
    TextView mHourTxt;
    @BindView(R.id.detail_txt)
    TextView mDescTxt;
    @BindView(R.id.distance_txt)
    TextView mDistanceTxt;
    @BindView(R.id.location_img)
    ImageView locationImg;
    @BindView(2131428074)
    TextView mStoreNameTxt;
    @BindView(R.id.img_banner)
    ScaleBannerView mConvenientBanner;

    @Override
    protected Class<PinCardStoreDetailPresenter> getPresenterClass() {
        return PinCardStoreDetailPresenter.class;
    }

    @Override
    protected Class<PinCardStatusView> getModelClass() {
        return PinCardStatusView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_store_detail);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_store_detail);
        // The store id is set before requestStoreDetail, so the request is made with the id from
        // the extra, which is null if the extra is missing.
        presenter.setStoreId(getIntent().getStringExtra("extraStoreId"));
        presenter.requestStoreDetail();
    }

    @Override
    public void showStatusDetail(StoreDetailBean data) {
        // The two drawables are the indicator dot images; they are set before setPages, which
        // follows.
        mConvenientBanner.setIndicatorRes(R.drawable.shape_gray_dot, R.drawable.shape_white_dot);
        // The dots appear only when there are two or more pictures.
        mConvenientBanner.setIndicatorVisible(data.getPicList().size() > 1);
        mConvenientBanner.setPages(data.getPicList(), new ViewHolderCreator<StoreDetailBannerHolder>() {
            @Override
            public StoreDetailBannerHolder createHolder() {
                return new StoreDetailBannerHolder();
            }
        });
        mStoreNameTxt.setText(data.getStoreName());
        // When StringUtils.isNull reports no distance, the icon is hidden and the text is cleared,
        // so no value from an earlier call stays on screen.
        if (StringUtils.isNull(data.getDistance())) {
            locationImg.setVisibility(View.GONE);
            mDistanceTxt.setText("");
        } else {
            locationImg.setVisibility(View.VISIBLE);
            mDistanceTxt.setText(data.getDistance());
        }
        mAddressTxt.setText(data.getAddress());
        // The instruction value fills the open-time string resource.
        mHourTxt.setText(getString(R.string.pincard_store_detail_open_time, data.getInstruction()));
        mDescTxt.setText(data.getDetailPic());
    }

    @OnClick({2131427863})
    public void onPhoneClick() {
        presenter.onPhoneClick();
    }

    @Override
    public void openDialer(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
