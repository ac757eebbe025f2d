/*
 * Lists the pin cards a user can spend at a merchant and drives payment with them through a
 * verification dialog. onCreate binds the views, sets up the adapter, passes the merchantId and
 * storeId extras to PinCardListPresenter and requests the card list. The presenter answers through
 * PinCardUseListView. It swaps between the card list and the empty layout, opens the amount-entry,
 * result or sponsor screens, and shows, updates or closes the dialog. The dialog's get-code and
 * submit buttons call back into the presenter.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.PinCardListPresenter;
import cn.caltelio.antifraud.PinCardUseListView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.UsePinCardAdapter;
import cn.caltelio.mmd.pincard.component.widget.PersonVerifyDialog;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;

import java.util.List;

public class PinCardUseActivity extends BaseMvpActivity<PinCardListPresenter, PinCardUseListView> implements BaseRecyclerAdapter.OnItemClickListener, PinCardUseListView {
    /**
     * The list sits inside the content ScrollView and is hidden together with it whenever the
     * empty layout shows.
     */
    @BindView(R.id.pin_card_list_recycler_view)RecyclerView mRecyclerView;
    @BindView(R.id.content_layout) ScrollView mContentLayout;
    @BindView(R.id.empty_layout) LinearLayout mEmptyLayout;

    private UsePinCardAdapter adapter;

    /**
     * Null until showVerifyDialog first runs. Every reader checks it for null and for isShowing
     * before using it.
     */
    private PersonVerifyDialog verifyDialog;

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UsePinCardAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // With nested scrolling off, the list moves with the enclosing ScrollView instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void showVerifyDialog() {
        // Each call builds a fresh dialog. Only the latest one is reachable from dismissVerifyDialog,
        // showUseError and onDestroy.
        verifyDialog = new PersonVerifyDialog(this);
        verifyDialog.setGetCodeListener(new PersonVerifyDialog.GetCodeListener() {
            @Override
            public void onGetCode() {
                presenter.handleVerifyCode(true);
            }
        });
        verifyDialog.setSubmitListener(new PersonVerifyDialog.SubmitListener() {
            @Override
            public void onSubmit(String vCode) {
                presenter.submitPay(vCode);
            }
        });
        verifyDialog.show();
    }

    @Override
    public void showUseEmpty() {
        // Used when there are no cards. showUseCards sets both visibilities back, so the two calls
        // can alternate in any order.
        mContentLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissVerifyDialog() {
        // Does nothing when no dialog was ever built or the latest one is already closed.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The presenter gets only the row position and must map it to its own card list.
        presenter.onCardListItemClick(position);
    }

    @Override public void showUseCard(String payResult, PinCardUseBean.CardListBean pinCardBean) {
        Intent intent = new Intent(this, PinCardUseResultActivity.class);
        intent.putExtra("payResult", payResult);
        // Only the card id is forwarded. The result screen passes it on to the card detail screen
        // from its trade button.
        intent.putExtra("cardId", pinCardBean.cardId);
        startActivity(intent);
    }

    @Override public void showUseCardDetail(String storeName, String pinCardUseCode, PinCardUseBean.CardListBean pinCardBean) {
        Intent intent = new Intent(this, PinCardUseInputMoneyActivity.class);
        intent.putExtra("merchantName", storeName);
        // The storeId extra carries pinCardUseCode. The card bean must be Serializable, because
        // PinCardUseInputMoneyActivity reads it back with getSerializableExtra and a cast.
        intent.putExtra("storeId", pinCardUseCode);
        intent.putExtra("pinCardBean", pinCardBean);
        startActivity(intent);
    }

    /**
     * Both the buy-card row and the confirm text lead here, so either one starts buying a card.
     */
    @OnClick({R.id.buy_card_layout, R.id.confirm_txt})
    public void buyCardClick() {
        presenter.handleBuyCard();
    }

    @Override
    public void showUseCards(List<PinCardUseBean.CardListBean> list, boolean isJump) {
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        // The hide-details flag is set before the rows are replaced, so the new rows are drawn
        // with it.
        adapter.setHideDetails(isJump);
        adapter.replaceAll(list);
    }

    @Override
    public void showUseError(String info) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            // An error that comes in while no dialog is open is dropped. With a dialog open, the
            // message goes into it through startVerification.
            verifyDialog.startVerification(info);
        }
    }

    @Override
    public void openSponsor(String brandId) {
        Intent intent = new Intent(this, PinCardSponsorActivity.class);
        intent.putExtra("brandId", brandId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_card_use);
        setCenterTitleById(R.string.pincard_use_title);
        ButterKnife.bind(this);
        initView();
        // Either extra is null if the launching intent left it out, and the presenter receives it
        // as it is.
        presenter.initExtraData(getIntent().getStringExtra("merchantId"), getIntent().getStringExtra("storeId"));
        // The first list request passes false.
        presenter.requestJoinPinCardList(false);
    }

    @Override protected void onDestroy() {
        // Closing a dialog that is still open before super.onDestroy keeps it from outliving the
        // activity's window.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override protected Class<PinCardListPresenter> getPresenterClass() {
        return PinCardListPresenter.class;
    }

    @Override protected Class<PinCardUseListView> getModelClass() {
        return PinCardUseListView.class;
    }
}
