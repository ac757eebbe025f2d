/*
 * Lets the user pick a city and returns it to the caller. The city can come from the device
 * location, a grid of hot cities or a lettered list of open cities. onCreate binds the views, asks
 * CityChoosePresenter to load city data and starts a location request. The presenter answers
 * through the CityListView callbacks, which fill the two adapters and show or hide their sections.
 * The location text view carries a string tag ("ing", "success" or "fail") that decides what a tap
 * on it does, and every pick ends in finishWithCity.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.CityChoosePresenter;
import cn.caltelio.antifraud.CityListView;
import cn.caltelio.antifraud.LocationCallback;
import cn.caltelio.antifraud.LocationPermissionHelper;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.SideBar;
import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.HotCityAdapter;
import cn.caltelio.mmd.pincard.component.adapter.OpenCityAdapter;
import cn.caltelio.mmd.pincard.model.bean.CityBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class ChooseCityActivity extends BaseMvpActivity<CityChoosePresenter, CityListView> implements CityListView{
    @BindView(R.id.city_layouts_scroll)
    ScrollView mScrollView;

    @BindView(R.id.location_city_tv)
    TextView mLocCityNameTv;

    @BindView(R.id.hot_cities_layout)
    LinearLayout mHotCityLayout;

    @BindView(R.id.hot_cities_recyclerview)
    RecyclerView mHotCityRecyclerView;

    @BindView(R.id.open_cities_layout)
    RelativeLayout mOpenCityLayout;

    @BindView(R.id.open_cities_recyclerview)
    RecyclerView mOpenCityRecyclerView;

    @BindView(R.id.side_bar_layout)
    SideBar mSideBar;

    HotCityAdapter hotCityAdapter;

    OpenCityAdapter openCityAdapter;

    private List<CityBean> mHotCities;

    private List<CityBean> mOpenCities;

    /**
     * The located name is shown and tagged "success" only when a non-empty city arrives. An empty
     * city or an error shows the failure text and tags the view "fail", so a later tap retries
     * location instead of choosing.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationReceived(LocationBean locationBean) {
            if (!StringUtils.isNull(locationBean.getCity())) {
                mLocCityNameTv.setText(locationBean.getCity());
                mLocCityNameTv.setTag("success");
            } else {
                mLocCityNameTv.setText(R.string.pincard_location_fail_txt);
                mLocCityNameTv.setTag("fail");
            }
        }

        @Override
        public void onLocationError(int errorCode, String errorInfo) {
            mLocCityNameTv.setText(R.string.pincard_location_fail_txt);
            mLocCityNameTv.setTag("fail");
        }
    };

    /**
     * On permission denial only the text changes and the tag keeps its earlier value, so a tap on
     * the view still does not count as a success.
     */
    LocationPermissionHelper.PermissionDeniedListener locationFailCallback = new LocationPermissionHelper.PermissionDeniedListener() {
        @Override
        public void onPermissionDenied() {
            mLocCityNameTv.setText(R.string.pincard_location_fail_txt);
        }
    };

    /**
     * Saves the choice through the presenter, then hands the name back under "extra_city_info"
     * with RESULT_OK. setResult comes before closeSelf so the result is in place when the page
     * closes.
     */
    private void finishWithCity(String cityStr) {
        presenter.saveChooseCity(cityStr);
        Intent data = new Intent();
        data.putExtra("extra_city_info", cityStr);
        setResult(Activity.RESULT_OK, data);
        closeSelf();
    }

    @Override
    public void showHotCities(final List<CityBean> cities) {
        // The adapter and its click listener are built once; later calls only swap the list. The
        // listener reads mHotCities at click time, so it indexes the latest list, and it skips
        // null entries and entries with an empty name.
        if (hotCityAdapter == null) {
            hotCityAdapter = new HotCityAdapter(this);
            hotCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    CityBean cityBean = mHotCities.get(position);
                    if (cityBean != null && !StringUtils.isNull(cityBean.getCityName())) {
                        finishWithCity(cityBean.getCityName());
                    }
                }
            });
        }
        mHotCities = cities;
        hotCityAdapter.setItems(cities);
        // Hot cities are laid out three per row, so nine cities fill three rows.
        mHotCityRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mHotCityRecyclerView.setAdapter(hotCityAdapter);
    }

    @Override
    public void showOpenCities(final List<CityBean> cities) {
        // As with hot cities, the adapter is built once and the listener reads mOpenCities when
        // clicked, so a newer list is picked up without a new listener.
        if (openCityAdapter == null) {
            openCityAdapter = new OpenCityAdapter(this);
            openCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    CityBean cityBean = mOpenCities.get(position);
                    if (cityBean != null && !StringUtils.isNull(cityBean.getCityName())) {
                        finishWithCity(cityBean.getCityName());
                    }
                }
            });
        }
        mOpenCities = cities;
        openCityAdapter.setItems(cities);
        // The list's own vertical scrolling is switched off so that it does not scroll inside the
        // outer ScrollView. The ScrollView moves the whole page, and the side bar jumps by
        // scrolling it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mOpenCityRecyclerView.setLayoutManager(linearLayoutManager);
        mOpenCityRecyclerView.setAdapter(openCityAdapter);
    }

    @Override
    public void setOpenCitiesVisible(boolean visible) {
        // The side bar is hidden and shown together with the open-city section because its letters
        // only index that list.
        mOpenCityLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSideBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHotCitiesVisible(boolean visible) {
        mHotCityLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);

        setCenterTitleById(R.string.pincard_choose_city_page_name);
        // Views are bound before this call because the presenter's show and visibility callbacks
        // write into them.
        presenter.initCityInfos();
        mSideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String s) {
                // The matched item's top is relative to the list, so the tops of the open-city
                // layout and of the list are added before scrolling. For example, layout top 400,
                // list top 60 and item top 300 scroll the page to y 760.
                int offset = mOpenCityLayout.getTop() + mOpenCityRecyclerView.getTop();
                int selectY = -1;
                // find the first type-0 item whose tag matches the chosen letter
                for (int i = 0; i < openCityAdapter.getItemCount(); i++) {
                    CityBean cityBean = openCityAdapter.getItems().get(i);
                    // The letter match ignores case, so "a" matches a tag of "A". Items of other
                    // types are skipped even when their tag matches.
                    if (cityBean.getType() == 0 && s.equalsIgnoreCase(cityBean.getTag())) {
                        // The top is read from the layout manager's child at the same index as the
                        // matched item.
                        selectY = mOpenCityRecyclerView.getLayoutManager().getChildAt(i).getTop();
                        break;
                    }
                }
                // When no item matches, selectY stays -1 and the page does not move.
                if (selectY == -1) {
                    return;
                }
                mScrollView.smoothScrollTo(0, selectY + offset);
            }
        });
        // Location is marked in progress before the request, so a tap while waiting starts a new
        // request rather than choosing the placeholder text.
        mLocCityNameTv.setTag("ing");
        LocationPermissionHelper.requestLocation(this,mLocationCallback,locationFailCallback);
    }

    @OnClick(R.id.location_city_tv)
    public void onLocationCityClick() {
        // Only a "success" tag lets the shown text be returned as the city. With "ing" or "fail",
        // the tap starts a new location request through the same callbacks.
        if ("success".equals(mLocCityNameTv.getTag())) {
            if (mLocCityNameTv.getText() != null) {
                finishWithCity(mLocCityNameTv.getText().toString());
            }
        } else {
            LocationPermissionHelper.requestLocation(this,mLocationCallback,locationFailCallback);
        }
    }

    @Override
    protected Class<CityChoosePresenter> getPresenterClass() {
        return CityChoosePresenter.class;
    }

    @Override
    protected Class<CityListView> getModelClass() {
        return CityListView.class;
    }
}
