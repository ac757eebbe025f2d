/*
 * Renders a list of strings as inflated rows added as children of this LinearLayout. Text color,
 * spacing between rows and whether each row shows a dot come from XML attributes. setData stores
 * the list and rebuilds every row from it. A null or empty list hides the layout.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.mall.R;

import java.util.List;

public class ListLayout extends LinearLayout {
    private Context mContext;

    private int textColor;
    private int lineSpacing;
    private boolean showDot;
    private List<String> mData;
    private LayoutInflater inflater;

    public ListLayout(Context context) {
        this(context, null);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are overwritten by readAttributes, which falls back to the same values
        // when an attribute is absent.
        this.showDot = true;
        this.lineSpacing = 18;
        this.textColor = Color.DKGRAY;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);


        readAttributes(context, attrs, defStyleAttr);
    }

    private void refreshItems() {
        // The rows of an earlier setData go first. Null or empty data hides the whole layout, and
        // rows show it again.
        removeAllViews();
        if (mData == null || mData.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < mData.size(); i++) {
                View itemView = inflater.inflate(R.layout.list_item_list_layout, this, false);
                // Row layout params are replaced here. With a spacing of 18, three rows get top
                // margins of 0, 18 and 18.
                LayoutParams payParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // 第一个的上间距为0
                payParams.topMargin = i == 0 ? 0 : lineSpacing;
                addView(itemView, payParams);

                View dotView = itemView.findViewById(R.id.dot_view);
                TextView contentTxt = (TextView) itemView.findViewById(R.id.item_txt);

                // Style values are read on every rebuild, but they are only set from XML at
                // construction.
                dotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
                contentTxt.setTextColor(textColor);
                contentTxt.setText(mData.get(i));
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.ListLayout);

        textColor = typedArr.getColor(R.styleable.ListLayout_list_text_color, Color.DKGRAY);
        // The XML value is converted from its dimension unit to pixels, while the fallback 18 is
        // already in pixels.
        lineSpacing = typedArr.getDimensionPixelSize(R.styleable.ListLayout_list_line_spacing, 18);
        showDot = typedArr.getBoolean(R.styleable.ListLayout_show_dot, true);

        // TypedArray instances are pooled, so each must be recycled once its values have been
        // read.
        typedArr.recycle();
    }

    public void setData(List<String> list) {
        // The list is kept by reference. Later changes to it do not show until setData is called
        // again.
        this.mData = list;
        refreshItems();
    }
}
