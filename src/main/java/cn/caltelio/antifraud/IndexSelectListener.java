package cn.caltelio.antifraud;

public interface IndexSelectListener {

    void onIndexSelected(int index);
}
