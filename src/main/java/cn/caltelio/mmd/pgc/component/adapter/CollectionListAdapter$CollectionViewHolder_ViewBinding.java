/*
 * Attaches the five view fields of a collection list row holder to their views in the row, found
 * from the row's root view. unbind sets those fields back to null, and it refuses a second call.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class CollectionListAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
    private CollectionListAdapter.CollectionViewHolder holder;

    public CollectionListAdapter$CollectionViewHolder_ViewBinding(CollectionListAdapter.CollectionViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup is required: a missing id or a view of another type makes construction
        // throw, so the row layout must contain all five views.
        holder.mSelectImg = Utils.findRequiredViewAsType(source, R.id.collection_list_select_img, "field 'mSelectImg'", ImageView.class);
        holder.mThumbImg = Utils.findRequiredViewAsType(source, R.id.collection_list_item_img, "field 'mThumbImg'", ImageView.class);
        holder.mVideoImg = Utils.findRequiredViewAsType(source, R.id.collection_list_item_video_img, "field 'mVideoImg'", ImageView.class);
        holder.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.collection_list_item_title, "field 'mTitleTxt'", TextView.class);
        holder.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.collection_list_item_time, "field 'mTimeTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local and the field cleared first, so the binding is
        // single-use: a later unbind finds null and throws.
        CollectionListAdapter.CollectionViewHolder collectionViewHolder = this.holder;
        if (collectionViewHolder != null) {
            this.holder = null;
            collectionViewHolder.mSelectImg = null;
            collectionViewHolder.mThumbImg = null;
            collectionViewHolder.mVideoImg = null;
            collectionViewHolder.mTitleTxt = null;
            collectionViewHolder.mTimeTxt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
