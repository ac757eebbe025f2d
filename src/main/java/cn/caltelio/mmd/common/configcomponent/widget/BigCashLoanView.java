/*
 * Shows a large cash-loan card from config content: a title, up to three tag labels, a limit line
 * and an apply button. The apply button and the card body both open the cash-loan submit page.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CashLoanContentBean;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.utillib.StringUtils;

public class BigCashLoanView extends BaseComponentView implements View.OnClickListener {

    /**
     * Set by setData; until then onClick does nothing.
     */
    private CashLoanContentBean contentBean;

    private TextView rightOperateTxt;
    private TextView mNameTxt;
    private TextView labelFirstTxt;
    private TextView labelSecondTxt;
    private TextView labelThirdTxt;
    private TextView mLimitTxt;
    private TextView limitDescTxt;

    public BigCashLoanView(Context context) {
        super(context);
    }

    public BigCashLoanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCashLoanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (contentBean == null) {
            return;
        }
        int id = v.getId();
        // Both clickable views open the same page and log a click event keyed by the component id.
        if (id == R.id.right_operate_txt || id == R.id.card_layout) {
            openLink("mmd://open?page=bigCashLoanCommit");
            StatisticsUtils.getInstance().onEvent(getContext().getString(R.string.event_name_on_click, componentBean.getId()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNameTxt = (TextView) findViewById(R.id.name_txt);
        labelFirstTxt = (TextView) findViewById(R.id.label_first_txt);
        labelSecondTxt = (TextView) findViewById(R.id.label_second_txt);
        labelThirdTxt = (TextView) findViewById(R.id.label_third_txt);
        limitDescTxt = (TextView) findViewById(R.id.limit_desc_txt);
        mLimitTxt = (TextView) findViewById(R.id.limit_txt);
        rightOperateTxt = (TextView) findViewById(R.id.right_operate_txt);

        rightOperateTxt.setOnClickListener(this);
        findViewById(R.id.card_layout).setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean componentBean) {
        super.setData(componentBean);
        // The base setData is called first even when there is no content, so the component bean is
        // stored before this early return.
        if (componentBean == null || componentBean.getContent() == null) {
            return;
        }
        contentBean = (CashLoanContentBean) componentBean.getContent();
        mNameTxt.setText(contentBean.getTitle());

        // Tag count picks the labels: 3 fills all three in order; 2 puts the tags in the first and
        // third labels and hides the middle one; 1 uses only the first. Other sizes leave the
        // labels as they were.
        switch (contentBean.getTagList().size()) {
            case 3:
                labelFirstTxt.setVisibility(VISIBLE);
                labelSecondTxt.setVisibility(VISIBLE);
                labelThirdTxt.setVisibility(VISIBLE);

                labelFirstTxt.setText(contentBean.getTagList().get(0));
                labelSecondTxt.setText(contentBean.getTagList().get(1));
                labelThirdTxt.setText(contentBean.getTagList().get(2));
                break;
            case 2:
                labelFirstTxt.setVisibility(VISIBLE);
                labelSecondTxt.setVisibility(GONE);
                labelThirdTxt.setVisibility(VISIBLE);

                labelFirstTxt.setText(contentBean.getTagList().get(0));
                labelThirdTxt.setText(contentBean.getTagList().get(1));
                break;
            case 1:
                labelFirstTxt.setVisibility(VISIBLE);
                labelSecondTxt.setVisibility(GONE);
                labelThirdTxt.setVisibility(GONE);

                labelFirstTxt.setText(contentBean.getTagList().get(0));
                break;
            default:

                break;
        }

        // Limit caption is the display words passed into a colon-format string resource, followed
        // by the formatted maximum amount.
        limitDescTxt.setText(getContext().getString(R.string.common_symbol_colon, contentBean.getDisplayWords()));
        mLimitTxt.setText(StringUtils.formatAmount(contentBean.getMaxAmount()));
        rightOperateTxt.setVisibility(VISIBLE);
        rightOperateTxt.setText(R.string.home_small_cash_loan_to_apply);
    }
}
