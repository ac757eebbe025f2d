/*
 * Shows three pages of repayment items in a ViewPager: two seven-day fragments, one given the
 * value 7 and one 30, then an all-day fragment, with a tab row, a sliding cursor, a total text and
 * a repay button. Each page change runs onPageSelected, which loads the page's data once, recolors
 * the tabs, moves the cursor, updates the total and asks the presenter whether the button may be
 * clicked. currentTabIndex records the shown page, and repay() and the channel dialog use it to
 * pick which fragment's data goes to the presenter. The presenter answers through the
 * CardLimitView methods to show toasts, enable the button, or open the detail, web or result
 * screens. A receiver registered through BroadcastHelper in onCreate, and removed in onDestroy,
 * forwards WeChat pay result codes to the presenter.
 */
package cn.caltelio.mmd.wallet.repay.component.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BroadcastHelper;
import cn.caltelio.antifraud.CardLimitView;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.FragmentListAdapter;
import cn.caltelio.antifraud.RepaymentDialog;
import cn.caltelio.antifraud.RepaymentListAdapter;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WechatRepayPresenter;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.repay.component.fragment.WalletRepayListAllDayFragment;
import cn.caltelio.mmd.wallet.repay.component.fragment.WalletRepayListSevenDayFragment;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WalletRepayListActivity extends WalletBaseActivity<WechatRepayPresenter, CardLimitView> implements CardLimitView {
    @BindView(2131428766)
    TextView mAllDayTabTxt;
    @BindView(R.id.banner_img)
    ImageView mBannerImg;
    @BindView(2131428335)
    RelativeLayout mBannerLayout;
    @BindView(R.id.cursor)
    View mCursorView;
    @BindView(2131428336)
    TextView mRepayTxt;
    @BindView(2131428769)
    TextView mSevenDayTabTxt;
    @BindView(2131428770)
    TextView mThirtyDayTabTxt;
    @BindView(2131428334)
    TextView mTotalAmount;
    @BindView(2131428319)
    ViewPager mViewPager;
    private BroadcastHelper broadcastManager;
    private WalletRepayListAllDayFragment allDayFragment;
    private FragmentListAdapter pagerAdapter;
    private WalletRepayListSevenDayFragment sevenDayFragment;
    private WalletRepayListSevenDayFragment thirtyDayFragment;
    /**
     * Index of the shown page, in the order initTabs adds them: 0 seven-day, 1 thirty-day, 2
     * all-day. It starts at 0 and only the three select methods change it.
     */
    private int currentTabIndex = 0;
    /**
     * Cleared after the first focus gain, so the cursor placement in onWindowFocusChanged runs
     * once per activity instance.
     */
    private boolean firstFocus = true;
    /**
     * Listens for the "wxPayResult" action registered in onCreate.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "wxPayResultCode" extra yields 0; the code goes to the
            // presenter unchanged.
            WalletRepayListActivity.this.presenter.comeFromWXOperate(intent.getIntExtra("wxPayResultCode", 0));
        }
    };

    /**
     * The order of the add calls fixes the page indices. Reordering them would break the agreement
     * with currentTabIndex, the select methods, repay() and showRepayChannelDialog().
     */
    private void initTabs() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        createSevenDayTab(fragmentList);
        createThirtyDayTab(fragmentList);
        createAllDayTab(fragmentList);
        setupViewPager(fragmentList);
    }

    private void selectSevenDayTab() {
        this.mSevenDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.common_yellow_dark));
        this.mThirtyDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        this.mAllDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        // The cursor slides from the center of the previous tab to the center of this one;
        // currentTabIndex changes only afterwards, because getPosition needs the old index to find
        // the start.
        animateCursor(getPosition(this.currentTabIndex), getPosition(0));
        this.currentTabIndex = 0;
    }

    private void selectThirtyDayTab() {
        this.mSevenDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        this.mThirtyDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.common_yellow_dark));
        this.mAllDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        animateCursor(getPosition(this.currentTabIndex), getPosition(1));
        this.currentTabIndex = 1;
    }

    private void selectAllDayTab() {
        this.mSevenDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        this.mThirtyDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.login_protocol_desc_color));
        this.mAllDayTabTxt.setTextColor(ContextCompat.getColor(this, R.color.common_yellow_dark));
        animateCursor(getPosition(this.currentTabIndex), getPosition(2));
        this.currentTabIndex = 2;
    }

    /**
     * The adapter shows the fragments in list order, so page position equals the index used by
     * currentTabIndex and the select methods.
     */
    private void setupViewPager(List<Fragment> fragments) {
        this.pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        this.mViewPager.setAdapter(this.pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached, so each fragment keeps its
        // list and selection when the user switches tabs.
        this.mViewPager.setOffscreenPageLimit(3);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each of the three branches runs the same five steps for its own fragment; any
                // position outside 0 to 2 falls through and does nothing.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            // loadDataOnce runs before the total and button state are read from
                            // the fragment, so a page opened for the first time starts its load
                            // here.
                            WalletRepayListActivity.this.allDayFragment.loadDataOnce();
                            WalletRepayListActivity.this.selectAllDayTab();
                            WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(WalletRepayListActivity.this.allDayFragment.getItemCount())));
                            int allDayRepayAmount = WalletRepayListActivity.this.allDayFragment.getItemCount();
                            // The button state and banner follow the page just shown, replacing
                            // whatever the previous page's callbacks last set.
                            WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(allDayRepayAmount);
                            WalletRepayListActivity.this.setBannerVisible(WalletRepayListActivity.this.allDayFragment.hasSelectedItems());
                            return;
                        }
                        return;
                    }
                    WalletRepayListActivity.this.thirtyDayFragment.loadDataOnce();
                    WalletRepayListActivity.this.selectThirtyDayTab();
                    WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(WalletRepayListActivity.this.thirtyDayFragment.getItemCount())));
                    int repayAmount = WalletRepayListActivity.this.thirtyDayFragment.getItemCount();
                    WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(repayAmount);
                    WalletRepayListActivity.this.setBannerVisible(WalletRepayListActivity.this.thirtyDayFragment.hasSelectedItems());
                    return;
                }
                WalletRepayListActivity.this.sevenDayFragment.loadDataOnce();
                WalletRepayListActivity.this.selectSevenDayTab();
                WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(WalletRepayListActivity.this.sevenDayFragment.getItemCount())));
                int repayAmount = WalletRepayListActivity.this.sevenDayFragment.getItemCount();
                WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(repayAmount);
                WalletRepayListActivity.this.setBannerVisible(WalletRepayListActivity.this.sevenDayFragment.hasSelectedItems());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setBannerVisible(boolean visible) {
        int visibility = View.VISIBLE;
        // The image and its layout are always shown or hidden together.
        this.mBannerImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            visibility = View.GONE;
        }
        this.mBannerLayout.setVisibility(visibility);
    }

    private void createAllDayTab(List<Fragment> tabList) {
        this.allDayFragment = new WalletRepayListAllDayFragment();
        // Whenever this fragment reports a change, the listener rewrites the shared total text and
        // button state; it does not check that this page is the one shown. The other two tabs wire
        // the same listener.
        this.allDayFragment.setStatusListener(new RepaymentListAdapter.Callback() {
            @Override
            public void onSelectedAmountChanged(int amount) {
                WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(amount)));
                WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(amount);
            }

            @Override
            public void onSelectAllChanged(boolean hasSelect) {
                WalletRepayListActivity.this.setBannerVisible(hasSelect);
            }
        });
        tabList.add(this.allDayFragment);
    }

    private void createThirtyDayTab(List<Fragment> tabList) {
        this.thirtyDayFragment = new WalletRepayListSevenDayFragment();
        Bundle fundType = new Bundle();
        // The thirty-day tab uses the same fragment class as the seven-day tab; only the
        // "bundle_key_type" argument, 30 here and 7 there, tells the two apart.
        fundType.putInt("bundle_key_type", 30);
        this.thirtyDayFragment.setArguments(fundType);
        this.thirtyDayFragment.setStatusListener(new RepaymentListAdapter.Callback() {
            @Override
            public void onSelectedAmountChanged(int amount) {
                WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(amount)));
                WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(amount);
            }

            @Override
            public void onSelectAllChanged(boolean hasSelect) {
                WalletRepayListActivity.this.setBannerVisible(hasSelect);
            }
        });
        tabList.add(this.thirtyDayFragment);
    }

    private void createSevenDayTab(List<Fragment> tabList) {
        this.sevenDayFragment = new WalletRepayListSevenDayFragment();
        Bundle fundType = new Bundle();
        fundType.putInt("bundle_key_type", 7);
        this.sevenDayFragment.setArguments(fundType);
        this.sevenDayFragment.setStatusListener(new RepaymentListAdapter.Callback() {
            @Override
            public void onSelectedAmountChanged(int amount) {
                WalletRepayListActivity.this.mTotalAmount.setText(WalletRepayListActivity.this.getString(R.string.wallet_yuan, StringUtils.formatAmount(amount)));
                WalletRepayListActivity.this.presenter.judgeRepayBtnCanClick(amount);
            }

            @Override
            public void onSelectAllChanged(boolean hasSelect) {
                WalletRepayListActivity.this.setBannerVisible(hasSelect);
            }
        });
        tabList.add(this.sevenDayFragment);
    }

    private void animateCursor(int startOffset, int endOffset) {
        // Only X moves. startOffset and endOffset are used as translation deltas from the cursor's
        // laid-out position; the cursor's layout itself never changes.
        TranslateAnimation animation = new TranslateAnimation((float) startOffset, (float) endOffset, 0.0f, 0.0f);
        animation.setDuration(200);
        // Without fillAfter, the cursor would jump back to its laid-out spot when the 200 ms
        // animation ends.
        animation.setFillAfter(true);
        this.mCursorView.startAnimation(animation);
    }

    private int getPosition(int previousPosition) {
        // Any index other than 0, 1 or 2 returns 0.
        int startLeft = 0;
        int[] viewLocation = new int[2];
        if (previousPosition == 0) {
            this.mSevenDayTabTxt.getLocationOnScreen(viewLocation);
            // Screen X of the left edge that centers the cursor under the tab. For a tab at x 100,
            // 200 wide, and a 40 wide cursor: 100 + 100 - 20 = 180. Integer division drops halves,
            // so a 41 wide cursor also subtracts 20.
            startLeft = (viewLocation[0] + (this.mSevenDayTabTxt.getWidth() / 2)) - (this.mCursorView.getWidth() / 2);
        } else if (previousPosition == 1) {
            this.mThirtyDayTabTxt.getLocationOnScreen(viewLocation);
            startLeft = (viewLocation[0] + (this.mThirtyDayTabTxt.getWidth() / 2)) - (this.mCursorView.getWidth() / 2);
        } else if (previousPosition == 2) {
            this.mAllDayTabTxt.getLocationOnScreen(viewLocation);
            startLeft = (viewLocation[0] + (this.mAllDayTabTxt.getWidth() / 2)) - (this.mCursorView.getWidth() / 2);
        }
        return startLeft;
    }

    @Override
    public void showNoWechatTip() {
        showToast(R.string.wallet_repayment_list_no_wechat);
    }

    @Override
    public void showUpdateWechatTip() {
        showToast(R.string.wallet_repayment_list_update_wechat);
    }

    @Override
    public void showRepayFail() {
        showToast(R.string.wallet_repayment_list_repay_fail);
    }

    @Override
    public void openRepaySuccess() {
        Intent intent = new Intent(this, ResultOfPayActivity.class);
        // The result screen gets a bean marked as coming from repayment, and both its skip and its
        // back action lead to the wallet activity.
        intent.putExtra("result_pay_bean", new PayResultBuilder().withTitle(getString(R.string.wallet_repay_title)).withResultImg(R.drawable.wallet_repay_seccess).withResult(getString(R.string.wallet_repay_success_desc)).withContent(getString(R.string.wallet_repay_success_info)).withBtnContent(getString(R.string.wallet_repay_back)).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_OTHER).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_REPAYMENT).build());
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        startActivity(intent);
    }

    @Override
    public void showRepayListError() {
        // A list error is shown on all three pages, not only on the shown one.
        this.sevenDayFragment.showError();
        this.thirtyDayFragment.showError();
        this.allDayFragment.showError();
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        // Clicks reach repay() only while the view is clickable; the background swap only shows
        // that state.
        this.mRepayTxt.setClickable(enable);
        this.mRepayTxt.setBackgroundResource(enable ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
    }

    @Override
    public void openRepayWebPage(String repayUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", repayUrl);
        startActivity("mmd://open?page=web", bundle);
    }

    @Override
    protected Class<WechatRepayPresenter> getPresenterClass() {
        return WechatRepayPresenter.class;
    }

    @Override
    protected Class<CardLimitView> getModelClass() {
        return CardLimitView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_repay_list);
        setCenterTitleById(R.string.wallet_repay_title);
        // Views must be bound before initTabs, which uses mViewPager.
        ButterKnife.bind(WalletRepayListActivity.this);
        initTabs();
        // The button starts unclickable, and stays so until the presenter calls
        // setConfirmEnabled(true).
        this.mRepayTxt.setClickable(false);
        this.broadcastManager = BroadcastHelper.getInstance(this);
        this.broadcastManager.registerReceiver(this.wxPayResultReceiver, new IntentFilter("wxPayResult"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is still null if onCreate failed before assigning it, so the check
        // avoids a NullPointerException during teardown.
        if (this.broadcastManager != null) {
            this.broadcastManager.unregisterReceiver(this.wxPayResultReceiver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tab views have screen positions and widths only after layout, which is done by the first
        // focus gain. With currentTabIndex still 0, this animates from the first tab's center to
        // itself, which places the cursor there.
        if (this.firstFocus && hasFocus) {
            selectSevenDayTab();
            this.firstFocus = false;
        }
    }

    @OnClick({2131428336})
    public void repay() {
        // For the shown page: if checkThirdRepayment returns false, canRepayByWechat gets that
        // page's data list, with the last argument true only for the all-day page. If it returns
        // true, nothing more happens here.
        switch (this.currentTabIndex) {
            case 0:
                if (!this.presenter.checkThirdRepayment(this.sevenDayFragment.getDataList())) {
                    this.presenter.canRepayByWechat(this.sevenDayFragment.getDataList(), false);
                    return;
                }
                return;
            case 1:
                if (!this.presenter.checkThirdRepayment(this.thirtyDayFragment.getDataList())) {
                    this.presenter.canRepayByWechat(this.thirtyDayFragment.getDataList(), false);
                    return;
                }
                return;
            case 2:
                if (!this.presenter.checkThirdRepayment(this.allDayFragment.getDataList())) {
                    this.presenter.canRepayByWechat(this.allDayFragment.getDataList(), true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @OnClick({2131428769})
    public void touchFirstTab() {
        if (this.currentTabIndex != 0) {
            // setCurrentItem triggers onPageSelected, which does the recoloring, cursor move and
            // total update; the guard skips the call when the page is already shown.
            this.mViewPager.setCurrentItem(0);
        }
    }

    @OnClick({2131428770})
    public void touchSecondTab() {
        if (this.currentTabIndex != 1) {
            this.mViewPager.setCurrentItem(1);
        }
    }

    @OnClick({2131428766})
    public void touchThirdTab() {
        if (this.currentTabIndex != 2) {
            this.mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void openRepayDetail(int repayAmount, String orderId) {
        Intent intent = new Intent(this, WalletRepayDetailActivity.class);
        intent.putExtra("key_repay_amount", repayAmount);
        intent.putExtra("key_repay_id", orderId);
        // Two ids are sent: the orderId argument under "key_repay_id" and the presenter's own
        // order id under "orderId".
        intent.putExtra("orderId", this.presenter.getOrderId());
        startActivity(intent);
    }

    @Override
    public void showRepayChannelDialog(int repayAmount, String orderId) {
        RepaymentDialog loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.setCallback(new RepaymentDialog.Callback() {
            @Override
            public void onWechatRepaymentSelected() {
                // The app id is read through AppMetaUtils under the key "WEIXIN_APP_ID_NAME" and
                // used both to create the API object and in the repay call.
                String wxAppId = AppMetaUtils.readMetaData(WalletRepayListActivity.this, "WEIXIN_APP_ID_NAME");
                IWXAPI api = WXAPIFactory.createWXAPI(WalletRepayListActivity.this, wxAppId);
                // The page is read when WeChat is chosen, not when the dialog opens, and as in
                // repay() the last argument is true only for the all-day page.
                int tabIndex = WalletRepayListActivity.this.currentTabIndex;
                if (tabIndex == 0) {
                    WalletRepayListActivity.this.presenter.repayByWechat(WalletRepayListActivity.this.sevenDayFragment.getDataList(), WalletRepayListActivity.this.sevenDayFragment.getItemCount(), wxAppId, api, false);
                } else if (tabIndex == 1) {
                    WalletRepayListActivity.this.presenter.repayByWechat(WalletRepayListActivity.this.thirtyDayFragment.getDataList(), WalletRepayListActivity.this.thirtyDayFragment.getItemCount(), wxAppId, api, false);
                } else if (tabIndex == 2) {
                    WalletRepayListActivity.this.presenter.repayByWechat(WalletRepayListActivity.this.allDayFragment.getDataList(), WalletRepayListActivity.this.allDayFragment.getItemCount(), wxAppId, api, true);
                }
            }

            @Override
            public void onBankcardRepaymentSelected() {
                // The bank card choice does not look at the current page; it uses the amount and
                // order id given to this dialog.
                WalletRepayListActivity.this.presenter.repayByBankCard(repayAmount, orderId);
            }
        });
        loadingDialog.show();
    }
}
