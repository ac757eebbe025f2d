/*
 * Shows the mall home as a scrolling list whose toolbar fades from transparent to white as the
 * user scrolls, with a title box that opens merchandise search. onCreate sets the channel page
 * type, requests home info for cityCode and loads cached search keys. Refresh and load-more reload
 * the keys after the base-class work. A ScreenOnEvent scrolls back to the top, resets the
 * presenter's page number and requests home info again. Page-in and page-out statistics events are
 * sent on create and destroy.
 */
package cn.caltelio.mmd.component.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.MallHomeView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.SearchKeyPresenter;
import cn.caltelio.antifraud.StatisticsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallHomeActivity extends BaseRecyclerActivity<SearchKeyPresenter, MallHomeView> implements MallHomeView{
    private TextView mTitleTxt;

    private void openSearchPage() {
        Bundle extras = new Bundle();
        extras.putString("search_type", "search_type_merchandise");
        // The current title text, trimmed, becomes the search key, so text set by setTitleText
        // carries into the search page.
        extras.putString("search_key", mTitleTxt.getText().toString().trim());
        startActivity("mmd://open?page=searchMerchandiseOrArticle", extras);
    }

    @Override
    public void setTitleText(String displayText) {
        mTitleTxt.setText(displayText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_home);
        mTitleTxt = findViewById(R.id.title_txt);
        presenter.setChannelPageType(2000);
        initViews();
        presenter.requestAppHomeInfo(false, cityCode);
        presenter.loadCacheSearchKeys();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "23"));
        mTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchPage();
            }
        });
        // Registered last in onCreate and unregistered in onDestroy before super.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "23"));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadCacheSearchKeys();
    }

    @Override
    protected Class<SearchKeyPresenter> getPresenterClass() {
        return SearchKeyPresenter.class;
    }

    @Override
    protected Class<MallHomeView> getModelClass() {
        return MallHomeView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(final ScreenOnEvent commonEventBusBean) {
        // Scrolling by the negative tracked offset returns the list to its top, and the offset is
        // zeroed to match.
        mRecyclerView.scrollBy(0, -scrollOffset);
        scrollOffset = 0;
        presenter.resetPageNo();
        presenter.requestAppHomeInfo(false, cityCode);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.loadCacheSearchKeys();
    }

    @Override
    protected void updateToolBarAlpha() {
        // Toolbar becomes fully opaque after 250px of scrolling
        float alpha = scrollOffset / 250.0F;
        // Alpha is clamped to 0..1. Example: an offset of 100 gives 0.4, so the alpha byte is
        // (int)(0.4*255) = 102; an offset of 400 clamps to 1 and gives 255.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        int bgColor = Color.argb((int) (alpha * 255 ), 255, 255, 255);
        transToolBar.setBackgroundColor(bgColor);
        getWindow().setStatusBarColor(bgColor);

        // Past half opacity (offset over 125px) the back arrow and title switch to dark-on-light
        // versions. Light-status-bar flags need API 23, so older versions stop after the icon and
        // title change.
        if (alpha > 0.5) {
            mBackImg.setImageResource(R.drawable.back_arrow_black);
            mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_negative));
            mTitleTxt.setBackgroundResource(R.drawable.home_shape_search_bg_2);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            getWindow().getDecorView().setSystemUiVisibility(darkStatusFlags);

        } else {
            mBackImg.setImageResource(R.drawable.back_arrow_white);
            mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_content));
            mTitleTxt.setBackgroundResource(R.drawable.mall_home_shape_search_bg);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            getWindow().getDecorView().setSystemUiVisibility(lightStatusFlags);
        }
    }


}
