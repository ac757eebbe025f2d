/*
 * Renders a return's progress as up to five step icons joined by four connector lines, each step
 * with a status label and a time text. onFinishInflate collects these views into four parallel
 * lists, and the fill methods index them by step. setDetailBean first writes the default labels
 * and chooses a five-step or three-step layout from the installment period. It then picks one of
 * four fill methods by combining that layout with whether totalCount is one of four listed values,
 * which switches to gray icons and lines. The fills overwrite labels and times from the bean's
 * attribute list, and nothing clears earlier state unless resetProgress is called.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.MerchandiseAttribute;
import cn.caltelio.mmd.mall.model.bean.OrderDetail;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsProgressView extends LinearLayout {

    private Context mContext;

    private ImageView progressImg1;
    private ImageView progressImg2;
    private ImageView progressImg3;
    private ImageView progressImg4;
    private ImageView progressImg5;

    private View progressLine1;
    private View progressLine2;
    private View progressLine3;
    private View progressLine4;

    private TextView statusTxt1;
    private TextView statusTxt2;
    private TextView statusTxt3;
    private TextView statusTxt4;
    private TextView statusTxt5;

    private TextView timeTxt1;
    private TextView timeTxt2;
    private TextView timeTxt3;
    private TextView timeTxt4;
    private TextView timeTxt5;

    /**
     * Filled in slot order by onFinishInflate: five images, four lines, five status texts and five
     * time texts. List index i is step i+1.
     */
    private List<ImageView> progressImgs;
    private List<View> progressLines;
    private List<TextView> statusTxts;
    private List<TextView> timeTxts;
    /**
     * Set only by setDetailBean. Every fill method and updateStatusLabels reads it, so it must be
     * non-null there.
     */
    private OrderDetail mDetailBean;

    public ReturnGoodsProgressView(Context context) {
        this(context, null);
    }

    public ReturnGoodsProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists start empty and are filled in onFinishInflate. Called before inflation finishes,
     * resetProgress loops over nothing and setDetailBean hits null view fields.
     */
    public ReturnGoodsProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        progressImgs = new ArrayList<>();
        progressLines = new ArrayList<>();
        statusTxts = new ArrayList<>();
        timeTxts = new ArrayList<>();
    }

    /**
     * Installment period 2 shows all five steps with four default labels. Any other value hides
     * steps four and five and lines three and four, leaving three visible steps. In that
     * three-step layout, text goes in status slots 1, 3 and 5 and slots 2 and 4 are blanked, which
     * is why the spaced fills write text at index i*2.
     */
    private void updateStatusLabels() {
        if (mDetailBean.getInstallmentPeriod() == 2) {
            progressImg4.setVisibility(VISIBLE);
            progressImg5.setVisibility(VISIBLE);
            progressLine3.setVisibility(VISIBLE);
            progressLine4.setVisibility(VISIBLE);
            statusTxt1.setText(mContext.getString(R.string.mall_return_process_submit_apply));
            statusTxt2.setText(mContext.getString(R.string.mall_return_process_review_apply));
            statusTxt3.setText(mContext.getString(R.string.mall_return_process_to_translate));
            statusTxt4.setText(mContext.getString(R.string.mall_return_process_check_goods));
        } else {
            progressImg4.setVisibility(GONE);
            progressImg5.setVisibility(GONE);
            progressLine3.setVisibility(GONE);
            progressLine4.setVisibility(GONE);
            statusTxt2.setText("");
            statusTxt4.setText("");
            statusTxt1.setText(mContext.getString(R.string.mall_return_process_submit_apply));
            statusTxt3.setText(mContext.getString(R.string.mall_return_process_review_apply));
        }
        // The last slot gets the same finish label in both layouts.
        statusTxt5.setText(mContext.getString(R.string.mall_return_process_return_finish));
    }

    /**
     * totalCount values 21, 31, 41 and 50 select the gray fills; every other value selects the
     * colored fills. Within each group, installment period 2 selects the five-step fill and any
     * other value selects the spaced three-step fill. This matches the layout updateStatusLabels
     * just set.
     */
    private void updateProgress() {
        int showStatus = mDetailBean.getTotalCount();
        if (showStatus == 21 || showStatus == 31 || showStatus == 41 || showStatus == 50) {
            if (mDetailBean.getInstallmentPeriod() == 2) {
                fillProgressGrayed();
            } else {
                fillProgressGrayedSpaced();
            }
        } else {
            if (mDetailBean.getInstallmentPeriod() == 2) {
                fillProgressColored();
            } else {
                fillProgressColoredSpaced();
            }
        }
    }

    /**
     * Five-step colored fill. Attribute i uses image, status and time slot i, so at most five
     * attributes fit; a sixth would raise IndexOutOfBoundsException. Type 1 marks a step done, and
     * every other type gets the empty icon. Lines are only ever colored here, never grayed, so a
     * line keeps its earlier color unless a neighboring done step colors it or resetProgress ran.
     */
    private void fillProgressColored() {
        List<MerchandiseAttribute> attributes = mDetailBean.getAttributeList();
        if (attributes == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            MerchandiseAttribute attribute = attributes.get(i);
            ImageView progressImage;
            if (attribute.getAttributeType() == 1) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_yes);
            } else {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_none);
            }

            if (attribute.getAttributeType() == 1) {
                if (i > 0) {
                    View line = progressLines.get(i - 1);
                    line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_positive));
                }

                if (i < attributes.size() - 1) {
                    View line = progressLines.get(i);
                    line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_positive));
                }
            }

            // Attribute text replaces the updateStatusLabels default only when StringUtils.isNull
            // does not flag it. Otherwise the default label, or the earlier time text, stays.
            if (!StringUtils.isNull(attribute.getAttributeName())) {
                TextView statusTxt = statusTxts.get(i);
                statusTxt.setText(attribute.getAttributeName());
            }

            if (!StringUtils.isNull(attribute.getAttributeValue())) {
                TextView timeTxt = timeTxts.get(i);
                timeTxt.setText(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Five-step gray fill, with the same five-attribute limit as the colored fill. Type 1 gets the
     * gray done icon, type 0 the no icon, and any other type the empty icon.
     */
    private void fillProgressGrayed() {
        List<MerchandiseAttribute> attributes = mDetailBean.getAttributeList();
        if (attributes == null) {
            return;
        }

        for (int i = 0; i < attributes.size(); i++) {
            MerchandiseAttribute attribute = attributes.get(i);
            ImageView progressImage;
            if (attribute.getAttributeType() == 1) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_yes_gray);
            } else if(attribute.getAttributeType() == 0) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_no);
            } else {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_none);
            }

            if (i > 0) {
                View line = progressLines.get(i - 1);
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_gray));
            }

            if (!StringUtils.isNull(attribute.getAttributeName())) {
                TextView statusTxt = statusTxts.get(i);
                statusTxt.setText(attribute.getAttributeName());
            }

            if (!StringUtils.isNull(attribute.getAttributeValue())) {
                TextView timeTxt = timeTxts.get(i);
                timeTxt.setText(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Three-step colored fill. Icons and lines use index i as in the five-step fill, because the
     * hidden fourth and fifth steps and lines three and four come last. Text goes to slot i*2, so
     * attribute 3 would ask for text slot 6, and at most three attributes fit.
     */
    private void fillProgressColoredSpaced() {
        List<MerchandiseAttribute> attributes = mDetailBean.getAttributeList();
        if (attributes == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            MerchandiseAttribute attribute = attributes.get(i);
            ImageView progressImage;
            if (attribute.getAttributeType() == 1) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_yes);
            } else {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_none);
            }

            if (attribute.getAttributeType() == 1) {
                if (i > 0) {
                    View line = progressLines.get(i - 1);
                    line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_positive));
                }

                if (i < attributes.size() - 1) {
                    View line = progressLines.get(i);
                    line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_positive));
                }
            }

            // the short layout only uses every other text slot
            if (!StringUtils.isNull(attribute.getAttributeName())) {
                TextView statusTxt = statusTxts.get(i * 2);
                statusTxt.setText(attribute.getAttributeName());
            }

            if (!StringUtils.isNull(attribute.getAttributeValue())) {
                TextView timeTxt = timeTxts.get(i * 2);
                timeTxt.setText(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Gray counterpart of fillProgressGrayed, with the same i*2 text slots.
     */
    private void fillProgressGrayedSpaced() {
        List<MerchandiseAttribute> attributes = mDetailBean.getAttributeList();
        if (attributes == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            MerchandiseAttribute attribute = attributes.get(i);
            ImageView progressImage;
            if (attribute.getAttributeType() == 1) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_yes_gray);
            } else if(attribute.getAttributeType() == 0) {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_no);
            } else {
                progressImage = progressImgs.get(i);
                progressImage.setImageResource(R.drawable.icon_return_process_none);
            }
            if (i > 0) {
                View line = progressLines.get(i - 1);
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_gray));
            }

            if (!StringUtils.isNull(attribute.getAttributeName())) {
                TextView statusTxt = statusTxts.get(i * 2);
                statusTxt.setText(attribute.getAttributeName());
            }

            if (!StringUtils.isNull(attribute.getAttributeValue())) {
                TextView timeTxt = timeTxts.get(i * 2);
                timeTxt.setText(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Clears everything the fills may have set: all five icons go empty, all four lines turn gray,
     * and every label and time text is blanked, including the updateStatusLabels defaults.
     * Visibility is left untouched.
     */
    public void resetProgress(){
        for (ImageView progressImage : progressImgs) {
            progressImage.setImageResource(R.drawable.icon_return_process_none);
        }
        for (View view : progressLines) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_gray));
        }
        for (TextView view : statusTxts) {
            view.setText("");
        }
        for (TextView view : timeTxts) {
            view.setText("");
        }
    }

    /**
     * Labels must be written before the fill, so attribute names override the defaults rather than
     * the reverse. Requires a non-null bean and a finished inflation.
     */
    public void setDetailBean(OrderDetail detailBean) {
        mDetailBean = detailBean;
        updateStatusLabels();
        updateProgress();
    }

    /**
     * The order of the add calls defines the slot index the fill methods use; reordering them
     * would shift every step.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressImg1 = (ImageView) findViewById(R.id.pro_img_1);
        progressImg2 = (ImageView) findViewById(R.id.pro_img_2);
        progressImg3 = (ImageView) findViewById(R.id.pro_img_3);
        progressImg4 = (ImageView) findViewById(R.id.pro_img_4);
        progressImg5 = (ImageView) findViewById(R.id.pro_img_5);
        progressImgs.add(progressImg1);
        progressImgs.add(progressImg2);
        progressImgs.add(progressImg3);
        progressImgs.add(progressImg4);
        progressImgs.add(progressImg5);
        progressLine1 = findViewById(R.id.line_view_1);
        progressLine2 = findViewById(R.id.line_view_2);
        progressLine3 = findViewById(R.id.line_view_3);
        progressLine4 = findViewById(R.id.line_view_4);
        progressLines.add(progressLine1);
        progressLines.add(progressLine2);
        progressLines.add(progressLine3);
        progressLines.add(progressLine4);
        statusTxt1 = (TextView) findViewById(R.id.status_txt_1);
        statusTxt2 = (TextView) findViewById(R.id.status_txt_2);
        statusTxt3 = (TextView) findViewById(R.id.status_txt_3);
        statusTxt4 = (TextView) findViewById(R.id.status_txt_4);
        statusTxt5 = (TextView) findViewById(R.id.status_txt_5);
        statusTxts.add(statusTxt1);
        statusTxts.add(statusTxt2);
        statusTxts.add(statusTxt3);
        statusTxts.add(statusTxt4);
        statusTxts.add(statusTxt5);
        timeTxt1 = (TextView) findViewById(R.id.time1_txt);
        timeTxt2 = (TextView) findViewById(R.id.time2_txt);
        timeTxt3 = (TextView) findViewById(R.id.time3_txt);
        timeTxt4 = (TextView) findViewById(R.id.time4_txt);
        timeTxt5 = (TextView) findViewById(R.id.time5_txt);
        timeTxts.add(timeTxt1);
        timeTxts.add(timeTxt2);
        timeTxts.add(timeTxt3);
        timeTxts.add(timeTxt4);
        timeTxts.add(timeTxt5);
    }

}
