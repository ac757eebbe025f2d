/*
 * Feeds a list-picker screen whose content depends on a type code carried in the launching Intent.
 * getTitle must run first: it stores that code in mHasSub and, for the nested pickers, the parent
 * province and city chosen on earlier screens. requestListInfo then loads the matching list. The
 * list comes from a remote dictionary by category name, from the school-area or area lookups, or
 * from local day and year options, and each successful load ends in mView.showItemList. The other
 * methods pass a selection to the view for navigation, and the xjd area methods prefix the chosen
 * bean's name with its parent names.
 */
package cn.caltelio.antifraud;

import android.content.Intent;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.apply.model.bean.ProvinceAreaBean;

import java.util.ArrayList;
import java.util.List;

public class SelectItemPresenter implements BasePresenter {
    /**
     * Intent extra keys read by getTitle and the goBack methods.
     */
    public static final String PROVINCE_KEY = "province_key";
    public static final String CITY_KEY = "city_key";
    public static final String TITLE_KEY = "title_key";
    public static final String TYPE_KEY = "type_key";
    public static final String SELECT_ITEM = "select_item";

    public static final int REQUEST_CODE_FORM_PROVINCE_TO_CITY = 1111;
    public static final int REQUEST_CODE_FROM_CITY_TO_SCHOOL = 1112;
    public static final int REQUEST_CODE_FORM_PROVINCE_TO_CITY_XJD = 1113;
    public static final int REQUEST_CODE_FROM_CITY_TO_AREA_XJD = 1114;

    /**
     * These are values of TYPE_KEY. 0 is also what getTitle gets when the extra is missing, and
     * requestListInfo loads nothing for it.
     */
    public static final int TYPE_NO = 0;
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_SCHOOL = 3;
    public static final int TYPE_SCHOOL_ROLL = 4;
    public static final int TYPE_TIME = 5;
    public static final int TYPE_TRADE = 6;
    public static final int TYPE_EDUCATION = 7;
    public static final int TYPE_AREA_PROVINCE = 8;
    public static final int TYPE_AREA_CITY = 9;
    public static final int TYPE_AREA_AREA = 10;
    public static final int TYPE_INCOME = 11;
    public static final int TYPE_MARRIAGE = 12;
    public static final int TYPE_HOUSE = 13;
    public static final int TYPE_INCOME_SOURCE = 14;
    public static final int TYPE_PROFESSION = 15;
    public static final int TYPE_DIRECT_RELATION = 16;
    public static final int TYPE_OTHER_RELATION = 17;
    public static final int TYPE_PAY_DAY = 18;
    public static final int TYPE_RELATION = 19;
    public static final int TYPE_RESIDENCE = 20;

    /**
     * Plain string ids used by the school flow, set for TYPE_CITY and TYPE_SCHOOL.
     */
    private String mProvince;
    private String mCity;
    /**
     * Holds one of the TYPE_* codes read by getTitle; requestListInfo switches on it.
     */
    private int mHasSub;
    private SelectItemView mView;
    /**
     * Whole beans used by the area flow: their values are parsed as integer ids, and their names
     * build the joined result name.
     */
    private WalletDictSearchBean mProvinceBean;
    private WalletDictSearchBean mCityBean;
    private WalletDictLoader mModel;

    public SelectItemPresenter(SelectItemView view) {
        this.mView = view;
        mModel = new WalletDictLoader();
    }

    @Override
    public void clear() {

    }

    public int getHasSub() {
        return mHasSub;
    }

