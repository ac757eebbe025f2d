/*
 * Shows a list of image units as a swipeable banner that turns by itself only when it holds more
 * than one image. The banner is found after inflation and filled by setData, which builds the page
 * adapter once and later only swaps in the new list. Turning restarts each time the view attaches
 * to its window and stops when it detaches. Tapping a page opens that unit's link and logs a click
 * event named from the component id.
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

import cn.caltelio.antifraud.IndexSelectListener;
import cn.caltelio.antifraud.ItemViewHolder;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.common.configcomponent.bean.BannerContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 只轮播的banner图
 */

public class SmallLoopBannerView extends BaseComponentView {
    /**
     * Looked up in onFinishInflate; setData uses it without a null check, so data can only be set
     * after inflation.
     */
    private ConvenientBanner<ImgUnit> mConvenientBanner;

    /**
     * Starts as an empty list so the size check in onAttachedToWindow works before any data
     * arrives; setData later replaces it with the bean's own list instance and compares against
     * that instance.
     */
    private List<ImgUnit> mImgUnitList = new ArrayList<>();

    /**
     * Bottom margin used under the banner when no divider is shown; read once from resources at
     * construction.
     */
    private int defaultBottomMargin;

    public SmallLoopBannerView(Context context) {
        this(context, null);
    }

    public SmallLoopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallLoopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_14px);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms auto turning on every attach, because detaching stops it; with zero or one image
        // nothing turns.
        if (mConvenientBanner != null) {
            if (mImgUnitList.size() > 1) {
                mConvenientBanner.startTurning(3000L);
            }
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

        //给指示器加个marginBottom
        View indicatorLayout = mConvenientBanner.findViewById(R.id.indicator_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Lifts the dot indicator off the banner's bottom edge.
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_16px);
        indicatorLayout.setLayoutParams(params);

        //设置左右滑动两边见margin
        mConvenientBanner.setPageMargin(getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
    }

    @Override
    public void setData(BaseComponentBean data) {
        super.setData(data);
        if (data != null && data.getContent() != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mConvenientBanner.getLayoutParams();
            // A divider brings its own gap, so the margin drops to 0; otherwise
            // defaultBottomMargin applies.
            params.bottomMargin = data.isShowDivider() ? 0 : defaultBottomMargin;

            BannerContentBean bannerContentBean = (BannerContentBean) data.getContent();

            // Compares by reference: binding the very same list instance again returns here,
            // skipping the adapter and turning setup below, though the margin above has already
            // been set.
            if (mImgUnitList == bannerContentBean.getImgUnitList()) {
                return;
            }
            mImgUnitList = bannerContentBean.getImgUnitList();

            // The first bind creates the adapter and the click listener; later binds only give the
            // new list to the existing adapter and redraw it.
            if (mConvenientBanner.getPageAdapter() == null) {
                mConvenientBanner.setPages(new ViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new ImageBannerItem(R.color.common_gray_light);
                    }
                }, mImgUnitList).setOnItemClickListener(new IndexSelectListener() {
                    @Override
                    public void onIndexSelected(int pos) {
                        // Reads the field at click time, so after updatePages the position indexes
                        // into the newest list.
                        openLink(mImgUnitList.get(pos).getLink());

                        HashMap<String, Object> param = new HashMap<>();
                        // The tapped position goes out as event_subindex next to the link it
                        // opened.
                        param.put("event_subindex", pos);
                        param.put("event_link", mImgUnitList.get(pos).getLink());
                        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click,
                                componentBean.getId()), param);
                    }
                });
            } else {
                mConvenientBanner.updatePages(mImgUnitList);
                mConvenientBanner.notifyDataSetChanged();
            }
            // Looping, turning every 3000 ms and the dot indicator are used only with two or more
            // images; a single image stays still with its dots hidden.
            if (mImgUnitList.size() > 1) {
                mConvenientBanner.startTurning(3000L);
                mConvenientBanner.setPointViewVisible(true);
                mConvenientBanner.setPageIndicator(new int[]{R.drawable.dot_auto_banner_unselected, R.drawable.dot_auto_banner_selected});
                mConvenientBanner.setCanLoop(true);
            } else {
                mConvenientBanner.setPointViewVisible(false);
                mConvenientBanner.setCanLoop(false);
            }
        }
    }

    public class ImageBannerItem implements ItemViewHolder<ImgUnit> {

        private ImageView imageView;

        private int placeholderColor = R.color.common_gray_light;

        public ImageBannerItem(int placeholderColor) {
            this.placeholderColor = placeholderColor;
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            // bindView draws into the ImageView found here, so createView has to run on a holder
            // before its bindView.
            View view = LayoutInflater.from(context).inflate(R.layout.wallet_list_item_auto_banner, parent, false);
            imageView = (ImageView) view.findViewById(R.id.banner_item_img);
            return view;
        }

        @Override
        public void bindView(Context context, int position, ImgUnit data, String type) {
            // 绑定数据
            String imageUrl = data.getImgUrl();
            // One color resource serves as both placeholder and error image; the bitmap is
            // center-cropped first, then given rounded corners of radius 5 using the outer view's
            // context.
            GlideUtil.with(context).load(imageUrl)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .transforms(new CenterCrop(), new RoundedCornerTransform(getContext(), 5))
                    .into(imageView);
        }
    }

}
