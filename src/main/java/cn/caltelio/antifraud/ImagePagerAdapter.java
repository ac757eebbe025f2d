/*
 * Shows a list of image addresses in a RecyclerView, one image per item, each loaded with Glide
 * into a centre-cropped ImageView. A light grey colour shows while an image loads and when it
 * fails. onCreateViewHolder inflates the item layout into an ImageViewHolder. onBindViewHolder
 * then loads the address at that position and sets a click handler that passes the position to the
 * image click listener.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Optional; while it is null, image clicks do nothing.
     */
    private OnImageClickListener clickListener;
    /* 图片的地址集合*/
    private ArrayList<String> mData;
    /**
     * 图片点击监听
     */
    public interface OnImageClickListener {
        /**
         * 图片点击回调
         *
         * @param position 点击项的位置
         */
        void onImageClick(int position);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据
     */
    public ImagePagerAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
        // This keeps the caller's list reference, which must not be null, since getItemCount calls
        // size() on it.
        mData = data;
    }

    /**
     * 设置图片点击监听
     *
     * @param listener 监听
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ImageViewHolder.
        bindImage((ImageViewHolder) holder, position);
    }


    public void bindImage(final ImageViewHolder holder, final int position) {

        GlideUtil
                .with(mContext)
                .load(mData.get(position))
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .centerCrop()
                .into(holder.imageView);
        // The listener receives the position captured when this holder was bound, not a value
        // looked up at click time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onImageClick(position);
                }
            }
        });
    }

    /**
     * 图片布局实体类
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父布局
     * @param viewType 类型
     * @return ViewHolder对象
     */
    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot set to false because RecyclerView attaches item
        // views itself.
        View view = inflater.inflate(R.layout.list_item_view_pager, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
