package cn.caltelio.mmd.component.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.MineView;
import cn.caltelio.antifraud.MinePresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CartNumberTextView;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.common.component.widget.IconTitleArrowItem;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.utillib.StringUtils;
import cn.xiaoneng.uiapi.Ntalker;

/**
 * Serves as its own MineView, so the classes returned by getPresenterClass and getModelClass must
 * match the two generic arguments here.
 */
public class MyFragment extends BaseMvpFragment<MinePresenter, MineView> implements MineView,
        OnRefreshListener {
    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, and each id must exist in
     * the user_fragment layout, because the binding treats every one as required.
     */
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.nickname_txt)
    TextView mNicknameTxt;
    @BindView(R.id.user_head_img)
    ImageView mUserHeadImg;
    @BindView(R.id.sub_order_items_layout)
    LinearLayout mSubOrderItemLayout;
    @BindView(R.id.all_orders_layout)
    IconTitleArrowItem mAllOrderLayout;
    @BindView(R.id.shopping_count_txt)
    CartNumberTextView mCartNumberTextView;
    @BindView(R.id.coupon_layout)
    IconTitleArrowItem mCouponLayout;
    @BindView(R.id.title_layout)
    RelativeLayout mToolbarLayout;

    @Override
    public void stopRefresh() {
        // Stops the pull-to-refresh spinner; unlike the other callbacks it has no isAdded() check
        // and writes straight to the bound field.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with (true, false), while onResume uses (true, true) and
        // becoming visible again uses (false, false); only the presenter gives these flags their
        // meaning.
        presenter.initData(true, false);
    }

    @Override
    protected Class<MinePresenter> getPresenterClass() {
        return MinePresenter.class;
    }

    @Override
    protected Class<MineView> getModelClass() {
        return MineView.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment, container, false);
        // Binding must come before any bound field is read below; it also installs every click
        // handler declared with @OnClick.
        ButterKnife.bind(this, view);

        // The cast two lines down assumes the toolbar's parent is a LinearLayout, and any other
        // parent makes it throw ClassCastException. Setting the top margin to the status bar
        // height keeps the toolbar below the status bar, which is made transparent just after.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        ((LinearLayout.LayoutParams)mToolbarLayout.getLayoutParams()).topMargin =
                ScreenUtils.getStatusBarHeight(getHostActivity());
        if (getHostActivity() != null) {
            getHostActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Logs a page-in event; onHiddenChanged logs page-out with the same "03" argument, so the
        // two events pair up.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in,
                "03"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so changes made on other screens show up on
        // return.
        presenter.initData(true, true);
    }

    /**
     * Restores the coupon row's plain title and drops any count that showCouponCount added.
     */
    public void resetCouponTitle() {
        if (isAdded()) {
            mCouponLayout.setTitleTxt(R.string.my_fragment_user_coupon);
        }
    }

    @Override
    public void hideCartNumber() {
        if (isAdded()) {
            mCartNumberTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetUserInfo() {
        // Returns the header to its default state: default nickname and avatar, coupon title
        // without a count, and a hidden cart badge. The two inner calls repeat the isAdded()
        // check, which already passed here.
        if (isAdded()) {
            mNicknameTxt.setText(R.string.my_fragment_user_name_default);
            mUserHeadImg.setImageResource(R.drawable.icon_default_head);
            resetCouponTitle();
            hideCartNumber();
        }
    }

    @Override
    public void showUserInfo(String userName, String headUrl) {
        if (isAdded()) {
            mNicknameTxt.setText(userName);
            // The default avatar is used both while the image loads and when loading fails, and
            // CircleTransform is applied to the loaded image before it is set.
            GlideUtil.with(getContext())
                    .load(headUrl)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .transform(new CircleTransform(getHostActivity()))
                    .into(mUserHeadImg);
        }
    }

    @OnClick(R.id.all_orders_layout)
    void clickAllOrderItem() {
        // isExpanded is the state after this click: GONE becomes VISIBLE with the up arrow, and
        // VISIBLE or INVISIBLE becomes GONE with the down arrow.
        boolean isExpanded = mSubOrderItemLayout.getVisibility() == View.GONE;
        mSubOrderItemLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        mAllOrderLayout.setRightArrow(isExpanded ? R.drawable.common_arrow_up :
                R.drawable.common_arrow_down);
    }

    @Override
    public void showCouponCount(String couponCount) {
        if (isAdded()) {
            // The count arrives as text and is used as the format argument of
            // my_fragment_user_coupon_with_count.
            mCouponLayout.setTitleTxt(getString(R.string.my_fragment_user_coupon_with_count,
                    couponCount));
        }
    }

    @Override
    public void showCartNumber(String cartNumber) {
        if (isAdded()) {
            // The badge is made visible before its text is set, which undoes any earlier
            // hideCartNumber or resetUserInfo.
            mCartNumberTextView.setVisibility(View.VISIBLE);
            mCartNumberTextView.setText(cartNumber);
        }
    }

    /**
     * Both the user header and the settings icon open the same settings page.
     */
    @OnClick({R.id.user_data_login_layout, R.id.setting_img})
    void clickLoginLayout() {
        startActivity("mmd://open?page=setting");
    }

    @OnClick(R.id.toolbar_service_layout)
    void clickService() {
        // Chat is not opened directly; the presenter's login check runs first, and
        // startCustomerService and startLoginActivity are the overridden callbacks further down.
        presenter.checkLogin();
    }

    @OnClick(R.id.coupon_layout)
    void clickCouponLayout() { startActivity("mmd://open?page=TicketPack"); }

    @OnClick(R.id.shopping_cart_layout)
    void clickShopCart() {
        startActivity("mmd://open?page=shopCart");
    }

    @OnClick(R.id.my_repayment_layout)
    void clickRepayment() {
        startActivity("mmd://open?page=repaymentList");
    }

    @OnClick(R.id.trade_history_layout)
    void clickTradeHistory() {
        startActivity("mmd://open?page=transactionList");
    }

    @OnClick(R.id.favorite_layout)
    void clickFavoriteLayout() {
        startActivity("mmd://open?page=myCollectionArticles");
    }

    @OnClick(R.id.bankcard_layout)
    void clickBankcardLayout() {
        startActivity("mmd://open?page=bankCardList");
    }

    @OnClick(R.id.card_layout)
    void clickCardLayout() {
        startActivity("mmd://open?page=cardBagPage");
    }

    @OnClick(R.id.mall_order_layout)
    void clickMallOrderItem() {
        startActivity("mmd://open?page=mallOrderList");
    }

    @OnClick(R.id.store_order_layout)
    void clickStoreOrderItem() {
        startActivity("mmd://open?page=orderList");
    }

    @OnClick(R.id.cashloan_order_layout)
    void clickCashLoanOrderItem() {
        startActivity("mmd://open?page=cashLoanOrderList");
    }

    @OnClick(R.id.pin_order_layout)
    void clickPinOrderLayout() {
        startActivity("mmd://open?page=pinCardOrderListPage");
    }

    @OnClick(R.id.service_center_layout)
    void clickHelpLayout() {
        startActivity("mmd://open?page=helpCenter");
    }

    @Override
    public void startCustomerService() {
        // Nickname and phone come from the stored user; when StringUtils.isNull reports no
        // nickname, the formatted phone number is used instead, and the raw phone number is also
        // the login id passed to Ntalker.
        String nickName = AppConfig.getInstance().getUser().getNickName();
        String phoneNumber = AppConfig.getInstance().getUser().getPhone();
        if (StringUtils.isNull(nickName)) {
            nickName = StringUtils.formatPhone(phoneNumber);
        }
        // The value stored under the key XN_SETTING_ID for the host activity becomes the second
        // argument of startChat.
        String settingId = AppMetaUtils.readMetaData(getHostActivity(), "XN_SETTING_ID");
        // Login runs before startChat, so the chat session opens under this user's id and name.
        Ntalker.getInstance().login(phoneNumber, nickName, 0);
        Ntalker.getInstance().startChat(getHostActivity(), settingId, "", "", "", null);
    }

    @Override
    public void startLoginActivity() {
        openLoginForResult(65286);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // When hidden, only a page-out event is logged and the method returns, so nothing reloads
        // while the tab is out of view. When shown again, data reloads with (false, false), the
        // transparent status bar is applied again, and page-in is logged.
        if (isHidden) {
            StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "03"));
            return;
        }

        presenter.initData(false, false);

        if (isAdded() && getHostActivity() != null) {
            getHostActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "03"));
    }
}
