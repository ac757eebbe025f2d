package cn.caltelio.antifraud;

import java.util.List;

/**
 * Two-level picker view. Each level's list comes with a color value, and setRange takes a size and
 * a maximum.
 */
public interface CashLoanPickerView extends BaseActivityView{
    void showFirstLevel(List<String> firstLevel, int color);

    void showSecondLevel(List<String> secondLevel, int color);

    void setRange(int size, int max);

    void setSelected(int index);

    void setButtonEnabled(boolean disabled);

    void showTitle(String title);
    void showSubtitle(String subtitle);

    void showHint(String hint);
}
