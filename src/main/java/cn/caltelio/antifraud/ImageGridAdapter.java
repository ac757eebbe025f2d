/*
 * Feeds a grid with square image cells, one per ImageItem. Each cell is itemSize by itemSize
 * pixels and shows the item's drawable resource.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<ImageItem> items = new ArrayList<ImageItem>();
    private Context mContext;
    /**
     * Side length of each cell in pixels; a value of 0 is replaced by 34dp converted for the
     * screen density.
     */
    private int itemSize;

    public ImageGridAdapter(Context mContext, List<ImageItem> items, int itemSize) {
        this.mContext = mContext;
        this.items = items;
        this.itemSize = itemSize;
        if (itemSize == 0){//如果传来的宽度为0 使用默认宽度
            this.itemSize = DensityUtils.dpToPx(mContext, 34.0F);
        }
    }

    public ImageItem getItemAt(int position){
        return items.get(position);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on each call, and convertView is not reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

        ImageItem item = items.get(position);
        // A resource id of 0 means no image, so the cell is left blank.
        if (item.getImageResId() != 0){
            imageView.setImageResource(item.getImageResId());
        }
        return imageView;
    }
}
