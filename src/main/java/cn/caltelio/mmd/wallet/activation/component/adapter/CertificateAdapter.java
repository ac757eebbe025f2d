/*
 * RecyclerView adapter that lists certificate images, each row showing a name and an image loaded
 * through GlideUtil. onCreateViewHolder and onBindViewHolder delegate to
 * createCertificateViewHolder and bindItem, which inflate a row and fill it from the shared item
 * list. Image taps are reported by position to an optional listener, and getImageUrls returns the
 * URLs in the same order, so one position indexes both.
 */
package cn.caltelio.mmd.wallet.activation.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean;

import java.util.ArrayList;

public class CertificateAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The caller's list is stored as given; getItemCount treats null as empty.
     */
    private ArrayList<ApplyInfoBean.ImageItem> mData;
    private LayoutInflater inflater;
    private CertificateAdapter.OnItemClickListener itemClickListener;

    public CertificateAdapter(Context context, ArrayList<ApplyInfoBean.ImageItem> itemList) {
        mContext = context;
        mData = itemList;
        inflater = LayoutInflater.from(context);
    }

    public CertificateViewHolder createCertificateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_certificate, parent, false);
        return new CertificateViewHolder(view);
    }

    public ArrayList<String> getImageUrls() {
        ArrayList<String> result = new ArrayList<>();
        // Keeps list order, so index i here matches adapter position i.
        for (ApplyInfoBean.ImageItem item : mData) {
            result.add(item.imgUrl);
        }
        return result;
    }

    public void bindItem(CertificateViewHolder holder, final int position) {
        ApplyInfoBean.ImageItem item = mData.get(position);
        holder.nameTxt.setText(item.name);
        // The light gray color shows while the image loads and stays if the load fails.
        GlideUtil.with(mContext).load(item.imgUrl).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(holder.img);

        // The listener is set again on every bind because rows are recycled; position is captured
        // at bind time.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after rows are bound; with
                // none set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(CertificateAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCertificateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CertificateViewHolder
        // instances.
        CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
        bindItem(certificateViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class CertificateViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131428048)
        TextView nameTxt;

        @BindView(R.id.img)
        ImageView img;

        public CertificateViewHolder(View view) {
            super(view);
            // Fills nameTxt and img through the generated holder binding; the returned unbinder is
            // not kept.
            ButterKnife.bind(this, view);
        }
    }
}
