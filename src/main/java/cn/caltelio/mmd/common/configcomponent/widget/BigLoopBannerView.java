/*
 * Shows the config's banner images in an auto-paging carousel. setData builds the pager on its
 * first data set and later swaps in new lists. Attach and detach start and stop auto-paging.
 * Clicks open the tapped image's link and log the index and link.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.common.configcomponent.bean.BannerContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.antifraud.ItemViewHolder;
import cn.caltelio.antifraud.IndexSelectListener;
import cn.caltelio.antifraud.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BigLoopBannerView extends BaseComponentView {

    private ConvenientBanner<ImgUnit> mConvenientBanner;
    /**
     * Starts as an empty list so the attach check works before any data. setData later replaces it
     * with the content's own list.
     */
    private List<ImgUnit> mImgUnitList = new ArrayList<>();

    public BigLoopBannerView(Context context) {
        super(context);
    }

    public BigLoopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigLoopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-paging when the view comes back onscreen, but only for more than one
        // image, since a single page has nowhere to turn.
        if (mConvenientBanner != null && mImgUnitList.size() > 1) {
            mConvenientBanner.startTurning(3000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mConvenientBanner.stopTurning();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenient_banner);
        mConvenientBanner.setPageMargin(0);

    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        if (componentBean == null || componentBean.getContent() == null) {
            return;
        }
        BannerContentBean contentBean = (BannerContentBean) componentBean.getContent();
        // The same list object is skipped by reference, so repeated setData with unchanged content
        // does not rebuild the pager; a new list with equal contents still refreshes it.
        if (mImgUnitList == contentBean.getImgUnitList()) {
            return;
        }
        //顺序一起放这里吧，注意一下。具体的逻辑：如果ConvenientBanner还没有初始化，首先初始化；已经初始化，就更新数据源
        mImgUnitList = contentBean.getImgUnitList();
        // No adapter yet means first data: pages are created with a holder factory and click
        // listener. Later data only replaces the page source and refreshes.
        if (mConvenientBanner.getPageAdapter() == null) {
            mConvenientBanner.setPages(new ViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createBannerHolder();
                }

                public BannerImgHolder createBannerHolder() {
                    return new BannerImgHolder(R.color.common_gray_light);
                }
            }, mImgUnitList).setOnItemClickListener(new IndexSelectListener() {
                // Reads the field at click time, so after updatePages the index maps into the
                // current list.
                @Override
                public void onIndexSelected(int index) {
                    openLink(mImgUnitList.get(index).getLink());
                    HashMap<String, Object> eParams = new HashMap<>();
                    eParams.put("event_subindex", index);
                    eParams.put("event_link", mImgUnitList.get(index).getLink());
                    StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, BigLoopBannerView.this.componentBean.getId()), eParams);
                }
            });
        } else {
            mConvenientBanner.updatePages(mImgUnitList);
            mConvenientBanner.notifyDataSetChanged();
        }
        // With 2 or more images, pages turn every 3000 ms with dot indicators and looping. With
        // one image the dots are hidden, looping is off and turning is not started here.
        if (mImgUnitList.size() > 1) {
            mConvenientBanner.startTurning(3000L);
            mConvenientBanner.setPointViewVisible(true);
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.dot_auto_banner_unselected,
                    R.drawable.dot_auto_banner_selected});
            mConvenientBanner.setCanLoop(true);
        } else {
            mConvenientBanner.setPointViewVisible(false);
            mConvenientBanner.setCanLoop(false);
        }
    }

    /**
     * One holder per page view; createView keeps the inflated ImageView so bindView can load into
     * it.
     */
    public class BannerImgHolder implements ItemViewHolder<ImgUnit> {

        private ImageView bannerImg;
        /**
         * Replaced by the constructor argument; the initializer only applies until then.
         */
        private int placeholderColor = R.color.common_gray_light;

        public BannerImgHolder(int placeholderColor) {
            this.placeholderColor = placeholderColor;
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.wallet_list_item_auto_banner, parent, false);
            bannerImg = (ImageView) view.findViewById(R.id.banner_item_img);
            return view;
        }

        @Override
        public void bindView(Context context, int position, ImgUnit imgUnit, String selectItemListener) {
            String url = imgUnit.getImgUrl();
            // Same colour resource serves as placeholder while loading and as the image on load
            // failure.
            GlideUtil.with(context).load(url).error(placeholderColor).placeholder(placeholderColor).centerCrop().into(bannerImg);
        }
    }
}
