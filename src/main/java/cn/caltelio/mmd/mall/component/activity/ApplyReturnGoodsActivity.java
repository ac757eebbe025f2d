/*
 * Screen for requesting the return of one ordered item. onCreate reads the item details and return
 * type from the Intent, gives the order number, amount and type to the presenter, then fills the
 * views. After that the presenter drives the screen through view callbacks such as showPictures,
 * setCommitAvailable, openReturnReasons and openReturnDetail. This class forwards clicks and
 * results to it: pictures come from a camera screen started with request code 101, and the reason
 * from a chooser started with 102.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.EmptyStub;
import cn.caltelio.antifraud.MerchandiseSearchView;
import cn.caltelio.antifraud.ReturnGoodsPresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.AddPicAdapter;
import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyReturnGoodsActivity extends BaseMvpActivity<ReturnGoodsPresenter, MerchandiseSearchView> implements AddPicAdapter.OnDeleteListener, MerchandiseSearchView {
    /**
     * Deletes from this adapter come back through onDelete, which forwards the position to
     * presenter.delPic.
     */
    AddPicAdapter picAdapter;
    @BindView(cn.caltelio.antifraud.R.id.add_picture_img)
    ImageView mAddPicImg;
    @BindView(cn.caltelio.antifraud.R.id.add_picture_layout)
    LinearLayout mAddPictureLayout;
    @BindView(cn.caltelio.antifraud.R.id.bottom_hint_txt)
    TextView mBottomHintTxt;
    @BindView(2131428208)
    TextView mCommitTxt;
    @BindView(cn.caltelio.antifraud.R.id.merchandise_count_txt)
    TextView mCountTxt;
    @BindView(cn.caltelio.antifraud.R.id.merchandise_img)
    ImageView mMerchandiseImg;
    @BindView(R.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;
    @BindView(R.id.merchandise_params_txt)
    TextView mParamsTxt;
    @BindView(2131427971)
    RecyclerView mPicRecyclerView;
    @BindView(2131428019)
    EditText mReturnDesc;
    @BindView(2131428031)
    TextView mReturnMoneyTxt;
    @BindView(2131428033)
    TextView mReturnReasonTxt;

    private void bindReturnInfo(String imgUrl, String merchandiseName, String params, int returnCount, int returnMoney, int type) {
        GlideUtil.with(this).load(imgUrl).into(this.mMerchandiseImg);
        this.mMerchandiseNameTxt.setText(merchandiseName);
        this.mParamsTxt.setText(params);
        // The count is turned into a string before it is formatted into the resource text. The
        // amount goes through StringUtils.formatMoney as the int taken from the Intent.
        this.mCountTxt.setText(getString(R.string.mall_hint_return_count, new Object[]{String.valueOf(returnCount)}));
        this.mReturnMoneyTxt.setText(getString(R.string.mall_month_pay, new Object[]{StringUtils.formatMoney(returnMoney)}));
        // Type 1 hides the picture area and the bottom hint.
        this.mAddPictureLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        this.mBottomHintTxt.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // Pictures can only be attached for return type 2
        if (type == 2) {
            // Horizontal with reverseLayout set to true, so the list fills starting from its end
            // side rather than its start.
            this.mPicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
            // picAdapter exists only for type 2, so showPictures must only be reached in that
            // case.
            this.picAdapter = new AddPicAdapter(this, null);
            this.picAdapter.setOnDeleteListener(this);
            this.mPicRecyclerView.setAdapter(this.picAdapter);
        }
    }

    @Override
    public void showPictures(List<DeliveryPicBean> dataList) {
        this.picAdapter.setData(dataList);
        this.picAdapter.notifyDataSetChanged();
        // The add button hides only when exactly three pictures are shown.
        this.mAddPicImg.setVisibility(dataList.size() == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCommitAvailable(boolean active) {
        // Only the button color changes; clicks still reach onCommitClick either way.
        this.mCommitTxt.setBackgroundColor(ContextCompat.getColor(this, active ? R.color.common_color_dialog_positive : R.color.common_gray_dark));
    }

    @Override
    public void openReturnDetail(String returnGoodsId) {
        // Posts an event on the default EventBus first. It then opens the detail screen with the
        // return id, reports RESULT_OK to the caller, and finishes so that Back does not lead to
        // this form again.
        EventBus.getDefault().post(new EmptyStub());
        Intent intent = new Intent(this, ReturnGoodsDetailActivity.class);
        intent.putExtra("returnGoodsId", returnGoodsId);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDelete(int position) {
        // The adapter position is passed on unchanged, so the presenter's picture list must keep
        // the order it handed to showPictures.
        this.presenter.delPic(position);
    }

    @Override
    public void openReturnReasons(ArrayList<String> reasonList) {
        Intent intent = new Intent(this, ChooseReturnReasonActivity.class);
        // The reason list travels as a serializable ArrayList extra under returnReasonList.
        intent.putExtra("returnReasonList", reasonList);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled camera or reason screen changes nothing. The camera
        // result carries a file path and a Uri under "bitmap_degree".
        if (requestCode == 101 && resultCode == RESULT_OK) {
            this.presenter.addPic(data.getStringExtra("file_path"), (Uri) data.getParcelableExtra("bitmap_degree"));
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            String returnReason = data.getStringExtra("returnReason");
            this.mReturnReasonTxt.setText(returnReason);
            // Once a reason is chosen, its text switches to the title color before the presenter
            // is told of the choice.
            this.mReturnReasonTxt.setTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_title));
            this.presenter.onChooseReason(returnReason);
        }
    }

    @OnClick({2131427394})
    public void onAddPictureClick() {
        Intent intent = new Intent(this, WalletCommonCameraActivity.class);
        // Asks the camera screen for its normal mode; its result comes back to onActivityResult
        // under request code 101.
        intent.putExtra("key_camera_type", "normal");
        startActivityForResult(intent, 101);
    }

    @OnClick({2131428208})
    public void onCommitClick() {
        // The presenter gets the raw description text, which may be empty.
        this.presenter.handlerCommitClick(this.mReturnDesc.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_return_goods);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.mall_title_apply_return);
        // Missing extras default to null for the strings, 0 for count and money, and 2 for the
        // type, so pictures are enabled by default.
        String returnMerchandiseOrderNo = getIntent().getStringExtra("returnMerchandiseOrderNo");
        String returnMerchandiseImgUrl = getIntent().getStringExtra("returnMerchandiseImgUrl");
        String returnMerchandiseName = getIntent().getStringExtra("returnMerchandiseName");
        String returnMerchandiseParams = getIntent().getStringExtra("returnMerchandiseParams");
        int returnMerchandiseCount = getIntent().getIntExtra("returnMerchandiseCount", 0);
        int returnMoney = getIntent().getIntExtra("returnMoney", 0);
        int returnType = getIntent().getIntExtra("returnType", 2);
        // ButterKnife.bind must already have run, since bindReturnInfo writes to the bound fields;
        // the presenter is set up before the views are filled.
        this.presenter.initData(returnMerchandiseOrderNo, returnMoney, returnType);
        bindReturnInfo(returnMerchandiseImgUrl, returnMerchandiseName, returnMerchandiseParams, returnMerchandiseCount, returnMoney, returnType);
    }

    @OnClick({2131428032})
    public void onReasonClick() {
        // Only asks the presenter; this screen opens the reason chooser in openReturnReasons and
        // nowhere else.
        this.presenter.requestReturnReason();
    }

    @Override
    protected Class<ReturnGoodsPresenter> getPresenterClass() {
        return ReturnGoodsPresenter.class;
    }

    @Override
    protected Class<MerchandiseSearchView> getModelClass() {
        return MerchandiseSearchView.class;
    }
}
