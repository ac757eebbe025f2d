/*
 * Shows configured images in a ConvenientBanner that turns pages every 3000 ms and loops when
 * there is more than one image. Inflation moves the dot indicator up and sets the page spacing.
 * setData sets the bottom margin from the divider flag, skips work when the same list object comes
 * back, and installs pages with a click listener the first time or updates them afterwards.
 * Turning restarts on attach when there are several images and stops on detach.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.common.configcomponent.bean.BannerContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.antifraud.ItemViewHolder;
import cn.caltelio.antifraud.IndexSelectListener;
import cn.caltelio.antifraud.StatisticsUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiddleLoopBannerView extends BaseComponentView {

    private ConvenientBanner<ImgUnit> mConvenientBanner;
    /**
     * Starts as an empty list so the size check in onAttachedToWindow works before any data
     * arrives; setData later replaces it with the bean's own list.
     */
    private List<ImgUnit> mImgUnitList = new ArrayList<>();
    /**
     * Read once in the constructor and used as the bottom margin when no divider is shown.
     */
    private int bannerMarginPx;

    public MiddleLoopBannerView(Context context) {
        // The one- and two-argument constructors delegate to the three-argument one, so
        // bannerMarginPx is set whichever constructor inflation uses.
        this(context, null);
    }

    public MiddleLoopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleLoopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerMarginPx = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_14px);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-turning resumes only when the banner exists and there are at least two images to
        // cycle through.
        if (mConvenientBanner != null && mImgUnitList.size() > 1) {
            mConvenientBanner.startTurning(3000);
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
        mConvenientBanner = (ConvenientBanner<ImgUnit>) findViewById(R.id.convenient_banner);
        // The indicator sits inside the banner, and its params are cast to RelativeLayout params,
        // so its parent must be a RelativeLayout.
        View indicatorLayout = mConvenientBanner.findViewById(R.id.indicator_layout);

        RelativeLayout.LayoutParams indicatorLayoutParam = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        indicatorLayoutParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_16px);
        indicatorLayout.setLayoutParams(indicatorLayoutParam);

        mConvenientBanner.setPageMargin(getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        if (componentBean == null || componentBean.getContent() == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConvenientBanner.getLayoutParams();
        // With a divider the banner gets no bottom margin; without one it gets the 14px dimension
        // read in the constructor.
        layoutParams.bottomMargin = componentBean.isShowDivider() ? 0 : bannerMarginPx;
        BannerContentBean bannerContentBean = (BannerContentBean) componentBean.getContent();
        // This is a reference check. If the bean hands back the same list object, pages, looping
        // and turning are left as they are, and only the margin above has changed.
        if (mImgUnitList == bannerContentBean.getImgUnitList()) {
            return;
        }
        mImgUnitList = bannerContentBean.getImgUnitList();
        // The first data installs the holder creator and the click listener; later lists only
        // replace the pages and notify the banner.
        if (mConvenientBanner.getPageAdapter() == null) {
            mConvenientBanner.setPages(new ViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public ImageBannerHolder newHolder() {
                    return new ImageBannerHolder(R.color.common_gray_light);
                }
            }, mImgUnitList).setOnItemClickListener(new IndexSelectListener() {
                @Override
                public void onIndexSelected(int position) {
                    // The listener reads the field at click time, so after updatePages the
                    // position indexes the newest list.
                    openLink(mImgUnitList.get(position).getLink());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("event_subindex", position);
                    map.put("event_link", mImgUnitList.get(position).getLink());
                    StatisticsUtils.getInstance().onEventWithParams(getContext().getString(
                            R.string.event_name_on_click, MiddleLoopBannerView.this.componentBean.getId()), map);
                }
            });
        } else {
            mConvenientBanner.updatePages(mImgUnitList);
            mConvenientBanner.notifyDataSetChanged();
        }

        // Example: three images turn every 3000 ms, show the unselected and selected dot drawables
        // and loop; one image gets no dots and no looping.
        if (mImgUnitList.size() > 1) {
            mConvenientBanner.startTurning(3000);
            mConvenientBanner.setPointViewVisible(true);
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.dot_auto_banner_unselected, R.drawable.dot_auto_banner_selected});
            mConvenientBanner.setCanLoop(true);
        } else {
            mConvenientBanner.setPointViewVisible(false);
            mConvenientBanner.setCanLoop(false);
        }
    }

    /**
     * Builds one banner page. createView inflates the item layout and keeps its image view, and
     * bindView loads the unit's image URL into that view.
     */
    public class ImageBannerHolder implements ItemViewHolder<ImgUnit> {
        private ImageView bannerImg;

        /**
         * The constructor always overwrites this default.
         */
        private int placeholderColor = R.color.common_gray_light;

        public ImageBannerHolder(int placeholderColor) {
            this.placeholderColor = placeholderColor;
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.wallet_list_item_auto_banner, parent, false);
            // bindView loads into the image view found by the latest createView on this holder.
            bannerImg = (ImageView) view.findViewById(R.id.banner_item_img);
            return view;
        }

        @Override
        public void bindView(Context context, final int position, ImgUnit unit, String autoBannerTag) {

            String bannerUrl = unit.getImgUrl();
            // The placeholder color covers both loading and errors. Center crop runs before the
            // rounded-corner transform with 5, so the corners are rounded on the cropped image.
            GlideUtil.with(context).load(bannerUrl)
                    .error(placeholderColor).placeholder(placeholderColor)
                    .transforms(new CenterCrop(),
                            new RoundedCornerTransform(getContext(), 5)).into(bannerImg);
        }
    }
}
