/*
 * Shows a list of bank cards for the help screen and an optional special-card tip, both supplied
 * by CardHelpTipPresenter through the WalletCardSelectView callbacks. onCreate sets the layout,
 * binds views and sets the title. init then creates the adapter before asking the presenter for
 * data, so showWalletCards and showSpecialCardTip find their targets ready.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CardHelpTipPresenter;
import cn.caltelio.antifraud.WalletCardSelectView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.walletcard.component.adapter.CardHelpAdapter;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

/**
 * Screen listing card help entries from the presenter. It also has a special-card tip that stays
 * in its layout state until showSpecialCardTip makes it visible.
 */
public class WalletCardHelpActivity extends WalletBaseActivity<CardHelpTipPresenter, WalletCardSelectView> implements WalletCardSelectView {
    /**
     * Created in init and fed by showWalletCards; a callback arriving before init would find it
     * null.
     */
    private CardHelpAdapter adapter;
    @BindView(R.id.card_help_content_layout)
    RecyclerView mCardHelpContentLayout;
    @BindView(2131428524)
    TextView mSpecialCardTipTxt;

    /**
     * Runs only from onCreate, after ButterKnife.bind has filled mCardHelpContentLayout.
     */
    private void init() {
        adapter = new CardHelpAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCardHelpContentLayout.setAdapter(adapter);
        mCardHelpContentLayout.setLayoutManager(layoutManager);

        // Loading starts only after the adapter is attached, so cards pushed through
        // showWalletCards land in the list.
        presenter.loadData();
        presenter.loadSpecialCardTip();
    }

    @Override
    public void showWalletCards(ArrayList<BankCardInfo> bankCardInfos) {
        adapter.setItems(bankCardInfos);
    }

    @OnClick({2131428524})
    void clickSpecialCardTip() {
        // The tap is only forwarded; the presenter decides what follows, which may come back
        // through openUrl.
        presenter.clickSpecialCardTip();
    }

    @Override
    public void showSpecialCardTip(String tipText) {
        // The tip is made visible here, so before this callback it keeps whatever visibility the
        // layout gives it.
        mSpecialCardTipTxt.setVisibility(View.VISIBLE);
        mSpecialCardTipTxt.setText(tipText);
    }

    @Override
    public void openUrl(String bankName) {
        // Passes the received string unchanged to the base activity's startActivity.
        startActivity(bankName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_help);
        // Binding must come before init, since init uses the bound RecyclerView.
        ButterKnife.bind(this);
        setCenterTitle(getString(R.string.card_help_title));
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
    protected Class<CardHelpTipPresenter> getPresenterClass() {
        // Together with getModelClass, tells the base activity which presenter and view types this
        // screen works with.
        return CardHelpTipPresenter.class;
    }

    @Override
    protected Class<WalletCardSelectView> getModelClass() {
        return WalletCardSelectView.class;
    }
}
