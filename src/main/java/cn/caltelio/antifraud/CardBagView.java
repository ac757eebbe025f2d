package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.CardBean2;

import java.util.List;

/**
 * The card bag: the user's prepaid cards.
 */
public interface CardBagView extends LoginAwareView {

    void showSelectList(List<CardBean2> list);

    void showSelectEmpty();
}
