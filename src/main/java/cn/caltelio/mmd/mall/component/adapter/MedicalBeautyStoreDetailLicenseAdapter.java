/*
 * Shows a horizontal row of store certificates, each with an image and a name taken from a
 * StoreDetail.StoreService item. The constructor keeps the list and puts a horizontal
 * LinearLayoutManager on the given RecyclerView. RecyclerView's create and bind calls hand off to
 * createLicenseViewHolder and bindLicense. Tapping a card passes the item's getServiceDesc value,
 * the same value loaded as its image, to the context cast to LicenseClickListener.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.StoreDetail;

import java.util.List;

public class MedicalBeautyStoreDetailLicenseAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Kept by reference from the constructor; getItemCount reads its size.
     */
    private List<StoreDetail.StoreService> licenses;

    /**
     * Must be implemented by the constructor's context, or a tap throws ClassCastException.
     */
    public interface LicenseClickListener {
        void onLicenseClick(String licenseUrl);
    }

    public MedicalBeautyStoreDetailLicenseAdapter(Context context, List<StoreDetail.StoreService> data, RecyclerView recyclerView) {
        mContext = context;
        licenses = data;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLicenseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLicense((LicenseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }

    public void bindLicense(LicenseViewHolder licenseViewHolder, final int position) {
        final StoreDetail.StoreService item = licenses.get(position);
        // getServiceDesc supplies the image URL. A light gray color shows while the image loads
        // and when loading fails.
        GlideUtil.with(mContext).load(item.getServiceDesc())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(licenseViewHolder.mLicenseImg);

        licenseViewHolder.mNameTxt.setText(item.getServiceName());
        licenseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LicenseClickListener) mContext).onLicenseClick(item.getServiceDesc());
            }
        });

        // the last item gets a right padding equal to its left padding
        if (position == getItemCount() - 1) {
            // For the final item the right padding is set to the left padding, so left padding 12
            // gives right padding 12 and the row ends with the same gap it starts with.
            View layout = licenseViewHolder.itemView;
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingLeft(), layout.getPaddingBottom());
        }

    }

    public LicenseViewHolder createLicenseViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so parent only supplies layout params and RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_medical_beauty_store_certificate,
                parent, false);
        return new LicenseViewHolder(itemView);
    }

    class LicenseViewHolder extends RecyclerView.ViewHolder {
        @BindView(cn.caltelio.mmd.R.id.hospital_certificate_img)
        ImageView mLicenseImg;
        @BindView(cn.caltelio.mmd.R.id.hospital_certificate_name_txt)
        TextView mNameTxt;

        public LicenseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
