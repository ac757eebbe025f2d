/*
 * Card that shows a wallet card offer whose texts depend on a card status code. bindActivity
 * stores the host activity and takes the status from a cached wallet when the user is logged in,
 * posts a refresh event if none is cached, or uses status 0 when logged out. Statuses 0, 1 and 2
 * fetch a maximum limit asynchronously before drawing, while 3 and 4 draw straight from the
 * available limit. EventBus registration follows attach and detach, and detaching also cancels a
 * pending limit request. Taps open login when logged out, or the wallet apply page for status 1 or
 * 3.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.MeCardLimitService;
import cn.caltelio.antifraud.WalletHolder;
import cn.caltelio.antifraud.WalletStatusRefreshEvent;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeCardView extends LinearLayout implements View.OnClickListener{

    private TextView hintTxt1;
    private TextView mLimitTxt;
    private TextView hintTxt2;
    private TextView mActionTxt;
    private ImageView moreImg;

    /**
     * -1 until the first updateCardState, so any limit reply arriving before that is dropped by
     * showCardState.
     */
    private int cardStatus = -1;
    private MeCardLimitService service = new MeCardLimitService();
    private BaseMvpActivity activityHost;

    public MeCardView(Context context) {
        this(context, null);
    }

    public MeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * The status is stored even for codes outside 0 to 4, which leave the texts unchanged. For
     * codes 0 to 2 the old texts stay until the limit reply arrives.
     */
    private void updateCardState(int cardStatus, int availableLimit) {
        this.cardStatus = cardStatus;

        switch (cardStatus) {
            case 0:
            case 1:
                loadCardInfo(101);
                break;
            case 2:
                loadCardInfo(102);
                break;
            case 3:
                showActivateState(availableLimit);
                break;
            case 4:
                showAppliedState(availableLimit);
                break;
            default:
        }
    }

    private void showApplyState(int limit) {
        String limitStr = StringUtils.toAmountString(limit);

        hintTxt1.setText(getContext().getString(R.string.mall_me_card_hint_to_apply));
        // The amount string is cut at its first dot, so an amount string of "5000.00" would show
        // as "5000".
        mLimitTxt.setText(getContext().getString(R.string.mall_merchandise_me_card_limit, limitStr.substring(0, limitStr.indexOf("."))));
        hintTxt2.setText(getContext().getString(R.string.mall_me_card_hint_1));
        mActionTxt.setText(getContext().getString(R.string.mall_me_card_open_now));
        moreImg.setVisibility(View.VISIBLE);
    }

    private void showApplyingState(int limit) {
        String limitStr = StringUtils.toAmountString(limit);

        hintTxt1.setText(getContext().getString(R.string.mall_me_card_hint_to_apply));
        mLimitTxt.setText(getContext().getString(R.string.mall_merchandise_me_card_limit, limitStr.substring(0, limitStr.indexOf("."))));
        hintTxt2.setText(getContext().getString(R.string.mall_me_card_hint_1));
        mActionTxt.setText(getContext().getString(R.string.mall_me_card_applying));
        moreImg.setVisibility(View.GONE);
    }

    private void showActivateState(int limit) {
        String limitStr = StringUtils.toAmountString(limit);

        hintTxt1.setText(getContext().getString(R.string.mall_me_card_hint_to_active));
        // Unlike the apply states, the full amount string is shown here, decimals included.
        mLimitTxt.setText(getContext().getString(R.string.mall_merchandise_me_card_limit, limitStr));
        // Clears the second hint, which an earlier state may have filled.
        hintTxt2.setText("");
        mActionTxt.setText(getContext().getString(R.string.mall_me_card_active_now));
        moreImg.setVisibility(View.VISIBLE);
    }

    private void showAppliedState(int limit) {
        String limitStr = StringUtils.toAmountString(limit);

        hintTxt1.setText(getContext().getString(R.string.mall_me_card_hint_applyed));
        mLimitTxt.setText(getContext().getString(R.string.mall_merchandise_me_card_limit, limitStr));
        hintTxt2.setText(getContext().getString(R.string.mall_me_card_hint_2));
        mActionTxt.setText("");
        moreImg.setVisibility(View.GONE);
    }

    // cardState: 101 = not yet applied, 102 = applying
    private void loadCardInfo(final int cardState) {
        // Only a successful reply changes the view. Start, finish, failure and error leave the
        // current texts as they are.
        service.fetchMaxLimit(new RequestCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object returnObj, String msg) {
                // The reply object is cast to Integer as the limit to show.
                showCardState((Integer) returnObj, msg);
            }

            @Override
            public void onFailure(String resultMsg) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onStart() {

            }

            public void showCardState(Integer returnObj, String msg) {
                // cardState is fixed when the request starts, so the reply is shown in the state
                // that was requested, unless the card status has since moved to another state.
                int currentState = (cardStatus == 0 || cardStatus == 1) ? 101 : (cardStatus == 2 ? 102 : -1);
                // For example, a request for 101 made while the status was 1, whose reply arrives
                // after the status has become 3, maps to -1 and is ignored.
                if (currentState != cardState) {
                    return;
                }
                switch (cardState) {
                    case 101:
                        showApplyState(returnObj);
                        break;
                    case 102:
                        showApplyingState(returnObj);
                        break;
                    default:
                }
            }
        });
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.shape_bg_me_card);
    }

    public void bindActivity(BaseMvpActivity activity) {
        activityHost = activity;

        if (AppConfig.getInstance().getUser().hasLogin()) {
            // The object cached under this key is cast to WalletBean.
            WalletBean walletBean = (WalletBean) ObjectCache.getInstance().getSerializable("walletHomeBeanV3");
            if (walletBean != null) {
                updateCardState(walletBean.getCardStatus(), walletBean.getAvailableLimit());
            } else {
                // With no cached wallet the texts stay as they are until a WalletHolder or
                // WalletBean event arrives, which needs this view to be attached and registered.
                EventBus.getDefault().post(new WalletStatusRefreshEvent());
            }
        } else {
            // Logged-out users see status 0, which fetches the limit and draws the apply state.
            updateCardState(0, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow. EventBus rejects a
        // second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (activityHost == null) {
            return;
        }

        if (!AppConfig.getInstance().getUser().hasLogin()) {
            // The login screen is opened with request code -1.
            activityHost.openLoginForResult(-1);
        } else {
            // Only statuses 1 and 3 lead somewhere when logged in; taps in any other status do
            // nothing.
            if (cardStatus == 1 || cardStatus == 3) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showActiveDialog", false);
                activityHost.startActivity("mmd://open?page=walletApply", bundle);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops a late limit reply from updating a detached view.
        service.cancelMaxLimitRequest();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The card's inflated layout must provide these ids, since every show method writes to
        // them.
        hintTxt1 = (TextView) findViewById(R.id.hint_txt_1);
        mLimitTxt = (TextView) findViewById(R.id.limit_txt);
        hintTxt2 = (TextView) findViewById(R.id.hint_txt_2);
        mActionTxt = (TextView) findViewById(R.id.action_txt);
        moreImg = (ImageView) findViewById(R.id.me_card_more_img);

        // The whole card is the click target, handled by onClick above.
        setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(IntHolder holder) {
        if (activityHost == null) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletStatusChange(WalletHolder walletHolder) {
        // Events with no holder or no wallet are ignored.
        if (walletHolder != null && walletHolder.getWallet() != null) {
            updateCardState(walletHolder.getWallet().getCardStatus(), walletHolder.getWallet().getAvailableLimit());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletStatusCallback(WalletBean walletBean) {
        // Wallets posted directly as events update the card the same way as wallets in a holder.
        updateCardState(walletBean.getCardStatus(), walletBean.getAvailableLimit());
    }
}
