package cn.caltelio.mmd.component.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.antifraud.CachePresenter;
import cn.caltelio.antifraud.CacheView;
import cn.caltelio.antifraud.R;

/**
 * The settings page (route "setting", signed-in users only): the personal data, addresses,
 * passwords, feedback, help and about pages, the settle certificate, the cache size and its
 * clearing, and signing out, which CachePresenter does.
 */
public class WalletSettingActivity extends BaseFragmentActivity<CachePresenter, CacheView> implements CacheView {

    private TextView mCacheSizeTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setting);
        setCenterTitleById(R.string.wallet_setting_title);
        mCacheSizeTxt = (TextView) findViewById(R.id.setting_cache_size_txt);
        openOnClick(R.id.setting_personal_message_txt, "mmd://open?page=personalMessage");
        openOnClick(R.id.setting_address_manage_txt, "mmd://open?page=addressManage");
        openOnClick(R.id.setting_help_txt, "mmd://open?page=helpCenter");
        startOnClick(R.id.setting_password_txt, WalletPasswordSetActivity.class);
        startOnClick(R.id.setting_feedback_txt, FeedBackActivity.class);
        startOnClick(R.id.setting_about_txt, WalletAboutActivity.class);
        findViewById(R.id.setting_settle_certificate_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkClearStatus();
            }
        });
        findViewById(R.id.setting_clear_cache_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteCache(getCacheDir());
            }
        });
        findViewById(R.id.setting_logout_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
            }
        });
        presenter.checkCacheSize(getCacheDir());
    }

    private void openOnClick(int viewId, final String url) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(url);
            }
        });
    }

    private void startOnClick(int viewId, final Class<?> activity) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletSettingActivity.this, activity));
            }
        });
    }

    @Override
    protected Class<CachePresenter> getPresenterClass() {
        return CachePresenter.class;
    }

    @Override
    protected Class<CacheView> getModelClass() {
        return CacheView.class;
    }

    @Override
    public void showCacheSize(String size) {
        mCacheSizeTxt.setText(size);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showHasRepaymentTip() {
        startActivity(new Intent(this, NoClearStatusActivity.class).putExtra("key_clear_type", "clear_type_no_clear"));
    }

    @Override
    public void showNoLoanRecordTip() {
        startActivity(new Intent(this, NoClearStatusActivity.class));
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebIncludeErrorActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", getString(R.string.wallet_setting_settle_certificate));
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
