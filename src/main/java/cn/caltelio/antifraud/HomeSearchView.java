package cn.caltelio.antifraud;

/**
 * The home page: a component page with a city and a search hint in its toolbar.
 */
public interface HomeSearchView extends BaseModel {
    void onCityChanged(String city);

    void setSearchText(String text);
}
