/*
 * Shows the user's cards from PackagePresenter in a RecyclerView, with an empty layout and a
 * network-error layout as alternatives. onCreate binds the views, attaches the layout manager and
 * adapter, and then requests the card info. The presenter replies through showSelectList or
 * showNetError, and each of these leaves exactly one of the three areas visible. Tapping the error
 * layout repeats the request. Card taps open PrepaidCardDetailActivity, and the payment and pin
 * actions open deep links.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CardBagView;
import cn.caltelio.antifraud.PackagePresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.component.adapter.CardBagAdapter;
import cn.caltelio.mmd.model.bean.CardBagBean;
import cn.caltelio.mmd.pincard.component.activity.PrepaidCardDetailActivity;

import java.util.List;

public class CardBagActivity extends BaseMvpActivity<PackagePresenter, CardBagView> implements CardBagAdapter.CardActionListener, CardBagView {
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mErrLinearLayout;

    @BindView(R.id.prepaid_card_recyclerview)
    RecyclerView mRepaidCardRecyclerView;

    private CardBagAdapter cardBagAdapter;

    @Override
    public void showSelectList(List<CardBagBean> list) {
        mErrLinearLayout.setVisibility(View.GONE);
        // A null list and an empty list both show the empty layout. The adapter is not updated in
        // that case and keeps its earlier cards, hidden.
        if (list != null && list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mRepaidCardRecyclerView.setVisibility(View.VISIBLE);
            cardBagAdapter.setCardList(list);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRepaidCardRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCardSelected(String name, String cardId) {
        Intent intent = new Intent(this, PrepaidCardDetailActivity.class);
        intent.putExtra("cardName", name);
        intent.putExtra("cardId", cardId);
        startActivity(intent);
    }

    @Override
    public void onPaymentClicked() {
        // Opens the scan deep link with a slide-in-from-bottom animation while this screen stays
        // in place.
        startActivity("mmd://open?page=scanQrCode", R.anim.side_bottom_in, R.anim.activity_stay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.page_pinker_card_package_title);
        mRepaidCardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardBagAdapter = new CardBagAdapter(this, mRepaidCardRecyclerView);
        // The adapter is attached before the request below, so showSelectList always has an
        // adapter to fill.
        mRepaidCardRecyclerView.setAdapter(cardBagAdapter);
        presenter.requestPinCardInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.net_error_linearlayout)
    public void reloadCardInfo() {
        // Repeats the same request as onCreate. The reply hides the error layout again.
        presenter.requestPinCardInfo();
    }

    @OnClick(R.id.pin_btn)
    public void pinCard() {
        // Opens the main page through the app's deep link.
        startActivity("mmd://open?page=MainPage");
    }

    @Override
    protected Class<PackagePresenter> getPresenterClass() {
        return PackagePresenter.class;
    }

    @Override
    protected Class<CardBagView> getModelClass() {
        return CardBagView.class;
    }

    @Override
    public void showNetError() {
        mErrLinearLayout.setVisibility(View.VISIBLE);
        mRepaidCardRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
    }
}
