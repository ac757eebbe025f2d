/*
 * Shows a row of merchandise type labels from the items held by BaseRecyclerAdapter, with at most
 * one selected position. A click does not change the selection itself; it reports the clicked
 * position and the current selection to TypeSelectListener, and the caller then calls
 * setSelectedPosition, which rebinds all rows. setExpanded only stores a flag that takes effect at
 * the next bind. While enabled is false, clicks are ignored.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.MerchandiseTypeNode;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.utillib.StringUtils;

public class TotalMerchandiseTypeAdapter extends BaseRecyclerAdapter<MerchandiseTypeNode> {
    /**
     * -1 matches no position, so with this value every row is drawn unselected.
     */
    private int selectedPosition = -1;
    private boolean expanded;
    private TypeSelectListener typeSelectListener;
    private boolean enabled = true;

    public TotalMerchandiseTypeAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(TypeSelectListener typeSelectListener){
        this.typeSelectListener = typeSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_view_total_merchandise_type_item, parent, false);
        return new GuideIndicatorViewHolder(view, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (enabled && typeSelectListener != null){
                    // The position passed here comes from ClickableViewHolder; selectedPosition
                    // still holds the old selection when the listener runs.
                    typeSelectListener.onTypeSelected(position,selectedPosition);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandiseTypeNode node = getItems().get(position);
        GuideIndicatorViewHolder viewHolder = (GuideIndicatorViewHolder) holder;
        viewHolder.mTypeTxt.setText(StringUtils.ellipsize(node.getLabelName(), 10));

        boolean isSelected = selectedPosition == position;

        viewHolder.mTypeTxt.setSelected(isSelected);

        viewHolder.mTypeTxt.setTypeface(isSelected ? FontUtils.loadFangZhengBoldFont(mContext) :
                FontUtils.loadFangZhengNormalFont(mContext));
        viewHolder.mSlideImg.setVisibility(isSelected?View.VISIBLE:View.INVISIBLE);

        // A node with no sub types shows neither triangle; otherwise the selected row shows the up
        // triangle while expanded, and every other case shows the down triangle.
        if (node.getSubMerchandiseType() == null || node.getSubMerchandiseType().size() == 0){
            viewHolder.mTriangleDownImg.setVisibility(View.INVISIBLE);
            viewHolder.mTriangleUpImg.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mTriangleDownImg.setVisibility(expanded && isSelected?View.INVISIBLE:View.VISIBLE);
            viewHolder.mTriangleUpImg.setVisibility(expanded && isSelected?View.VISIBLE:View.INVISIBLE);
        }
    }

    public void setExpanded(boolean isExpanded){
        // No notify call is made here, so the triangles change only at the next bind, such as
        // after setSelectedPosition.
        expanded = isExpanded;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    static class GuideIndicatorViewHolder extends ClickableViewHolder {
        @BindView(R.id.merchandise_type_txt)
        TextView mTypeTxt;
        @BindView(R.id.merchandise_type_slide_img)
        ImageView mSlideImg;
        @BindView(R.id.merchandise_type_triangle_down_img)
        ImageView mTriangleDownImg;
        @BindView(R.id.merchandise_type_triangle_up_img)
        ImageView mTriangleUpImg;

        GuideIndicatorViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TypeSelectListener{
        void onTypeSelected(int selectPosition, int currentSelectPosition);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
