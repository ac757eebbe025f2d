package cn.caltelio.antifraud;

import android.content.Context;

/**
 * The settings screen as CachePresenter drives it: cache size, clearing tips, the prove page and
 * closing.
 */
public interface CacheView extends LoginAwareView {
    void showCacheSize(String size);

    Context getActivityContext();

    void showHasRepaymentTip();

    void showNoLoanRecordTip();

    void openWebPage(String url);

    void finishActivity();
}
