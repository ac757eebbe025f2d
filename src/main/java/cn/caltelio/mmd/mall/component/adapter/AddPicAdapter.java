/*
 * Shows picked delivery pictures, each with a delete button, in a RecyclerView. onCreateViewHolder
 * inflates item_pic_add into an AddPicViewHolder. onBindViewHolder hands off to bindView, which
 * loads the picture with Glide and wires the delete button. A delete tap is only reported through
 * OnDeleteListener with the row index. The adapter itself never removes items, so taking the row
 * out is left to whoever handles the callback.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPicAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Never null. A null list passed in is replaced by an empty one. Otherwise the caller's list
     * itself is stored by reference, so later changes the caller makes to it are what the adapter
     * shows.
     */
    private List<DeliveryPicBean> mData;
    private Context mContext;
    private OnDeleteListener deleteListener;

    public AddPicAdapter(Context context, List<DeliveryPicBean> aData) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        if (aData == null) {
            mData = new ArrayList<>();
        } else {
            mData = aData;
        }
    }

    public void bindView(AddPicViewHolder aHolder, final int aPosition) {
        DeliveryPicBean picBean = mData.get(aPosition);
        // A non-null Uri whose text StringUtils.isNull does not reject wins, so a bean with both a
        // Uri and a path shows the Uri. Otherwise the stored path is loaded. Both branches show
        // the light gray color while loading and on error.
        if (picBean.getUri() != null && !StringUtils.isNull(picBean.getUri().toString())) {
            GlideUtil.with(mContext).load(picBean.getUri())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .centerCrop()
                    .into(aHolder.targetImg);
        } else {
            GlideUtil.with(mContext).load(picBean.getPath())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .centerCrop()
                    .into(aHolder.targetImg);
        }
        aHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The position is the one fixed when this row was bound. With no listener set,
                    // the tap does nothing.
                    deleteListener.onDelete(aPosition);
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aPosition) {
        return createHolder(aParent, aPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aViewHolder, int aPosition) {
        bindView((AddPicViewHolder) aViewHolder, aPosition);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public AddPicViewHolder createHolder(ViewGroup aParent, int aPosition) {
        View view = inflater.inflate(R.layout.item_pic_add, aParent, false);
        return new AddPicViewHolder(view);
    }

    /**
     * Like the constructor, this replaces null with an empty list. No notify call is made here, so
     * the RecyclerView keeps its old rows until one is issued.
     */
    public void setData(List<DeliveryPicBean> aData) {
        if (aData == null) {
            mData = new ArrayList<>();
        } else {
            mData = aData;
        }
    }

    public class AddPicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_img)
        ImageView targetImg;
        @BindView(R.id.del_pic_img)
        ImageView delImg;

        public AddPicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int aPosition);
    }
}
