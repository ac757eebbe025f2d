/*
 * Shows a placeholder for two page states, empty data and no network, as one text view with an
 * image above centred text. init reads colours, sizes, resources and the starting state from XML
 * attributes, styles the view, and sets that state's text and image. showEmptyState and
 * showNoNetState then swap the text and image at run time. currentState is shared by all three
 * methods, so a call for the state already shown does nothing.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.R;

public class CommonEmptyErrorView extends AppCompatTextView {

    private Context mContext;
    private int bgColor;
    private int emptyImageRes;
    private int noNetImageRes;
    private int strColor;
    private int emptyStrRes;
    private int noNetStrRes;
    private int imageWidth;
    private int imageHeight;
    private int paddingTop;
    private int strSize;
    /**
     * 0 means empty data and 1 means no network. init leaves any other value with no text set and
     * no image.
     */
    private int currentState;
    private int drawablePadding;

    public CommonEmptyErrorView(Context context) {
        this(context,null);
    }

    public CommonEmptyErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // The defaults below apply whenever an attribute is not given, including when attrs is null.
        {
            TypedArray typedArray =getContext().obtainStyledAttributes(attrs,R.styleable.common_empty_error_attr);
            //背景色，默认灰色
            bgColor = typedArray.getColor(R.styleable.common_empty_error_attr_bg_color, ContextCompat.getColor(mContext,R.color.common_gray_light));
            // 空数据状态图片，默认
            emptyImageRes = typedArray.getResourceId(R.styleable.common_empty_error_attr_empty_img_res, R.drawable.merchant_list_null_img);
            // 无网络状态图片，默认
            noNetImageRes = typedArray.getResourceId(R.styleable.common_empty_error_attr_no_net_img_res, R.drawable.icon_net_error);
            // 图片宽度
            imageWidth = typedArray.getDimensionPixelSize(R.styleable.common_empty_error_attr_img_width, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_300px));
            // 图片高度
            imageHeight = typedArray.getDimensionPixelSize(R.styleable.common_empty_error_attr_img_height, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_300px));
            // 空数据提示
            emptyStrRes = typedArray.getResourceId(R.styleable.common_empty_error_attr_empty_str_content, R.string.common_empty_click);
            // 无网络提示
            noNetStrRes = typedArray.getResourceId(R.styleable.common_empty_error_attr_no_net_str_content, R.string.common_net_error_click);
            // 提示字号
            strSize = typedArray.getDimensionPixelSize(R.styleable.common_empty_error_attr_str_size, getResources().getDimensionPixelSize(R.dimen.common_text_size_30px));
            // 提示字色，默认
            strColor = typedArray.getColor(R.styleable.common_empty_error_attr_str_color, ContextCompat.getColor(mContext,R.color.common_black_light));
            // 上边距
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.common_empty_error_attr_padding_top, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_250px));
            // 图片和文字间距
            drawablePadding = typedArray.getDimensionPixelSize(R.styleable.common_empty_error_attr_drawable_top, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_50px));
            // 当前状态:空数据/无网络
            currentState = typedArray.getInteger(R.styleable.common_empty_error_attr_current_state,0);
            typedArray.recycle();
        }
        // Horizontal-only centring together with the top padding places the image and text
        // paddingTop below the top edge, rather than in the vertical middle.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(bgColor);
        setPadding(0,paddingTop,0,0);
        // strSize is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps
        // setTextSize from scaling it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,strSize);
        setTextColor(strColor);
        Drawable drawable = null;
        if(currentState == 0){
            setText(emptyStrRes);
            drawable = ContextCompat.getDrawable(mContext, emptyImageRes);
            // setCompoundDrawables draws a drawable at its own bounds, so setting them here is how
            // imageWidth and imageHeight take effect. Without this the image would have empty
            // bounds.
            drawable.setBounds(0,0,imageWidth,imageHeight);
        }else if(currentState == 1){
            setText(noNetStrRes);
            drawable = ContextCompat.getDrawable(mContext, noNetImageRes);
            drawable.setBounds(0,0,imageWidth,imageHeight);
        }
        setCompoundDrawables(null,drawable,null,null);
        // The padding is set only here; the show methods keep it because they replace only the
        // drawable.
        setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * Returns early when the empty state is already shown, so the text and drawable are not
     * reloaded. Otherwise it repeats what init does for state 0. Updating currentState first lets
     * a later showNoNetState call go through.
     */
    public void showEmptyState(){
        if(currentState == 0){
            return;
        }
        currentState = 0;
        setText(emptyStrRes);
        Drawable drawable = ContextCompat.getDrawable(mContext, emptyImageRes);
        drawable.setBounds(0,0,imageWidth,imageHeight);
        setCompoundDrawables(null,drawable,null,null);
    }

    /**
     * Mirror of showEmptyState for state 1, loading the no-network text and image.
     */
    public void showNoNetState(){
        if(currentState == 1){
            return;
        }
        currentState = 1;
        setText(noNetStrRes);
        Drawable drawable = ContextCompat.getDrawable(mContext, noNetImageRes);
        drawable.setBounds(0,0,imageWidth,imageHeight);
        setCompoundDrawables(null,drawable,null,null);
    }

}
