package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.CardBagBean;

import java.util.List;

/**
 * The card bag: the user's prepaid cards.
 */
public interface CardBagView extends LoginAwareView {

    void showSelectList(List<CardBagBean> list);

    void showNetError();
}
