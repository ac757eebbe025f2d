package cn.caltelio.antifraud;

import java.util.List;

/**
 * Three-level selection view with title, hint and code fields. setRange gives the sizes of the
 * first two levels.
 */
public interface CashLoanSelectView extends BaseActivityView {
    void showLoadingView();

    void hideLoadingView();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showHint(String hint);

    void setRange(int firstSize, int secondSize);

    void showCode(String code);

    void setButtonEnabled(boolean disabled);

    void setListEnabled(boolean disabled);

    void showFirstLevel(List<String> firstLevel, int color);

    void showSecondLevel(List<String> secondLevel, int color);

    void showThirdLevel(List<String> thirdLevel, int color);

    void setSelected(int index);
}
