package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.MerchandiseGroupBean;

import java.util.List;

public interface MerchandiseListView2 extends BaseActivityView {
    void showMerchandiseList(List<MerchandiseGroupBean> list);

    String getAllTypeName();

    void showNetError();
}
