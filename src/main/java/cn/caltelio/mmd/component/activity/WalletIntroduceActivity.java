/*
 * Shows a static about screen. onCreate sets the introduce layout, binds it and sets the centered
 * title. Apart from naming its presenter and view types for the base class, it has no other
 * behaviour.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletIntroduceView;
import cn.caltelio.antifraud.VersionUpdatePresenter;

public class WalletIntroduceActivity extends BaseFragmentActivity<VersionUpdatePresenter, WalletIntroduceView> implements WalletIntroduceView {

    private void init() {
        setCenterTitleById(R.string.wallet_about_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected Class<VersionUpdatePresenter> getPresenterClass() {
        return VersionUpdatePresenter.class;
    }

    @Override
    protected Class<WalletIntroduceView> getModelClass() {
        return WalletIntroduceView.class;
    }
}
