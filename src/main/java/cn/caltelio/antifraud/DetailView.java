package cn.caltelio.antifraud;

import java.util.List;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;

public interface DetailView extends BaseActivityView {
    void hideContent();

    void onLoadFailure();

    void onLoadSuccess();

    void onRetry();

    void showItem(ShareInfoBean item, int type);

    void showItems(List items);

    void showLoading();
}
