/*
 * Renders a row of image buttons from an action component's content and turns a tap into
 * navigation plus a click statistics event. setData lets the base class store the component bean,
 * then replaces the flexbox children with one ImageView per image unit, all the same size, each
 * carrying its list index as view id. onClick maps that id back to a unit, bounds-checks it
 * against the current list, and passes the unit's link to trackItemClick, which opens it through
 * the base router helper and logs it. onFinishInflate must find the flexbox before setData is
 * called.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.configcomponent.bean.ActionContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;

public class Action5X1View extends BaseComponentView implements View.OnClickListener {
    private FlexboxLayout mFlexBoxLayout;

    private ActionContentBean contentBean;

    private int itemWidth;

    private int itemHeight;

    {
        // Instance initializers run after the superclass constructor returns, so getResources is
        // usable here; width and height come from dimension resources and apply to every item.
        itemWidth = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_116px);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_148px);
    }

    public Action5X1View(Context context) {
        this(context, null);
    }

    public Action5X1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Action5X1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Navigates first, then logs an event named from the component id that setData stored, with
     * event_subindex as the index and event_link as the link.
     */
    private void trackItemClick(int index, String linkUrl) {
        openLink(linkUrl);
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_subindex", index);
        params.put("event_link", linkUrl);
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), params);
    }

    @Override
    public void onClick(View v) {
        if (contentBean == null) {
            return;
        }
        List<ImgUnit> unitList = contentBean.getImgUnitList();
        if (unitList == null || unitList.isEmpty()) {
            return;
        }
        // 视图 id 即条目下标
        int id = v.getId();
        // With five units the valid ids are 0 to 4, so an id of 5 or more returns without opening
        // or logging anything.
        if (id >= unitList.size()) {
            return;
        }
        trackItemClick(id, unitList.get(id).getLink());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFlexBoxLayout = (FlexboxLayout) findViewById(R.id.flex_box_layout);
    }

    @Override
    public void setData(BaseComponentBean data) {
        super.setData(data);
        if (data == null || data.getContent() == null) {
            return;
        }
        contentBean = (ActionContentBean) data.getContent();
        List<ImgUnit> unitList = contentBean.getImgUnitList();
        // An empty or missing list returns before removeAllViews, so the images built from the
        // previous content stay on screen.
        if (unitList == null || unitList.isEmpty()) {
            return;
        }
        mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < unitList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setId(i);
            imageView.setOnClickListener(this);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
            mFlexBoxLayout.addView(imageView, params);
            // 给图片加载一个固定颜色
            GlideUtil.with(getContext()).load(unitList.get(i).getImgUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(imageView);
        }
    }
}
