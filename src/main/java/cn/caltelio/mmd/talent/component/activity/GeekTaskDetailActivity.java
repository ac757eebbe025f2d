/*
 * Shows a task detail screen. After binding views, it wires a RecyclerView adapter and a
 * ShareHelper, then asks the presenter for the task detail using the intent's "activityId" extra.
 * The overridden callbacks do the rest: they fill the adapter, show the network error layout,
 * reload, claim a gift or open the share popup. The popup's platform choice goes back to the
 * presenter, shareToPlatform pushes a bean into ShareHelper, and ShareHelper's outcome callbacks
 * each end in a toast.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CustomPopup;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.DetailView;
import cn.caltelio.antifraud.GeekTaskDetailPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.ShareView;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.component.adapter.GeekTaskDetailAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GeekTaskDetailActivity extends BaseMvpActivity<GeekTaskDetailPresenter, DetailView>
                                    implements ShareHelper.ShareCallback,
                                               GeekTaskDetailAdapter.TaskActionListener,
                                               DetailView {

    private GeekTaskDetailAdapter adapter;
    /**
     * Created in onCreate with the application context; this activity is its callback, so share
     * outcomes arrive at onComplete, onError and onCancel.
     */
    private ShareHelper shareHelper;

    /**
     * Anchor view the share dialog is shown against in shareTask.
     */
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.tip_image)
    ImageView mTipImage;
    @BindView(R.id.tip_txt)
    TextView mTipTxt;
    /**
     * Bound to the task progress list; initAdapter attaches the adapter to it.
     */
    @BindView(R.id.task_progress_recyclerview)
    RecyclerView mGiftRecyclerView;

    /**
     * Built on the first shareTask and reused afterwards; it stays null until then, which is why
     * shareToPlatform checks it before dismissing.
     */
    private CustomPopup shareDialog;
    private ShareView sharePopup;
    /**
     * Latest bean passed to shareTask. The popup listener is created only once and reads this
     * field, so later shares use the new bean rather than the first one.
     */
    private ShareInfoBean currentShareInfo;

    @OnClick(R.id.toolbar_back_imgbtn)
    public void clickBackButton() {
        this.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_geek_task_detail);
        // Binding must come before initAdapter, because the adapter is built around
        // mGiftRecyclerView, which is null until ButterKnife fills it.
        ButterKnife.bind(this);

        initAdapter();

        shareHelper = new ShareHelper(getApplicationContext());
        shareHelper.setCallback(this);

        // If the extra is absent, getStringExtra returns null and that null is what the presenter
        // receives.
        presenter.requestTaskDetailInfo(getIntent().getStringExtra("activityId"));
    }

    private void initAdapter() {
        adapter = new GeekTaskDetailAdapter(this, mGiftRecyclerView);
        mGiftRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNetError() {
        mTipImage.setImageResource(R.drawable.icon_net_error);
        mTipTxt.setText(R.string.common_net_error_click);
        mNetErrorLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void reloadTaskDetail() {
        // Repeats the first request with the same intent extra.
        presenter.requestTaskDetailInfo(getIntent().getStringExtra("activityId"));
    }

    @Override
    public void showItems(List items) {
        // The raw list must be an ArrayList at runtime, otherwise this cast throws
        // ClassCastException.
        adapter.setItems((ArrayList) items);
    }

    @Override
    protected Class<GeekTaskDetailPresenter> getPresenterClass() {
        return GeekTaskDetailPresenter.class;
    }

    @Override
    protected Class<DetailView> getModelClass() {
        return DetailView.class;
    }

    @Override
    public void receiveGift(int type, String receiveUrl) {
        // Type 3 hands the URL to the inherited startActivity(String) helper; every other type,
        // such as 1 or 2, sends it to the presenter's receiveCoupon.
        if (type == 3) {
            startActivity(receiveUrl);
        } else {
            presenter.receiveCoupon(receiveUrl);
        }
    }

    @Override
    public void shareTask(final ShareInfoBean shareInfo) {
        DebugLogger.logDebug("Merchandise share:bean=" + shareInfo.toString());
        currentShareInfo = shareInfo;

        // The popup view and the dialog are each built lazily, once, and reused on later shares.
        if (sharePopup == null) {
            sharePopup = new ShareView(this);
            sharePopup.setListener(new ShareView.OnShareListener() {
                @Override
                public void onShareTypeSelected(int sharePlatform) {
                    // Availability of three ShareHelper platform codes is read at click time, not
                    // when the popup was built, and is passed along with the current bean.
                    presenter.handlerSharePlatformClick(currentShareInfo, sharePlatform,
                                                        shareHelper.isPlatformAvailable(0),
                                                        shareHelper.isPlatformAvailable(3),
                                                        shareHelper.isPlatformAvailable(2));
                }

                @Override
                public void onCloseClicked() {
                    // shareDialog is assigned below before it is shown, so it is non-null by the
                    // time the close button can be pressed.
                    shareDialog.dismiss();
                }
            });
        }

        if (shareDialog == null) {
            shareDialog = new CustomPopup.DialogBuilder(this)
                    .setOffsetX(8)
                    .setOffsetY(0)
                    .setContentView(sharePopup)
                    .setStyle(R.style.myDialogStyle).build();
            shareDialog.setOutsideTouchable(true);
            // On API 21 and up, the PopupWindow field mLayoutInScreen is set through reflection.
            // If the field is missing or inaccessible, the error is logged and the popup is still
            // shown without that setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Let the popup window be laid out in screen coordinates
                try {
                    Field declaredField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                    declaredField.setAccessible(true);
                    declaredField.set(shareDialog.getPopupWindow(), true);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    DebugLogger.logError("Set pop window, throw an error is [" + e.getMessage() + "]");
                }
            }
        }
        // Runs on every call, whether the dialog was just built or reused.
        shareDialog.show(mContentLayout, true);
    }

    @Override
    public void showWeixinNotExist() {
        showToast(R.string.common_weixin_not_exist);
    }

    @Override
    public void showQqNotExist() {
        showToast(R.string.common_qq_not_exist);
    }

    @Override
    public void showWeiboNotExist() {
        showToast(R.string.common_weibo_not_exist);
    }

    @Override
    public void shareToPlatform(ShareInfoBean shareInfo, int sharePlatform) {
        DebugLogger.logInfo("ShareInfoBean=" + shareInfo.toString());

        // ShareHelper is reused across shares, so all six fields are set each time to overwrite
        // the previous share's values before share is called.
        shareHelper.setTitle(shareInfo.getTitle());
        shareHelper.setText(shareInfo.getText());
        shareHelper.setUrl(shareInfo.getUrl());
        shareHelper.setImageUrl(shareInfo.getImageUrl());
        shareHelper.setSite(getString(R.string.common_app_name));
        shareHelper.setSiteUrl(getString(R.string.common_app_official_website));
        shareHelper.share(sharePlatform);

        // shareDialog is still null if no popup has been opened yet.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onComplete(String platform, int action) {
        DebugLogger.logDebug("share success. platform=" + platform);
        showToast(R.string.common_share_complete);
    }

    @Override
    public void onError(String platform, int action, String errMsg) {
        DebugLogger.logDebug("share failed. platform=" + platform + ", msg=" + errMsg);
        showToast(R.string.common_share_error);
    }

    @Override
    public void onCancel(String platform, int action) {
        DebugLogger.logDebug("share cancel. platform=" + platform);
        showToast(R.string.common_share_cancel);
    }
}
