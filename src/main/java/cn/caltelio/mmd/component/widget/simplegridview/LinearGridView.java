/*
 * Lays out a list of items as a vertical stack of horizontal rows with rowCount cells each, and
 * each cell is a GridItemView showing the item's image URL and merchant name. Styling comes from
 * XML attributes or from setters, but the setters only store values. They take effect at the next
 * setGridItems, which copies the items and rebuilds every row from scratch. A click on a filled
 * cell reports its item to the registered listener.
 */
package cn.caltelio.mmd.component.widget.simplegridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.model.bean.GridItemBean;

import java.util.ArrayList;
import java.util.List;

public class LinearGridView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private int itemWidth = 90;
    private int itemHeight = 90;
    private int itemPaddingTop;
    private int itemTxtColor;
    private float itemTxtSize;
    private int itemTxtPaddingTop;
    private List<GridItemBean> gridItems;
    private int rowCount;
    private GridItemClickListener gridItemClickListener;

    public interface GridItemClickListener {
        void onGridItemClick(GridItemBean merchantRespGridItem);
    }

    public LinearGridView(Context context) {
        this(context, null);
    }

    public LinearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 添加数据，用来作为网格中展示的数据
     */
    public void setGridItems(List<GridItemBean> merchantGridItems) {
        // A null list is ignored and the current grid stays; an empty list removes all rows. The
        // items are copied into this view's own list, so later changes to the caller's list don't
        // show until the next call.
        if (merchantGridItems != null) {
            gridItems.clear();
            gridItems.addAll(merchantGridItems);
            rebuildGrid();
        }
    }

    /**
     * 重新构建grid
     */
    private void rebuildGrid() {
        removeAllViews();
        int gridItemSize = gridItems.size();
        // The row count is rounded up: 7 items with rowCount 5 give 7 / 5 + 1 = 2 rows, and 10
        // items give exactly 2. A rowCount of 0 throws ArithmeticException here.
        int gridRowSize = gridItemSize % rowCount > 0 ? gridItemSize / rowCount + 1 : gridItemSize / rowCount;

        for (int i = 0; i < gridRowSize; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            // Weight 1 shares any spare height equally between the rows.
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            layout.setOrientation(HORIZONTAL);

            // Cells run from rowCount * i to rowCount * (i + 1) - 1. Indices past the end of the
            // list still get an empty cell, so a short last row keeps the same column widths, as
            // cells 7 to 9 do in the 7-item case.
            for (int j = rowCount * i; j < i * rowCount + rowCount; j++) {
                GridItemView itemView = new GridItemView(mContext, itemWidth, itemHeight);
                if (j < gridItemSize) {
                    itemView.setItemTxtColor(itemTxtColor);
                    itemView.setItemTxtSize(itemTxtSize);

                    itemView.setItemImg(gridItems.get(j).getImgUrl());
                    itemView.setPadding(0, itemPaddingTop, 0, 0);
                    itemView.setItemTxtPaddingTop(itemTxtPaddingTop);
                    itemView.setItemTxt(gridItems.get(j).getMerchantName());

                    // The tag carries the item to onClick. Empty cells have no tag, so clicks on
                    // them are dropped.
                    itemView.setTag(gridItems.get(j));
                }
                itemView.setOnClickListener(this);
                // Equal weights split the row's width evenly across its rowCount cells.
                layout.addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            }
            addView(layout);
        }
    }

    /**
     * 加载设置的属性值
     */
    private void readAttributes(AttributeSet attrs) {
        // With null attrs the image keeps its 90 by 90 and every other value stays 0, including
        // rowCount. setRowCount must then be called before setGridItems.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.linear_grid_attr);
            // Width is read from index 1 and height from index 0, and both default to 90 pixels.
            itemWidth = typedArray.getDimensionPixelSize(1, 90);
            itemHeight = typedArray.getDimensionPixelSize(0, 90);
            itemPaddingTop = typedArray.getDimensionPixelSize(2, 0);
            itemTxtPaddingTop = typedArray.getDimensionPixelSize(5, 0);
            rowCount = typedArray.getInteger(3, 5);
            itemTxtColor = typedArray.getColor(4, Color.GRAY);
            // The size is kept in pixels, which matches the pixel unit that
            // GridItemView.setItemTxtSize applies.
            itemTxtSize = typedArray.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.common_text_size_28px));
            typedArray.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        gridItems = new ArrayList<GridItemBean>();
        readAttributes(attrs);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemTxtColor(int itemTxtColor) {
        this.itemTxtColor = itemTxtColor;
    }

    public void setItemTxtSize(float itemTxtSize) {
        this.itemTxtSize = itemTxtSize;
    }

    /**
     * 设置每行的网格数量
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public void onClick(View v) {
        if (gridItemClickListener != null) {
            GridItemBean object = (GridItemBean) v.getTag();
            if (object != null) {
                gridItemClickListener.onGridItemClick(object);
            }
        }
    }

    public void setOnGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
    }
}
