/*
 * Shows merchandise type labels as a single-selection list in a RecyclerView. selectedIndex marks
 * the one highlighted type: binding sets the label and selection image selected and shows the
 * slide image only at that position. Taps are not applied here. When clickable is true, each tap
 * is passed to a TypeSelectListener along with the current selectedIndex, and the click handler
 * leaves the highlight unchanged.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

public class MerchandiseTypeAdapter extends BaseRecyclerAdapter<MerchandiseTypeBean> {

    public interface TypeSelectListener {

        /**
         * Gets the tapped position and the selectedIndex held at the moment of the tap.
         */
        void onTypeSelected(int position, int preSelected);
    }

    private MerchandiseTypeAdapter.TypeSelectListener typeSelectListener;

    /**
     * Starts at the int default of 0, so the first type shows as selected until the index changes.
     */
    private int selectedIndex;

    /**
     * When false, taps are ignored and no listener is called.
     */
    private boolean clickable = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View merchandiseTypeItemView = inflater.inflate(R.layout.view_merchandise_type_item, parent, false);

        GuideIndicatorViewHolder guideIndicatorViewHolder = new GuideIndicatorViewHolder(merchandiseTypeItemView, new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (clickable) {
                    if (typeSelectListener != null) {
                        // With a null listener, taps do nothing.
                        typeSelectListener.onTypeSelected(position, selectedIndex);
                    }
                }
            }
        });

        return guideIndicatorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandiseTypeBean merchandiseType = getItems().get(position);

        GuideIndicatorViewHolder guideIndicatorViewHolder = (GuideIndicatorViewHolder) holder;

        guideIndicatorViewHolder.mMerchandiseTypeTxt.setText(merchandiseType.getLabelName());
        guideIndicatorViewHolder.mMerchandiseTypeTxt.setSelected(selectedIndex == position);
        guideIndicatorViewHolder.mMerchandiseTypeSelectionImg.setSelected(selectedIndex == position);
        // GONE rather than INVISIBLE, so unselected items keep no space for the slide image.
        guideIndicatorViewHolder.mMerchandiseTypeSlideImg.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }

    protected MerchandiseTypeAdapter() {
        super(null);
    }

    static class GuideIndicatorViewHolder extends ClickableViewHolder {

        @BindView(R.id.merchandise_type_txt)
        TextView mMerchandiseTypeTxt;

        @BindView(R.id.merchandise_type_slide_img)
        ImageView mMerchandiseTypeSlideImg;

        @BindView(R.id.merchandise_type_selection_img)
        ImageView mMerchandiseTypeSelectionImg;

        GuideIndicatorViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);

            ButterKnife.bind(this, itemView);
        }
    }
}