    public void getTitle(Intent data) {
        // Types that match no branch below leave the stored province and city fields as they were.
        mHasSub = data.getIntExtra(TYPE_KEY, 0);
        String title = data.getStringExtra(TITLE_KEY);
        if (mHasSub == TYPE_CITY) {
            mProvince = data.getStringExtra(PROVINCE_KEY);
        }

        if (mHasSub == TYPE_SCHOOL) {
            mProvince = data.getStringExtra(PROVINCE_KEY);
            mCity = data.getStringExtra(CITY_KEY);
        }

        if (mHasSub == TYPE_AREA_CITY) {
            mProvinceBean = (WalletDictSearchBean) data.getSerializableExtra(PROVINCE_KEY);
        }

        if (mHasSub == TYPE_AREA_AREA) {
            mProvinceBean = (WalletDictSearchBean) data.getSerializableExtra(PROVINCE_KEY);
            mCityBean = (WalletDictSearchBean) data.getSerializableExtra(CITY_KEY);
        }

        // A missing title leaves the view's current title in place.
        if (title != null) {
            mView.setTitle(title);
        }
    }

    public void goBackToApply(Intent data) {
        WalletDictSearchBean bean = (WalletDictSearchBean) data.getSerializableExtra(SELECT_ITEM);
        // A result Intent without a selected item is ignored.
        if (bean != null) {
            mView.goBackToApply(bean);
        }
    }

    public void goBackToCity(WalletDictSearchBean bean) {
        mView.goBackToCity(bean);
    }

    public void goBackToProvince(Intent data) {
        WalletDictSearchBean bean = (WalletDictSearchBean) data.getSerializableExtra(SELECT_ITEM);
        if (bean != null) {
            mView.goBackToProvince(bean);
        }
    }

    public void requestListInfo() {
        // Dictionary types map to fixed category names passed to fetchDict. TYPE_NO and unknown
        // codes match no case, so nothing is requested and no list is shown.
        switch (mHasSub) {
            case TYPE_PROVINCE:
                // A null province asks for the top level of the school-area list.
                requestSchoolArea(null);
                break;
            case TYPE_CITY:
                requestSchoolArea(mProvince);
                break;
            case TYPE_SCHOOL:
                requestSchoolList();
                break;
            case TYPE_SCHOOL_ROLL:
                requestDictSearch("GRADE");
                break;
            case TYPE_TIME:
                requestTime();
                break;
            case TYPE_TRADE:
                requestDictSearch("INDUSTRY");
                break;
            case TYPE_EDUCATION:
                requestDictSearch("EDUCATION");
                break;
            case TYPE_AREA_PROVINCE:
                // -1 is only a placeholder, because the province branch of updateAreaFromCache
                // never reads parentId.
                requestArea(TYPE_AREA_PROVINCE, -1);
                break;
            case TYPE_AREA_CITY:
                // The stored province bean must be present and its value numeric, because it is
                // parsed as the parent id.
                requestArea(TYPE_AREA_CITY, Integer.parseInt(mProvinceBean.getValue()));
                break;
            case TYPE_AREA_AREA:
                requestArea(TYPE_AREA_AREA, Integer.parseInt(mCityBean.getValue()));
                break;
            case TYPE_INCOME:
                requestDictSearch("INCOME");
                break;
            case TYPE_MARRIAGE:
                requestDictSearch("MARITAL");
                break;
            case TYPE_HOUSE:
                requestDictSearch("HOUSING_SITUATION");
                break;
            case TYPE_INCOME_SOURCE:
                requestDictSearch("INCOME_SOURCE");
                break;
            case TYPE_PROFESSION:
                requestDictSearch("WORK_TYPE");
                break;
            case TYPE_DIRECT_RELATION:
                requestDictSearch("DIRECT_REFERENCE_RELATION");
                break;
            case TYPE_OTHER_RELATION:
                requestDictSearch("UNDIRECT_REFERENCE_RELATION");
                break;
            case TYPE_PAY_DAY:
                requestPayDay();
                break;
            case TYPE_RELATION:
                requestDictSearch("RELATION");
                break;
            case TYPE_RESIDENCE:
                requestDictSearch("RESIDENCETYPE");
                break;
        }
    }

