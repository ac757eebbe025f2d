/*
 * Shows one banner image from an Img1X1ContentBean, centre-cropped with rounded corners, and opens
 * the image unit's link when the image is tapped. onClick reads the stored content's image unit
 * directly, so setData must first have stored content with a non-null image unit.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Img1X1ContentBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class Img1X1View extends BaseComponentView implements View.OnClickListener {
    private ImageView mBannerImg;

    private Img1X1ContentBean contentBean;

    public Img1X1View(Context context) {
        super(context);
    }

    public Img1X1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Img1X1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Logs only the event name built from the component id, with no parameter map.
        openLink(this.contentBean.getImgUnit().getLink());

        StatisticsUtils.getInstance()
                .onEvent(getContext().getString(R.string.event_name_on_click, this.componentBean.getId()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mBannerImg = this.findViewById(R.id.banner_img);
        // Only the banner image takes taps, not the whole component.
        this.mBannerImg.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        // A null bean or null content returns early and keeps the previously stored content and
        // image.
        if (bean == null || bean.getContent() == null) {
            return;
        }

        this.contentBean = (Img1X1ContentBean) bean.getContent();

        // Without an image unit the content is still stored, but no image is loaded.
        if (this.contentBean.getImgUnit() == null) {
            return;
        }

        GlideUtil.with(this.getContext())
                .load(this.contentBean.getImgUnit().getImgUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .transforms(new CenterCrop(), new RoundedCornerTransform(this.getContext(), 5))
                .into(mBannerImg);
    }
}
