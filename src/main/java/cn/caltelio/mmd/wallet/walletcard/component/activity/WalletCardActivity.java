/*
 * Shows the user's bank cards in a list with pull-to-refresh and load-more. Loading, item clicks
 * and deletion are left to WalletCardListPresenter, which reports back through the CardListView
 * methods. onCreate binds views, passes the fromType extra to the presenter and builds the list,
 * and onResume asks for the first page each time the screen comes to the front. Both swipe
 * gestures stay disabled until the first showCardList call enables them. A selected card is
 * returned to the caller as the activity result, and other actions open the add, withhold-setting
 * or help screens.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.CardListView;
import cn.caltelio.antifraud.WalletCardListPresenter;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.common.component.widget.VerticalThreeLayersTipDialog;
import cn.caltelio.mmd.wallet.walletcard.component.adapter.WalletCardListAdapter;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.utillib.NetworkUtils;

import java.util.List;

public class WalletCardActivity extends WalletBaseActivity<WalletCardListPresenter, CardListView> implements CardListView {
    @BindView(R2.id.wallet_card_content_layout)
    SwipeToLoadRecyclerView mWalletCardContentLayout;
    @BindView(R2.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    @BindView(R2.id.toolbar_center_title_txt)
    TextView mCenterTitleTxt;
    @BindView(R2.id.toolbar_back_imgbtn)
    ImageButton mBackImaBtn;
    @BindView(R2.id.toolbar_right_title_txt)
    TextView mToolBarRightTxt;
    /**
     * Created lazily on the first card edit request and reused for later cards; only its tip text
     * changes per card.
     */
    private WalletCardListAdapter cardListAdapter;
    private RecyclerView mRecyclerView;
    private VerticalThreeLayersTipDialog tipDialog;

    private void initView() {
        //初始化界面
        mCenterTitleTxt.setText(R.string.card_title);
        mBackImaBtn.setImageResource(R.drawable.back_arrow_black);
        mBackImaBtn.setVisibility(View.VISIBLE);
        mToolBarRightTxt.setText(R.string.card_title_right);
        //实例化适配器类
        cardListAdapter = new WalletCardListAdapter(this);
        //设置mWalletCardContentLayout上拉加载和下拉刷新的回调
        mWalletCardContentLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes (false, false), pull-to-refresh passes (true, false), and
                // onResume and the error-layout retry pass (true, true).
                presenter.requestPageCardList(false, false);
            }
        });
        mWalletCardContentLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                presenter.requestPageCardList(true, false);
            }
        });
        //默认先不允许加载和刷新，请求完成后再打开
        mWalletCardContentLayout.setLoadMoreEnabled(false);
        mWalletCardContentLayout.setRefreshEnabled(false);
        //初始化RecyclerView，并且给其绑定adapter和layoutManager
        mRecyclerView = mWalletCardContentLayout.getRecyclerView();
        mRecyclerView.setAdapter(cardListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is the adapter position; the presenter decides whether it means select, edit
                // or add and calls back the matching view method.
                presenter.handleCardItemClick(pos);
            }
        });
    }

    @Override
    protected Class<WalletCardListPresenter> getPresenterClass() {
        return WalletCardListPresenter.class;
    }

    @Override
    protected Class<CardListView> getModelClass() {
        return CardListView.class;
    }

    /**
     * Only stops the loading indicator; load-more stays enabled, so pulling up again issues
     * another request.
     */
    @Override
    public void showNoMoreCards() {
        mWalletCardContentLayout.setLoadingMore(false);
    }

    @Override
    public void openAddCard() {
        Intent intent = new Intent(this, WalletCardAddActivity.class);
        startActivity(intent);
    }

    /**
     * Both indicators are stopped so a failed refresh or load-more does not leave a spinner
     * running; showCardList hides the error layout again.
     */
    @Override
    public void showNetworkError() {
        mWalletCardContentLayout.setRefreshing(false);
        mWalletCardContentLayout.setLoadingMore(false);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestAddCard() {
        // Forwarded to the presenter instead of opening the add screen directly; the presenter
        // answers through openAddCard.
        presenter.handleClickAddItem();
    }

    @OnClick(R2.id.toolbar_back_imgbtn)
    public void backImgBtnClick() {
        onBackPressed();
    }

    @Override
    public void selectCard(WalletBankCardBean cardBean) {
        // The card goes back under the key "WalletBankCardBean" with RESULT_OK, and onBackPressed
        // then closes the screen so a caller waiting for a result receives it.
        Intent intentExtra = new Intent();
        intentExtra.putExtra("WalletBankCardBean", cardBean);
        setResult(Activity.RESULT_OK, intentExtra);
        onBackPressed();
    }

    @OnClick(R2.id.net_error_layout)
    public void errorLayoutClick() {
        // Without a connection only the no-network message is shown and the error layout stays up;
        // otherwise the same first-page request as onResume is made.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showErrorNoNetwork();
            return;
        }
        presenter.requestPageCardList(true, true);
    }

    @Override
    public void showCardEditDialog(WalletBankCardBean cardBean) {
        if (tipDialog == null) {
            // The listener refers to the tipDialog field, which is assigned before any layer can
            // be clicked, so dismiss always has a dialog.
            tipDialog = DialogFactory.createVerticalTipDialog(this)
                    .setFirstLayerText(getString(R.string.wallet_card_edit_delete))
                    .setSecondLayerText(getString(R.string.common_dialog_cancel))
                    .setThirdLayerVisibility(View.GONE)
                    .setListener(new VerticalThreeLayersTipDialog.LayerClickListener() {
                        @Override
                        public void onClickFirstLayer() {
                            //删除
                            presenter.deleteBankCard();
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onClickSecondLayer() {
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onClickThirdLayer() {

                        }
                    });
        }
        // Shows the last four characters of the card number, e.g. a number ending in 1234 gives
        // "1234"; the number must be at least four characters long or substring throws.
        tipDialog.setTipText(getString(R.string.wallet_card_edit_tip, cardBean.getBankCardNo().substring(cardBean.getBankCardNo().length() - 4)));
        tipDialog.show();
    }

    @Override
    public void showWithholdSetting(WalletBankCardBean cardBean) {
        Intent intent = new Intent(this, WalletAddWithholdCardActivity.class);
        // The add-withhold screen is opened in its change-to-withhold mode with the chosen card
        // attached under "card_bean".
        intent.putExtra("where_from_key", "change_to_withhold");
        intent.putExtra("card_bean", cardBean);
        startActivity(intent);
    }

    @Override
    public void showCardList(List<WalletBankCardBean> cardBeanList, boolean isFirst) {
        mNetErrorLayout.setVisibility(View.GONE);
        // The adapter's contents are replaced by the list passed in, both after a refresh and
        // after load-more, so the presenter must pass the complete list each time.
        cardListAdapter.replaceAll(cardBeanList);
        mWalletCardContentLayout.setRefreshing(false);
        mWalletCardContentLayout.setLoadingMore(false);
        // Refresh and load-more are first enabled here, after the first successful list, per the
        // comment in initView.
        mWalletCardContentLayout.setLoadMoreEnabled(true);
        mWalletCardContentLayout.setRefreshEnabled(true);
    }

    @Override
    public void onCardRemoved(int pos) {
        // The item is removed from the adapter data first, then notifyItemRemoved animates only
        // that row instead of redrawing the whole list.
        cardListAdapter.remove(pos);
        cardListAdapter.notifyItemRemoved(pos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card);
        // Views must be bound before initView, which uses the bound fields right away.
        ButterKnife.bind(this);

        //从intent中获取并传递fromType
        presenter.initIntentData(getIntent().getIntExtra("fromType", 0));

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add or withhold screens reloads the list
        // from the first page.
        presenter.requestPageCardList(true, true);
    }

    @OnClick(R2.id.toolbar_right_title_txt)
    public void rightTitleClick() {
        Intent intent = new Intent(this, WalletCardHelpActivity.class);
        startActivity(intent);
    }
}
