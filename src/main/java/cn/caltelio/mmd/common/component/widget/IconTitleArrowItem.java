/*
 * Row view with a left icon, a title and a right arrow, inflated from a layout. The constructor
 * first reads the styled attributes into fields, then inflates the layout and applies them; the
 * public setters change the inflated views afterwards.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;

/**
 * 图标 标题 右箭头的组件
 */
public class IconTitleArrowItem extends LinearLayout {

    private Drawable leftIconDrawable;
    private String titleText;
    private Drawable rightArrowDrawable;
    ImageView leftIcon;
    TextView mTitleTxt;
    ImageView rightArrow;

    public IconTitleArrowItem(Context context) {
        this(context, null);
    }

    public IconTitleArrowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initViews, because initViews reads the fields it fills.
     */
    public IconTitleArrowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.item_icon_title_arrow, this);
        leftIcon = findViewById(R.id.left_icon);
        mTitleTxt = findViewById(R.id.title_txt);
        rightArrow = findViewById(R.id.right_arrow);

        // Without a left_icon attribute the icon is INVISIBLE rather than GONE, so it keeps its
        // space and the title does not shift.
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        } else {
            leftIcon.setVisibility(INVISIBLE);
        }
        if (titleText != null) {
            mTitleTxt.setText(titleText);
        }

        // Without a right_arrow attribute, the image set in the layout is kept.
        if (rightArrowDrawable != null) {
            rightArrow.setImageDrawable(rightArrowDrawable);
        }

    }

    /**
     * Missing attributes leave the fields null. When title_txt is absent, getString returns null
     * and initViews keeps the layout's own text. The TypedArray is recycled once all values are
     * read.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconTitleArrowItem, defStyle, 0);
        titleText = typedArray.getString(R.styleable.IconTitleArrowItem_title_txt);

        if (typedArray.hasValue(R.styleable.IconTitleArrowItem_left_icon)) {
            leftIconDrawable = typedArray.getDrawable(R.styleable.IconTitleArrowItem_left_icon);
        }
        if (typedArray.hasValue(R.styleable.IconTitleArrowItem_right_arrow)) {
            rightArrowDrawable = typedArray.getDrawable(R.styleable.IconTitleArrowItem_right_arrow);
        }

        typedArray.recycle();
    }

    /**
     * Replaces the arrow image after construction, from either a resource id or a Drawable.
     */
    public void setRightArrow(int res) {
        rightArrow.setImageResource(res);
    }

    public void setRightArrow(Drawable rightArrow) {
        this.rightArrow.setImageDrawable(rightArrow);
    }

    public void setTitleTxt(int res) {
        this.mTitleTxt.setText(res);
    }

    public void setTitleTxt(String title) {
        this.mTitleTxt.setText(title);
    }

}
