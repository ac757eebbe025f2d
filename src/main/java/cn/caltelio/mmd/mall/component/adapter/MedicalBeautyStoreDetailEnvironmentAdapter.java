/*
 * Shows a horizontal strip of store environment photos from a list of image URLs. The constructor
 * keeps the list and sets a horizontal LinearLayoutManager on the given RecyclerView. RecyclerView
 * then drives onCreateViewHolder and onBindViewHolder, which hand off to
 * createEnvironmentViewHolder and bindEnvironment. Each tap goes to the context, which must
 * implement EnvironmentClickListener, and the last photo gets extra right padding.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;

import java.util.List;

public class MedicalBeautyStoreDetailEnvironmentAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Holds one URL per item. getItemCount returns its size, so the list must be non-null once the
     * adapter is attached.
     */
    private List<String> environmentImages;

    public interface EnvironmentClickListener {
        void onEnvironmentClick(String imageUrl);
    }

    public MedicalBeautyStoreDetailEnvironmentAdapter(Context context, List<String> images, RecyclerView recyclerView) {
        mContext = context;
        environmentImages = images;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEnvironmentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEnvironment((EnvironmentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return environmentImages.size();
    }

    public void bindEnvironment(EnvironmentViewHolder viewHolder, final int position) {
        // A light gray color fills the image while it loads and when loading fails.
        GlideUtil.with(mContext).load(environmentImages.get(position))
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(viewHolder.mEnvironmentImg);

        // The click hands the URL at the bound position to the context, cast to
        // EnvironmentClickListener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EnvironmentClickListener) mContext).onEnvironmentClick(environmentImages.get(position));
            }
        });

        // the last item gets a right padding equal to its left padding
        if (position == getItemCount() - 1) {
            // Example: a holder inflated with left padding 10 and right padding 0 gets right
            // padding 10 when it is the last item.
            View layout = viewHolder.itemView;
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingLeft(), layout.getPaddingBottom());
        } else {
            // Holders are recycled, so restoring the right padding read at inflation keeps a view
            // that was once last from carrying the wider padding to another position.
            View layout = viewHolder.itemView;
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), viewHolder.mDefaultPaddingRight, layout.getPaddingBottom());
        }
    }

    public EnvironmentViewHolder createEnvironmentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_medical_beauty_store_environment,
                parent, false);
        return new EnvironmentViewHolder(itemView);
    }

    class EnvironmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(cn.caltelio.mmd.R.id.hospital_environment_img)
        ImageView mEnvironmentImg;

        /**
         * The right padding as inflated, captured before any bind changes it, so that
         * bindEnvironment can restore it.
         */
        final int mDefaultPaddingRight;

        public EnvironmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultPaddingRight = itemView.getPaddingRight();
        }
    }
}
