package cn.caltelio.antifraud;

public interface ActionViewListener {

    void onActionViewCollapsed();

    void onActionViewExpanded();
}
