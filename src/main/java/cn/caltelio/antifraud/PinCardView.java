package cn.caltelio.antifraud;

import java.util.List;

/**
 * Pin card screen contract. Both pair values are passed as strings, not numbers.
 */
public interface PinCardView extends BaseActivityView {

    void showPinCardPair(String remainingLimit, String limitDays);

    void showPinCardItems(List<String> items, int current);

    void showPinCardError(String message);
}
