/*
 * Shows the top-level merchandise categories and keeps one of them highlighted, reporting the
 * chosen MerchandiseTypeBean to the hosting activity. The selection is kept as both an index and a
 * label id. bindView marks the row at selectedPosition, and a tap moves the selection and redraws
 * every row. setLabels uses the id to check whether a new list still has the same category at the
 * same index. The activity passed in must implement OnCategorySelectedListener, since both the tap
 * handler and setLabels cast it to that type.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * -1 means nothing is selected yet. Both bindView and setLabels turn it into row 0.
     */
    private int selectedPosition = -1;
    /**
     * Label id of the selected row, kept so setLabels can tell whether the same index still holds
     * the same category after a reload.
     */
    private String selectedLabelId;
    private List<MerchandiseTypeBean> labels = new ArrayList<>();
    private BaseMvpActivity activity;
    private LinearLayoutManager layoutManager;

    /**
     * Installs its own LinearLayoutManager on the given RecyclerView so setLabels can later scroll
     * it back to the top.
     */
    public CategoryAdapter(BaseMvpActivity aActivity, RecyclerView rv) {
        activity = aActivity;
        layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
    }

    private void updateSelection(boolean isSelected, CategoryHolder holder) {
        holder.mLabelSelectedView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.mCategoryNameTxt.setTextColor(androidx.core.content.ContextCompat.getColor(activity, isSelected ?
                R.color.common_color_text_yellow_light : R.color.common_color_dialog_content));
    }

    public void bindView(final CategoryHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MerchandiseTypeBean labelBean = labels.get(position);
        holder.mCategoryNameTxt.setText(labelBean.getLabelName());
        holder.mCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. Otherwise
                // notifyDataSetChanged rebinds every row, so the old highlight is cleared and the
                // new one drawn.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    selectedLabelId = labelBean.getLabelId();
                    notifyDataSetChanged();
                    OnCategorySelectedListener listener = (OnCategorySelectedListener) activity;
                    listener.onCategorySelected(labelBean);
                }
            }
        });
        // With no selection yet, the first bind sets the index to 0 and records row 0's
        // label id.
        if (-1 == selectedPosition) {
            selectedPosition = 0;
            selectedLabelId = labels.get(0).getLabelId();
        }
        // The selected row shows the marker view and the yellow text color. Every other row hides
        // the marker (INVISIBLE, so it still takes its space) and uses the dialog content color.
        if (position != selectedPosition) {
            updateSelection(false, holder);
        } else {
            updateSelection(true, holder);
        }
    }

    public void setLabels(List<MerchandiseTypeBean> data) {
        labels = data;
        boolean needSmoothScroll = false;
        // The old selection is kept only if its index still exists and holds the same label id.
        // Example: index 3 selected and a new list of 3 items fails the first test. Index 1
        // selected but with a different id there fails the second. Either way the selection resets
        // to -1 and the list jumps to the top.
        if (-1 != selectedPosition) {
            if (selectedPosition >= labels.size()) {
                selectedPosition = -1;
                needSmoothScroll = true;
            } else if (!labels.get(selectedPosition).getLabelId().equals(selectedLabelId)) {
                selectedPosition = -1;
                needSmoothScroll = true;
            }
        }
        notifyDataSetChanged();
        OnCategorySelectedListener listener = (OnCategorySelectedListener) activity;
        // The listener is told about a category on every call, even when the selection is
        // unchanged. With no selection, row 0 is reported, and the next bindView then records row
        // 0 as selected.
        listener.onCategorySelected(labels.get(-1 == selectedPosition ? 0 : selectedPosition));
        if (needSmoothScroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        return createHolder(aParent, aViewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aViewHolder, @SuppressLint("RecyclerView") int aPosition) {
        bindView((CategoryHolder) aViewHolder, aPosition);
    }

    /**
     * Sets only the index: selectedLabelId keeps its old value and no redraw is requested. A later
     * setLabels therefore compares the new index against the older id.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public CategoryHolder createHolder(ViewGroup aParent, int aViewType) {
        return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.mall_layout_category, aParent, false));
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_layout)
        View mCategoryLayout;
        @BindView(R.id.label_selected_view)
        View mLabelSelectedView;
        @BindView(R.id.category_single_txt)
        TextView mCategoryNameTxt;

        CategoryHolder(View aView) {
            super(aView);
            ButterKnife.bind(this, aView);
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(MerchandiseTypeBean label);
    }
}
