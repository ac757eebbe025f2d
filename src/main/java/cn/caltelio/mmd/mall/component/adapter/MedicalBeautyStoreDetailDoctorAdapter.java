/*
 * Shows a horizontally scrolling row of doctor cards for a store, each with a round avatar, a
 * name, a level and a reservation count taken from StoreDetail.StoreActivity items. The
 * constructor keeps the list as given and sets a horizontal LinearLayoutManager on the passed
 * RecyclerView, so the adapter must be built with the view it will serve. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createDoctorViewHolder and
 * bindDoctor. A tap casts the context to DoctorClickListener and passes it the item's activity
 * name.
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
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.StoreDetail;

import java.util.ArrayList;
import java.util.List;

public class MedicalBeautyStoreDetailDoctorAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * The constructor replaces this empty list with its argument, which must be non-null because
     * getItemCount reads its size.
     */
    private List<StoreDetail.StoreActivity> doctors = new ArrayList<>();

    /**
     * Implemented by the context passed to the constructor, since bindDoctor casts mContext to
     * this type on a tap; a context that does not implement it throws ClassCastException on click.
     */
    public interface DoctorClickListener {
        void onDoctorClick(String doctorId);
    }

    /**
     * data is kept by reference, so later changes to that list show up after a notify call.
     */
    public MedicalBeautyStoreDetailDoctorAdapter(Context context, List<StoreDetail.StoreActivity> data, RecyclerView recyclerView) {
        mContext = context;
        doctors = data;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDoctorViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDoctor((DoctorViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    public void bindDoctor(DoctorViewHolder doctorViewHolder, final int position) {
        final StoreDetail.StoreActivity item = doctors.get(position);
        // The avatar URL comes from getActivityDesc. The gray circle drawable shows while loading
        // and on failure, and CircleTransform crops the image to a circle.
        GlideUtil.with(mContext).load(item.getActivityDesc())
                .placeholder(R.drawable.circle_bg_gray)
                .error(R.drawable.circle_bg_gray)
                .transform(new CircleTransform(mContext))
                .into(doctorViewHolder.mAvatarImg);

        doctorViewHolder.mNameTxt.setText(item.getActivityLink());
        doctorViewHolder.mLevelTxt.setText(item.getTitle());
        // The count fills a format argument of the doctor_reservation_count_desc string resource.
        doctorViewHolder.mReservationCountTxt.setText(mContext.getString(R.string.doctor_reservation_count_desc, item.getConsultationNumber()));
        // Each bind replaces any earlier listener, so a recycled view always reports the item
        // currently bound to it.
        doctorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the hosting context is expected to handle doctor clicks
                ((DoctorClickListener) mContext).onDoctorClick(item.getActivityName());
            }
        });

    }

    /**
     * attachToRoot is false, so parent only supplies layout params and RecyclerView attaches the
     * view itself.
     */
    public DoctorViewHolder createDoctorViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_medical_beauty_store_doctor,
                parent, false);
        return new DoctorViewHolder(itemView);
    }

    /**
     * ButterKnife fills the four fields in the constructor, before the holder is ever bound.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder {
        @BindView(cn.caltelio.mmd.R.id.doctor_avatar_img)
        ImageView mAvatarImg;
        @BindView(cn.caltelio.mmd.R.id.doctor_level_txt)
        TextView mLevelTxt;
        @BindView(cn.caltelio.mmd.R.id.doctor_name_txt)
        TextView mNameTxt;
        @BindView(cn.caltelio.mmd.R.id.doctor_reservation_count_txt)
        TextView mReservationCountTxt;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
