/*
 * Shows the agreements passed in the starting intent as a list, and opens a web page for the one
 * that is tapped. onCreate reads the list from the "agreement" extra and the key from
 * "agreement_key", then hands both to the presenter. Layout inflation and view binding are
 * deferred to showAgreementList, so the list view exists only once that callback has run.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.AgreementListView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletSignedAgreementPresenter;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.pay.component.adapter.AgreementDetailAdapter;

import java.util.ArrayList;

public class WalletSignedAgreementActivity extends WalletBaseActivity<WalletSignedAgreementPresenter, AgreementListView> implements AgreementListView {
    private AgreementDetailAdapter mAdapter;

    @BindView(R.id.agreement_listview)
    ListView mAgreementListView;

    public void initTitle() {
        setCenterTitleById(cn.caltelio.mmd.wallet.R.string.agreements_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableArrayListExtra yields null when the extra is absent, and that null is
        // passed to the presenter unchanged. The raw cast only adapts the generic type.
        ArrayList<AgreementBean> agreementList = (ArrayList) getIntent().getParcelableArrayListExtra("agreement");
        this.presenter.initAgreementView(agreementList, getIntent().getStringExtra("agreement_key"));
    }

    @Override
    public void showAgreementList(final ArrayList<AgreementBean> agreementList) {
        // The content view is set here rather than in onCreate, so mAgreementListView is unbound
        // before this callback. bind must come after setContentView and before the adapter is
        // attached.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_signed_agreement);
        ButterKnife.bind(this);
        initTitle();
        this.mAdapter = new AgreementDetailAdapter(agreementList, this);
        this.mAgreementListView.setAdapter(this.mAdapter);
        this.mAgreementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the captured list, which assumes the adapter shows
                // agreementList in the same order with no header rows.
                AgreementBean agreementBean = agreementList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", agreementBean.getTitle());
                bundle.putString("data", agreementBean.getDesc());
                WalletSignedAgreementActivity.this.startActivity("mmd://open?page=web", bundle);
            }
        });
    }

    /**
     * The base class receives these two classes, which tie the presenter to this view interface.
     */
    @Override
    protected Class<WalletSignedAgreementPresenter> getPresenterClass() {
        return WalletSignedAgreementPresenter.class;
    }

    @Override
    protected Class<AgreementListView> getModelClass() {
        return AgreementListView.class;
    }
}
