/*
 * Shows three images in a row from the image unit list of an Img3X1ContentBean, and each image
 * opens the link of the unit at the same index. setData stores the content and loads each image
 * only when the list reaches its index. onClick turns the tapped view's id into index 0, 1 or 2
 * and hands it to openUnitLink, which opens the link and logs the click with that index.
 * onFinishInflate gives all three image views this listener and has to run before setData writes
 * into them.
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
import cn.caltelio.mmd.common.configcomponent.bean.Img3X1ContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.HashMap;
import java.util.List;

public class Img3x1View extends BaseComponentView implements View.OnClickListener {
    /**
     * Each field holds the image view found by id in onFinishInflate; the grid_3x1_img1 to img3
     * ids set the left-to-right order and the unit index, not the order of these fields.
     */
    private ImageView thirdImg;
    private ImageView firstImg;
    private ImageView secondImg;

    private Img3X1ContentBean contentBean;

    public Img3x1View(Context context) {
        super(context);
    }

    public Img3x1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Img3x1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Common path for all three taps: opens the link, then logs it with position as event_subindex
     * and link as event_link, under the event name formatted with the component id.
     */
    private void openUnitLink(int position, String link) {
        openLink(link);

        HashMap<String, Object> map = new HashMap<>();
        map.put("event_subindex", position);
        map.put("event_link", link);
        StatisticsUtils.getInstance()
                .onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, this.componentBean.getId()),
                        map);
    }

    @Override
    public void onClick(View view) {
        // The list comes from the content stored by the latest setData, read when the tap happens.
        List<ImgUnit> units = this.contentBean.getImgUnitList();

        // A missing or empty list makes taps do nothing.
        if (units == null || units.isEmpty()) {
            return;
        }

        int id = view.getId();
        // The view id picks the unit: img1 maps to index 0, img2 to index 1, img3 to index 2; any
        // other id is ignored.
        if (id == R.id.grid_3x1_img1) {
            this.openUnitLink(0, units.get(0).getLink());
        } else if (id == R.id.grid_3x1_img2) {
            this.openUnitLink(1, units.get(1).getLink());
        } else if (id == R.id.grid_3x1_img3) {
            this.openUnitLink(2, units.get(2).getLink());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.firstImg = this.findViewById(R.id.grid_3x1_img1);
        this.secondImg = this.findViewById(R.id.grid_3x1_img2);
        this.thirdImg = this.findViewById(R.id.grid_3x1_img3);

        // All three images share this listener, and onClick tells them apart by view id.
        this.firstImg.setOnClickListener(this);
        this.secondImg.setOnClickListener(this);
        this.thirdImg.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean bean) {
        super.setData(bean);
        if (bean == null || bean.getContent() == null) {
            return;
        }

        // Stored before the list check, so onClick sees this content even when no image loads
        // below.
        this.contentBean = (Img3X1ContentBean) bean.getContent();
        List<ImgUnit> units = this.contentBean.getImgUnitList();

        // A null list returns before any image is loaded.
        if (units == null) {
            return;
        }

        // Each image loads only if its index exists: a two-unit list fills the first and second
        // images and leaves the third as it was.
        if (units.size() > 0) {
            GlideUtil.with(this.getContext())
                    .load(units.get(0).getImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .transforms(new CenterCrop(), new RoundedCornerTransform(this.getContext(), 5))
                    .into(this.firstImg);
        }

        if (units.size() > 1) {
            GlideUtil.with(this.getContext())
                    .load(units.get(1).getImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .transforms(new CenterCrop(), new RoundedCornerTransform(this.getContext(), 5))
                    .into(this.secondImg);
        }

        // Same centre-crop and rounded-corner treatment as the other two images.
        if (units.size() > 2) {
            GlideUtil.with(this.getContext())
                    .load(units.get(2).getImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .transforms(new CenterCrop(), new RoundedCornerTransform(this.getContext(), 5))
                    .into(this.thirdImg);
        }
    }
}
