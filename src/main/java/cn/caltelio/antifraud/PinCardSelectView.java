/*
 * Contract for the selection screen; showSelectList takes a raw List, while showSelectItems takes
 * CardTimeBean items.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CardTimeBean;

import java.util.List;

public interface PinCardSelectView extends BaseActivityView{

    void showNetError();

    void showSelectList(List list);

    void showSelectItems(List<CardTimeBean> list);

}
