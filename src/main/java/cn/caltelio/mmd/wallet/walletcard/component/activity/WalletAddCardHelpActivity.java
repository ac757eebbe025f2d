/*
 * Shows card-adding help as a vertical list of BankCardInfo items. Data arrives through
 * showWalletCards, the WalletCardsView callback, which hands the items to the adapter. The base
 * activity is told which presenter and view types to pair through getPresenterClass and
 * getModelClass. The order in onCreate matters: layout, binding, title, then init, which wires the
 * list and asks the presenter to load.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.CardHelpPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletCardsView;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.walletcard.component.adapter.AddCardHelpAdapter;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

public class WalletAddCardHelpActivity extends WalletBaseActivity<CardHelpPresenter, WalletCardsView> implements WalletCardsView {

    @BindView(R.id.add_card_help_content_layout)
    RecyclerView mCardHelpContentLayout;

    private AddCardHelpAdapter adapter;

    /**
     * The adapter is attached before loadData, so items that come back have a list to show in.
     */
    private void init() {
        adapter = new AddCardHelpAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mCardHelpContentLayout.setAdapter(adapter);
        mCardHelpContentLayout.setLayoutManager(manager);
        // Uses the presenter field, so this must run after super.onCreate.
        presenter.loadData();
    }

    @Override
    public void showWalletCards(ArrayList<BankCardInfo> bankCardInfo) {
        // Replaces the list contents with the items the presenter delivers.
        adapter.setItems(bankCardInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_add_card_help);
        // Must follow setContentView so the RecyclerView exists before init uses it.
        ButterKnife.bind(this);
        setCenterTitle(getString(cn.caltelio.mmd.wallet.R.string.add_card_help_title));
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Class<CardHelpPresenter> getPresenterClass() {
        return CardHelpPresenter.class;
    }

    @Override
    protected Class<WalletCardsView> getModelClass() {
        return WalletCardsView.class;
    }
}
