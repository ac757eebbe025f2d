/*
 * Binds MedicalBeautyUnit items into merchant rows. Each row gets a rounded logo, a name, a tip
 * image shown only when a tip URL exists, ask and order counts, a district, a promotion row shown
 * only when activity text exists, and a tag strip built at bind time. tagHeight is shared by all
 * rows: while it is 0, the first tag of each bound row registers a one-shot layout listener that
 * records that tag's measured height. Once tagHeight is set, every later bind pins the tags layout
 * height to it. Row clicks go to OnMerchantClickListener with the bound position.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class MedicalBeautiesAdapter extends BaseRecyclerAdapter<MedicalBeautyUnit> {

    /**
     * Must be set before any row is clicked, because the row click handler calls it without a null
     * check.
     */
    private OnMerchantClickListener listener;

    public void setOnItemClickListener(OnMerchantClickListener listener) {
        this.listener = listener;
    }

    /**
     * Zero means not yet measured. It is set by the first global layout of a first tag, is never
     * reset, and then applies to all rows.
     */
    private int tagHeight;

    public MedicalBeautiesAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_medical_beauty_info, parent, false);
        // clickListener and inflater come from BaseRecyclerAdapter. clickListener is handed to the
        // holder, separate from the merchant listener set on itemView below.
        return new MedicalBeautyViewHolder(item, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MedicalBeautyUnit item = getItems().get(position);
        final MedicalBeautyViewHolder medicalBeautyHolder = (MedicalBeautyViewHolder) holder;

        // Replaces any earlier click listener on the recycled itemView. The position is fixed at
        // bind time.
        medicalBeautyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMerchantClick(position);
            }
        });

        GlideUtil.with(getContext())
            .load(item.getMerchantLogoPath())
            .placeholder(R.color.common_gray_light)
            .error(R.color.common_gray_light)
            .transform(new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_10px)))
            .into(medicalBeautyHolder.mLogoImg);

        medicalBeautyHolder.mMerchantNameTxt.setText(item.getStoreName());

        // Visibility is set on both branches because recycled holders keep the state of the
        // previous row.
        if (StringUtils.isEmpty(item.getTipImageUrl())) {
            medicalBeautyHolder.mTipImg.setVisibility(View.GONE);
        } else {
            medicalBeautyHolder.mTipImg.setVisibility(View.VISIBLE);
            GlideUtil.with(getContext())
                .load(item.getTipImageUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(medicalBeautyHolder.mTipImg);
        }

        // The counts fill the format arguments of the string resources.
        medicalBeautyHolder.mAskCountTxt.setText(mContext.getString(R.string.medical_beauty_info_ask, item.getConsultationNumber()));
        medicalBeautyHolder.mOrderCountTxt.setText(mContext.getString(R.string.medical_beauty_info_order, item.getReservationNumber()));
        medicalBeautyHolder.mAddrTxt.setText(item.getDistrict());

        // The promotion row depends only on the activity text being non-empty. Its icon comes from
        // a separate URL that may still be empty.
        if (StringUtils.isEmpty(item.getActivityInfo())) {
            medicalBeautyHolder.mPreferentialLayout.setVisibility(View.GONE);
        } else {
            medicalBeautyHolder.mPreferentialLayout.setVisibility(View.VISIBLE);
            GlideUtil.with(getContext())
                .load(item.getStoreActivityIconUrl())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .transform(new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px)))
                .into(medicalBeautyHolder.mPreferentialImg);
            medicalBeautyHolder.mPreferentialTxt.setText(item.getActivityInfo());
        }

        final List<String> tags = item.getTagList();
        if(tags != null && tags.size() > 0)
        {
            medicalBeautyHolder.mTagsLayout.setVisibility(View.VISIBLE);
            // A recycled holder still contains the previous row's tag views. Without this call,
            // tags from earlier rows would pile up.
            medicalBeautyHolder.mTagsLayout.removeAllViews();
            for (int i = 0; i < item.getTagList().size(); i++) {
                final TextView tagView = new TextView(mContext);
                tagView.setBackgroundResource(R.drawable.shape_bg_tags_detail_highlight);
                tagView.setTextColor(ContextCompat.getColor(mContext, R.color.common_tag_txt_color));
                // The dimension is already in pixels, so the unit must be COMPLEX_UNIT_PX. The
                // one-argument setTextSize would treat the value as sp and scale it again.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_text_size_24px));
                tagView.setText(item.getTagList().get(i));
                tagView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_8px),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_4px),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_8px),
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_4px));

                FlexboxLayout.LayoutParams mLayoutParams =
                        new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag, including the first, gets the same left margin.
                mLayoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_12px), 0, 0, 0);
                medicalBeautyHolder.mTagsLayout.addView(tagView, mLayoutParams);

                // The cast requires the tags layout's parent in the item layout to be a
                // RelativeLayout. This block runs once per tag, each time setting the same height.
                if (tagHeight != 0) {
                    RelativeLayout.LayoutParams nameLayoutRel =
                            (RelativeLayout.LayoutParams) medicalBeautyHolder.mTagsLayout.getLayoutParams();
                    nameLayoutRel.height = tagHeight;
                    medicalBeautyHolder.mTagsLayout.setLayoutParams(nameLayoutRel);
                    medicalBeautyHolder.mTagsLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // Only the first tag is measured, because all tags share the same style and
                    // padding, so one height stands for them.
                    if (i == 0) {
                        // measure the first tag once and reuse its height for the tags layout
                        tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                                .OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // getHeight is only valid after layout, which is why it is read
                                // inside the global layout callback. For example, a 40px tag sets
                                // tagHeight to 40, and that height is then used for every row.
                                tagHeight = tagView.getHeight();

                                RelativeLayout.LayoutParams nameLayoutRel =
                                        (RelativeLayout.LayoutParams) medicalBeautyHolder.mTagsLayout.getLayoutParams();
                                nameLayoutRel.height = tagHeight;
                                medicalBeautyHolder.mTagsLayout.setLayoutParams(nameLayoutRel);
                                medicalBeautyHolder.mTagsLayout.setVisibility(View.VISIBLE);

                                // Removing the listener makes it fire once. Otherwise each later
                                // layout pass would set the layout params again and trigger more
                                // layouts.
                                tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
            }
        }
        else{
            medicalBeautyHolder.mTagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    public interface OnMerchantClickListener {
        void onMerchantClick(int position);

    }

    /**
     * ButterKnife.bind fills these package-private fields through the binding class. The base
     * ClickableViewHolder receives the adapter's click listener.
     */
    class MedicalBeautyViewHolder extends ClickableViewHolder {

        @BindView(R.id.merchant_logo_img)
        ImageView mLogoImg;
        @BindView(R.id.merchant_name_txt)
        TextView  mMerchantNameTxt;
        @BindView(R.id.merchant_tip_img)
        ImageView mTipImg;
        @BindView(R.id.ask_count_txt)
        TextView  mAskCountTxt;
        @BindView(R.id.order_count_txt)
        TextView  mOrderCountTxt;
        @BindView(R.id.merchant_address_txt)
        TextView  mAddrTxt;
        @BindView(R.id.tags_layout)
        FlexboxLayout mTagsLayout;
        @BindView(R.id.preferential_layout)
        LinearLayout mPreferentialLayout;
        @BindView(R.id.preferential_img)
        ImageView mPreferentialImg;
        @BindView(R.id.preferential_txt)
        TextView  mPreferentialTxt;

        public MedicalBeautyViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }
    }
}
