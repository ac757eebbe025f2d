/*
 * Drives a list of voucher pictures with an optional trailing add slot. In edit mode each picture
 * is loaded from its URI, or from its local path when the URI is empty, and carries a delete
 * button; otherwise pictures load from their URL with no delete button. Insertions and removals
 * report the new item count through OnCountChangedListener. The add slot and the delete button
 * call back into PicUploadCallback, for the permission request and for dropping a local file.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.PicUploadCallback;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.GlideRequests;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;
import cn.caltelio.utillib.StringUtils;

public class VoucherPicAdapter extends BaseRecyclerAdapter {
    /**
     * Set once in the constructor; 1 enables editing and also decides whether getItemCount
     * reserves the add slot.
     */
    private int mode;
    private OnCountChangedListener countListener;
    private PicUploadCallback picCallback;

    public interface OnCountChangedListener {
        void onCountChanged(final int count);
    }

    public VoucherPicAdapter(final Context context, final int mode, final OnCountChangedListener countListener, final PicUploadCallback picCallback) {
        super(context);
        this.mode = mode;
        this.countListener = countListener;
        this.picCallback = picCallback;
    }

    // Mode 1 lets the user add and delete pictures; any other mode only shows them.
    public boolean isEditMode() {
        return this.mode == 1;
    }

    public void setItem(final int position, final LocalFileInfo fileInfo) {
        // Calls the base insert directly, because this class overrides insert to route here;
        // calling this.insert would recurse without end.
        super.insert(position, fileInfo);
        if (this.countListener != null) {
            this.countListener.onCountChanged(this.getItems().size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // No listener is passed to the holder; every click is wired per bind in onBindViewHolder
        // instead.
        return new VoucherPicViewHolder(this.inflater.inflate(R.layout.item_voucher_img, parent, false), null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        VoucherPicViewHolder voucherpicviewholder = (VoucherPicViewHolder) viewHolder;
        // Positions at or past the item count are the add slot, which getItemCount only reserves
        // in edit mode with fewer than six pictures.
        if(position < this.getItems().size()) {
            LocalFileInfo locafileinfo = (LocalFileInfo) this.getItems().get(position);
            // A recycled holder may have served as the add slot, so its permission-request
            // listener is cleared before a picture is shown.
            voucherpicviewholder.mPicAddImg.setOnClickListener(null);
            if(this.mode == 1) {
                GlideRequests glideuutil;
                String path;
                if(StringUtils.isNull(locafileinfo.getUri())) {
                    glideuutil = GlideUtil.with(this.mContext);
                    path = locafileinfo.getLocalPath();
                }
                else {
                    glideuutil = GlideUtil.with(this.mContext);
                    path = locafileinfo.getUri();
                }

                glideuutil.loadString(path).placeholder(R.drawable.order_icon_default).error(R.drawable.order_icon_default).into(voucherpicviewholder.mPicAddImg);
                voucherpicviewholder.mDelImg.setVisibility(View.VISIBLE);
                voucherpicviewholder.mDelImg.setOnClickListener(null);
                voucherpicviewholder.mDelImg.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        VoucherPicAdapter.this.remove(position);
                        // Only pictures that have a local path and no URI are reported through
                        // deletePic; pictures with a URI are just dropped from the list.
                        if((locafileinfo.getUri() == null || StringUtils.isNull(locafileinfo.getUri())) && !StringUtils.isEmpty(locafileinfo.getLocalPath())) {
                            VoucherPicAdapter.this.picCallback.deletePic(locafileinfo.getLocalPath());
                        }

                        // Rebinds every row so the add slot reappears and each remaining row gets
                        // a delete listener built with its current position.
                        VoucherPicAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            else {
                GlideUtil.with(this.mContext).loadString(locafileinfo.getUrl()).placeholder(R.drawable.order_icon_default).error(R.drawable.order_icon_default).into(voucherpicviewholder.mPicAddImg);
                voucherpicviewholder.mDelImg.setVisibility(View.GONE);
            }
        }
        else {
            voucherpicviewholder.mPicAddImg.setImageResource(R.drawable.upload_add);
            voucherpicviewholder.mDelImg.setVisibility(View.GONE);
            voucherpicviewholder.mPicAddImg.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    VoucherPicAdapter.this.picCallback.requestCameraStatePermission();
                }
            });
        }
    }

    @Override
    public void insert(final int position, final Object item) {
        this.setItem(position, ((LocalFileInfo) item));
    }

    // In edit mode a trailing "add" slot is shown until six pictures are chosen.
    @Override
    public int getItemCount() {
        // For example, with four pictures in edit mode this returns one more than the base count,
        // and that last row is bound as the add slot; at six it returns the base count alone.
        return this.mode != 1 ? super.getItemCount() : (this.getItems().size() == 6 ? super.getItemCount() : super.getItemCount() + 1);
    }

    @Override
    public void remove(final int position) {
        super.remove(position);
        if(this.countListener != null) {
            this.countListener.onCountChanged(this.getItems().size());
        }
    }
}
