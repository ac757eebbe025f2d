/*
 * Shows a list of signed agreements. The list comes from the caller when one is given; otherwise
 * it is read once from ObjectCache under agreementKey.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

public class WalletSignedAgreementPresenter implements BasePresenter {

    private final AgreementListView mWalletSignedAgreementView;

    public WalletSignedAgreementPresenter(final AgreementListView walletSignedAgreementView) {
        mWalletSignedAgreementView = walletSignedAgreementView;
    }

    public void initAgreementView(final ArrayList<AgreementBean> agreementBeanArrayList, final String agreementKey) {
        if (agreementBeanArrayList != null) {
            mWalletSignedAgreementView.showAgreementList(agreementBeanArrayList);
        } else {
            if (!StringUtils.isNull(agreementKey)) {
                // The cached object must be an ArrayList of AgreementBean, or the cast fails.
                final ArrayList<AgreementBean> agreementBeanCacheArrayList = (ArrayList<AgreementBean>) ObjectCache.getInstance().get(agreementKey);
                if (agreementBeanCacheArrayList != null) {
                    mWalletSignedAgreementView.showAgreementList(agreementBeanCacheArrayList);
                }
                // The entry is removed after reading, even when it was null, so a second call with
                // the same key finds nothing.
                ObjectCache.getInstance().remove(agreementKey);
            }
        }
    }

    @Override
    public void clear() {
    }
}
