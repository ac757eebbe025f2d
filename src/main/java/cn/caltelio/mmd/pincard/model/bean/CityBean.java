package cn.caltelio.mmd.pincard.model.bean;

/**
 * A city in the city list: name, index letter and row type.
 */
public class CityBean {
    private String cityName;
    private String tag;
    private int type;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
