/*
 * Collects shipping details for a returned item: carrier name, tracking number, a description, and
 * pictures taken through the camera screen. onCreate shows the item summary from Intent extras and
 * hands the return id to the presenter. Each text change, picture add and picture delete is passed
 * on to the presenter as it happens. showItems, setSubmitAvailable and finishWithResult are
 * interface overrides that this class never calls itself; they only change or close the screen.
 * Leaving by back goes through a confirm dialog that closes with RESULT_CANCELED, while
 * finishWithResult closes with RESULT_OK.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.FilterListView;
import cn.caltelio.antifraud.ReturnDeliveryPresenter;
import cn.caltelio.mmd.mall.component.adapter.AddPicAdapter;
import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;

import java.util.List;

public class ReturnAddLogisticsActivity extends BaseMvpActivity<ReturnDeliveryPresenter, FilterListView> implements AddPicAdapter.OnDeleteListener, FilterListView {
    /**
     * Created in onCreate with no data. showItems replaces its data as a whole, and it reports
     * delete taps back through onDelete.
     */
    AddPicAdapter picAdapter;
    /**
     * Built on the first back press and reused after that; only its message is set again on each
     * press.
     */
    private CommonDialog exitDialog;
    @BindView(R.id.add_picture_img)
    ImageView mAddPicImg;
    @BindView(cn.caltelio.mmd.mall.R.id.company_name_edit)
    EditText mCompanyNameEdit;
    @BindView(R.id.merchandise_count_txt)
    TextView mCountTxt;
    @BindView(2131428019)
    EditText mDeliveryDescEdit;
    @BindView(R.id.delivery_no_edit)
    EditText mDeliveryNoEdit;
    @BindView(R.id.merchandise_img)
    ImageView mMerchandiseImg;
    @BindView(cn.caltelio.mmd.mall.R.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;
    @BindView(cn.caltelio.mmd.mall.R.id.merchandise_params_txt)
    TextView mParamsTxt;
    @BindView(2131427971)
    RecyclerView mPicRecyclerView;
    @BindView(2131428208)
    TextView mSubmitTxt;

    /**
     * Called once from onCreate. The count is turned into text and placed into the
     * mall_hint_return_count format string, so a count of 2 shows as that string with "2" filled
     * in.
     */
    private void showMerchandise(String imgUrl, String merchandiseName, String params, int count) {
        GlideUtil.with(this).load(imgUrl).into(mMerchandiseImg);
        this.mMerchandiseNameTxt.setText(merchandiseName);
        this.mParamsTxt.setText(params);
        this.mCountTxt.setText(getString(cn.caltelio.mmd.mall.R.string.mall_hint_return_count, String.valueOf(count)));
    }

    /**
     * Calls the superclass handler rather than this class's onBackPressed, so the exit dialog is
     * skipped and the caller receives the RESULT_OK set just before.
     */
    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * The list must not be null, because its size is read. The add button is hidden only when the
     * list holds exactly three items; with 0 to 2 items it stays visible.
     */
    @Override
    public void showItems(List<DeliveryPicBean> list) {
        this.picAdapter.setData(list);
        this.picAdapter.notifyDataSetChanged();
        // At most three pictures can be added
        this.mAddPicImg.setVisibility(list.size() == 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the background colour changes and the view stays clickable, so any blocking of the
     * submit itself is left to the presenter.
     */
    @Override
    public void setSubmitAvailable(boolean available) {
        this.mSubmitTxt.setBackgroundColor(ContextCompat.getColor(this, available ? cn.caltelio.mmd.mall.R.color.common_color_dialog_positive : cn.caltelio.mmd.mall.R.color.common_gray_dark));
    }

    /**
     * Receives the adapter position of the tapped item. The list is not changed here; only the
     * presenter is told.
     */
    @Override
    public void onDelete(int position) {
        this.presenter.delPic(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used in onAddPictureClick, and only RESULT_OK counts, so cancelled
        // captures are ignored. A RESULT_OK result must carry an Intent, because its extras are
        // read without a null check.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("file_path");
            // getParcelableExtra returns null if the camera screen did not set this key, and both
            // values go to the presenter unchecked.
            Uri uri = (Uri) data.getParcelableExtra("bitmap_degree");
            this.presenter.addPic(filePath, uri);
        }
    }

    /**
     * Opens the camera screen in its "normal" mode and waits for its result under request code
     * 102, the code onActivityResult checks for.
     */
    @OnClick({2131427394})
    public void onAddPictureClick() {
        Intent intent = new Intent(this, WalletCommonCameraActivity.class);
        intent.putExtra("key_camera_type", "normal");
        startActivityForResult(intent, 102);
    }

    /**
     * Replaces the default back behaviour. The activity is left only through the dialog's positive
     * button or through finishWithResult.
     */
    @Override
    public void onBackPressed() {
        if (this.exitDialog == null) {
            this.exitDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(cn.caltelio.mmd.mall.R.string.action_confirm)).setNegativeText(getString(cn.caltelio.mmd.mall.R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog commonDialog) {
                    // Confirming reports RESULT_CANCELED and calls the superclass handler
                    // directly. Calling this class's onBackPressed here would only show the dialog
                    // again.
                    ReturnAddLogisticsActivity.this.setResult(RESULT_CANCELED);
                    ReturnAddLogisticsActivity.super.onBackPressed();
                }
            }).create();
        }
        this.exitDialog.setMessage(getString(cn.caltelio.mmd.mall.R.string.mall_return_exit_add_logistics));
        this.exitDialog.show();
    }

    /**
     * ButterKnife.bind must run after setContentView so the views exist. picAdapter is assigned
     * before the presenter is initialised, so showItems has an adapter if it is called during that
     * step. A missing count extra shows as 0.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(cn.caltelio.mmd.mall.R.layout.activity_return_add_logistics);
        ButterKnife.bind(this);
        setCenterTitleById(cn.caltelio.mmd.mall.R.string.mall_title_return_logistics_info);
        // Horizontal list with reverseLayout true, so items are laid out from the end edge.
        this.mPicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // The adapter starts with null data and gets data only through showItems.
        this.picAdapter = new AddPicAdapter(this, null);
        this.picAdapter.setOnDeleteListener(this);
        this.mPicRecyclerView.setAdapter(this.picAdapter);
        // The return id reaches the presenter before any text watcher is attached, so no edit
        // callback can arrive ahead of it.
        this.presenter.initIntentData(getIntent().getStringExtra("returnGoodsId"));
        showMerchandise(getIntent().getStringExtra("returnMerchandiseImgUrl"), getIntent().getStringExtra("returnMerchandiseName"), getIntent().getStringExtra("returnMerchandiseParams"), getIntent().getIntExtra("returnMerchandiseCount", 0));
        // Each of the three watchers passes the full current text after every change. The
        // before-change and on-change hooks are left empty.
        this.mCompanyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ReturnAddLogisticsActivity.this.presenter.onCompanyNameEdit(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.mDeliveryNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ReturnAddLogisticsActivity.this.presenter.onDeliveryNoEdit(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.mDeliveryDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ReturnAddLogisticsActivity.this.presenter.onDeliveryDescEdit(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Takes no arguments, because the form values have already reached the presenter through the
     * text watchers and picture callbacks.
     */
    @OnClick({2131428208})
    public void onSubmitClick() {
        this.presenter.onSubmitClick();
    }

    /**
     * Goes through onBackPressed, so this back action also shows the confirm dialog.
     */
    @Override
    public void handleBackClick() {
        onBackPressed();
    }

    /**
     * These two methods return the classes that match the base activity's type parameters: the
     * presenter type and FilterListView.
     */
    @Override
    protected Class<ReturnDeliveryPresenter> getPresenterClass() {
        return ReturnDeliveryPresenter.class;
    }

    @Override
    protected Class<FilterListView> getModelClass() {
        return FilterListView.class;
    }
}
