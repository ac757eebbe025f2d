/*
 * Shows ImgUnit items as banner rows, each an image loaded by Glide from the unit's URL. Holders
 * come from one layout and are wired to the base adapter's click listener. No other click handling
 * is added here.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ScrollBannerAdapter extends BaseRecyclerAdapter<ImgUnit> {

    public ScrollBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.layout_scroll_banner_item, parent, false);
        // clickListener and inflater are inherited from BaseRecyclerAdapter.
        return new ScrollBannerAdapter.ViewHolder(item, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImgUnit item = getItems().get(position);

        // skipMemoryCache(true) makes each bind reload the image instead of taking it from the
        // memory cache. The transforms run in order: center crop first, then rounded corners on
        // the cropped bitmap, so the corners match the view's aspect.
        GlideUtil.with(mContext)
            .load(item.getImgUrl())
            .skipMemoryCache(true)
            .error(R.color.common_gray_light)
            .placeholder(R.color.common_gray_light)
            .transform(new CenterCrop(), new RoundedCornerTransform(mContext, 5))
            .into(((ScrollBannerAdapter.ViewHolder)holder).bannerImg);
    }

    /**
     * Static because it touches no adapter state. Clicks reach the adapter only through the
     * listener passed to ClickableViewHolder.
     */
    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.banner_img)
        ImageView bannerImg;
        public ViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }

}
