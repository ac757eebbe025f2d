package cn.caltelio.antifraud;

public interface MallHomeView extends BaseModel {
    void setTitleText(String displayText);
}
