/*
 * Lists member head images as round avatars in a RecyclerView, with the admin label shown only on
 * the first row. Items are image URL strings kept by BaseRecyclerAdapter, whose inflater, context
 * and clickListener fields are used here. onCreateViewHolder passes the clickListener into each
 * ViewHolder through ClickableViewHolder, and onBindViewHolder either starts a Glide load for the
 * row's URL or clears the image to the gray placeholder.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class PinCardJoinHeadAdapter extends BaseRecyclerAdapter<String> {
    /**
     * ButterKnife.bind fills both fields through PinCardJoinHeadAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.admin_type_txt)
        TextView adminTypeTxt;

        @BindView(R.id.head_img)
        ImageView headImg;

        public ViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            ButterKnife.bind(this, itemView);
        }
    }

    protected PinCardJoinHeadAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.item_pin_card_join_head, parent, false), this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a null or empty URL no load is started, and the image view is cleared to the placeholder.
        if (!StringUtils.isNull(getItems().get(position))) {
            // skipMemoryCache makes each bind fetch the image again instead of reusing an
            // in-memory copy; CenterCrop runs before CircleTransform, so the circle is cut from
            // the cropped image.
            GlideUtil.with(this.mContext).load(getItems().get(position)).skipMemoryCache(true).error(R.color.common_gray_light).placeholder(R.color.common_gray_light).transforms(new CenterCrop(), new CircleTransform(this.mContext)).into(((ViewHolder) holder).headImg);
        } else {
            // Clearing cancels any load still pending from a URL this recycled holder showed
            // earlier, so it cannot replace the placeholder later.
            Glide.with(this.mContext).clear(((ViewHolder) holder).headImg);
            ((ViewHolder) holder).headImg.setImageResource(R.color.common_gray_light);
        }
        // only the first head belongs to the admin
        ((ViewHolder) holder).adminTypeTxt.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