    public void selectItemAndFinish(int type, WalletDictSearchBean bean) {
        mView.selectItemAndFinish(type, bean);
    }

    public void skipFromCityToSchool(WalletDictSearchBean bean) {
        // Pairs the province kept from getTitle with the chosen city value for the school step.
        mView.skipFromCityToSchool(mProvince, bean.getValue());
    }

    public void skipFromProvinceToCity(WalletDictSearchBean bean) {
        mView.skipFromProvinceToCity(bean.getValue());
    }


    public void xjdSkipFromProvinceToCity(WalletDictSearchBean bean) {
        mView.xjdSkipFromProvinceToCity(bean);
    }

    public void xjdSkipFromCityToArea(WalletDictSearchBean bean) {
        mView.skipFromCityToArea(mProvinceBean, bean);
    }

    public void xjdJustSelectProvinceAndFinish(WalletDictSearchBean bean) {
        mView.xjdJustSelectProvinceAndFinish(bean);
    }

    public void xjdJustSelectCityAndGoBackToProvince(WalletDictSearchBean bean) {
        // Without a stored province, nothing is sent. Otherwise the passed bean is renamed in
        // place to the province and city names joined by a tab character, so "P" and "C" give P,
        // tab, C.
        if (mProvinceBean != null) {
            String provinceName = mProvinceBean.getName();
            String cityName = bean.getName();
            bean.setName(provinceName + "\t" + cityName);
            mView.xjdJustSelectCityAndGoBackToProvince(bean);
        }
    }

    public void xjdGoBackFromAreaToCity(WalletDictSearchBean bean) {
        // Both parent beans must already be set by getTitle. The passed bean is renamed in place
        // to the province, city and area names joined by tab characters.
        String provinceName = mProvinceBean.getName();
        String cityName = mCityBean.getName();
        String areaName = bean.getName();
        bean.setName(provinceName + "\t" + cityName + "\t" + areaName);
        mView.xjdGoBackFromAreaToCity(bean);
    }

    private void requestPayDay() {
        // These options are local, so no load view is shown and there is no error path.
        mView.showItemList(mModel.getDayOptions());
    }

