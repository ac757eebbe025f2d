/*
 * Shows a list of image sources, loading one image per row with Glide. The items are plain strings
 * held by the base adapter. Each row is inflated from item_brand_detail_img, and its holder
 * receives the base adapter's click listener.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.utillib.StringUtils;

public class BrandDetailImgAdapter extends BaseRecyclerAdapter<String> {

    public BrandDetailImgAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_brand_detail_img, parent, false);

        return new BrandDetailImgAdapter.ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose string StringUtils.isNull rejects start no load, and their image view is left
        // as it was.
        if (!StringUtils.isNull(getItems().get(position))) {
            // Shows the light gray color while loading and on error, and skips Glide's memory
            // cache, so every bind fetches the image from outside memory.
            GlideUtil.with(mContext).load(getItems().get(position)).skipMemoryCache(true).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(((ViewHolder) holder).bannerImg);
        }
    }

    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.banner_img)
        ImageView bannerImg;

        public ViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            // Binding fills bannerImg from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
