package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.MerchantBean;

import java.util.List;

public interface MerchantSearchView extends BaseActivityView {
    void showMerchantList(List<MerchantBean> merchants);

    void openWebPage(String url);

    void showEmptyView();

    void stopLoading();

    void showNoMoreData();

    void showNetError();
}