    private void requestSchoolList() {
        // Each request callback shows the load view on start and hides it on finish. Error code
        // "111" sends the user to login, other errors show the message as a toast, and onFailure
        // shows the network error toast.
        mModel.fetchSchoolList(mProvince, mCity, new RequestCallback<List<WalletDictSearchBean>>() {
            public void handleDictList(List<WalletDictSearchBean> list, String message) {
                mView.showItemList(list);
            }

            @Override
            public void onSuccess(List<WalletDictSearchBean> data, String message) {
                handleDictList(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String error_msg) {
                mView.showErrorNetworkToast(error_msg);
            }
        });
    }

    private void requestSchoolArea(String province) {
        mModel.fetchSchoolAreas(province, new RequestCallback<List<WalletDictSearchBean>>() {
            public void handleDictList(List<WalletDictSearchBean> list, String message) {
                mView.showItemList(list);
            }

            @Override
            public void onSuccess(List<WalletDictSearchBean> data, String message) {
                handleDictList(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String error_msg) {
                mView.showErrorNetworkToast(error_msg);
            }
        });
    }

    private void requestDictSearch(String type) {
        // A static call, unlike the instance fetches above; type is the dictionary category chosen
        // in requestListInfo.
        WalletDictLoader.fetchDict(type, new RequestCallback<List<WalletDictSearchBean>>() {
            public void handleDictList(List<WalletDictSearchBean> list, String message) {
                mView.showItemList(list);
            }

            @Override
            public void onSuccess(List<WalletDictSearchBean> data, String message) {
                handleDictList(data, message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String error_msg) {
                mView.showErrorNetworkToast(error_msg);
            }
        });
    }

    private void requestTime() {
        mView.showItemList(mModel.getYearOptions());
    }

    private void requestArea(final int type, final int parentId) {
        final ArrayList<ProvinceAreaBean> cities = WalletDictLoader.getCachedCounties();
        // A non-empty cached list is used directly. Only a null or empty cache triggers the fetch,
        // whose result goes through the same list builder.
        if (cities != null && cities.size() > 0) {
            updateAreaFromCache(type, cities, parentId);
        } else {
            WalletDictLoader.fetchAreaList(new RequestCallback<ArrayList<ProvinceAreaBean>>() {
                public void handleAreaList(ArrayList<ProvinceAreaBean> list, String message) {
                    updateAreaFromCache(type, list, parentId);
                }

                @Override
                public void onSuccess(ArrayList<ProvinceAreaBean> data, String message) {
                    handleAreaList(data, message);
                }

                @Override
                public void onError(String message, String errorCode) {
                    if (errorCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(message);
                    }
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onFailure(String error_msg) {
                    mView.showErrorNetworkToast(error_msg);
                }
            });
        }
    }

    private void updateAreaFromCache(int type, ArrayList<ProvinceAreaBean> cities, int parentId) {
        // An unmatched type leaves the list empty, and the empty list is still shown.
        List<WalletDictSearchBean> resultList = new ArrayList<>();
        switch (type) {
            case TYPE_AREA_PROVINCE:
                for (int i = 0; i < cities.size(); i++) {
                    ProvinceAreaBean bean = cities.get(i);
                    WalletDictSearchBean validateBean = new WalletDictSearchBean();
                    validateBean.setName(bean.getProvinceName());
                    // Each province's numeric id is stored as text, which requestListInfo later
                    // parses back into the parent id for the city step.
                    validateBean.setValue(String.valueOf(bean.getProvinceId()));


                    if (bean.getCities() != null  && bean.getCities().size() > 0) {
                        validateBean.setHasSub(true);
                    } else {
                        validateBean.setHasSub(false);
                    }

                    // i always equals the current size here, so add(i, …) appends in order.
                    resultList.add(i, validateBean);
                }
                break;
            case TYPE_AREA_CITY:
                for (int i = 0; i < cities.size(); i++) {
                    // Every province whose id equals parentId adds its cities. For example,
                    // parentId 44 with one city 4403 that has counties yields a single entry with
                    // value "4403" and hasSub true. A province with a null city list adds nothing.
                    if (cities.get(i).getProvinceId() == parentId) {
                        List<ProvinceAreaBean.CitiesBean> citys = cities.get(i).getCities();
                        if (citys != null) {
                            for (ProvinceAreaBean.CitiesBean city : citys) {
                                WalletDictSearchBean validateBean = new WalletDictSearchBean();
                                validateBean.setName(city.getCityName());
                                validateBean.setValue(String.valueOf(city.getCityId()));

                                if (city.getCounties() != null && city.getCounties().size() > 0) {
                                    validateBean.setHasSub(true);
                                } else {
                                    validateBean.setHasSub(false);
                                }

                                resultList.add(validateBean);
                            }
                        }
                    }
                }
                break;
            case TYPE_AREA_AREA:
                for (ProvinceAreaBean city : cities) {
                    // The province comes from mProvinceBean rather than a parameter; parentId then
                    // picks the city inside it.
                    if (city.getProvinceId() == Integer.parseInt(mProvinceBean.getValue())) {
                        for (ProvinceAreaBean.CitiesBean citys : city.getCities()) {
                            if (citys.getCityId() == parentId) {
                                for (ProvinceAreaBean.CitiesBean.CountiesBean areas : citys.getCounties()) {
                                    WalletDictSearchBean validateBean = new WalletDictSearchBean();
                                    validateBean.setName(areas.getCountyName());
                                    validateBean.setValue(String.valueOf(areas.getCountyId()));
                                    resultList.add(validateBean);
                                }
                            }
                        }
                    }
                }
                break;
        }
        mView.showItemList(resultList);
    }
}
