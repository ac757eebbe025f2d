/*
 * Horizontally scrolling row of loan-term buttons, one for each price configuration, with exactly
 * one selected. setTerms resets the row. It selects the last term, notifies the listener, rebuilds
 * a fresh LinearLayout of inflated TextViews, and then centres the scroll position after layout.
 * termViews and priceConfs share the same indexes, and selectedIndex points into both. Tapping an
 * unselected term moves the selection to it and reports the new index with its configuration. The
 * selected view is shown as selected with a bold font. Unselected views are enabled with a normal
 * font.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;

import java.util.ArrayList;
import java.util.List;

public class CashLoanTermLayout extends HorizontalScrollView {
    private LinearLayout contentLayout;
    /**
     * A single instance is shared by every term view, so setting its margins in addTermViews
     * applies to all items in the row.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private List<CashLoanPriceConf> priceConfs;
    private int selectedIndex;
    private TermChangeListener termChangeListener;
    private List<View> termViews;

    public interface TermChangeListener {
        void onTermSelected(int index, CashLoanPriceConf priceConf);
    }

    public CashLoanTermLayout(Context context) {
        this(context, null);
    }

    public CashLoanTermLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 means no terms yet; setTerms always replaces it before any view can be tapped.
        this.selectedIndex = -1;
        this.termViews = new ArrayList<>();
        this.itemLayoutParams = new LinearLayout.LayoutParams(dimenPixels(R.dimen.common_mar_pad_len_130px), dimenPixels(R.dimen.common_mar_pad_len_56px));
    }

    private void bindTermView(CashLoanPriceConf priceConf, final TextView termView, final int position) {
        termView.setText(getResources().getString(R.string.cash_loan_apply_repay_date, String.valueOf(priceConf.getTerm())));
        // On the initial build, only the last position matches selectedIndex, so only that view
        // starts selected.
        updateTermState(termView, position == this.selectedIndex);
        termView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is marked selected first. If it was already the selected one,
                // nothing else changes and the listener is not called.
                CashLoanTermLayout.this.updateTermState((TextView) v, true);
                if (position == CashLoanTermLayout.this.selectedIndex) {
                    return;
                }
                // This lookup relies on termViews having been filled in position order by
                // addTermViews.
                View view = CashLoanTermLayout.this.termViews.get(CashLoanTermLayout.this.selectedIndex);
                CashLoanTermLayout.this.updateTermState((TextView) view, false);
                CashLoanTermLayout.this.selectedIndex = position;
                if (CashLoanTermLayout.this.termChangeListener != null) {
                    CashLoanTermLayout.this.termChangeListener.onTermSelected(position, CashLoanTermLayout.this.priceConfs.get(position));
                }
            }
        });
    }

    private void applyTermTypeface(TextView termView, boolean selected) {
        termView.setTypeface(selected ? FontUtils.loadFangZhengBoldFont(getContext()) : FontUtils.loadFangZhengNormalFont(getContext()));
    }

    private void addTermViews(final List<CashLoanPriceConf> priceConfs, int rightMargin) {
        this.itemLayoutParams.setMargins(0, 0, rightMargin, 0);
        // Each view is added to termViews and to the layout in the same order, which keeps list
        // indexes equal to positions.
        for (int i = 0; i < priceConfs.size(); i++) {
            TextView termView = (TextView) inflate(getContext(), R.layout.layout_cash_loan_term, null);
            bindTermView(priceConfs.get(i), termView, i);
            termView.setLayoutParams(this.itemLayoutParams);
            this.termViews.add(termView);
            this.contentLayout.addView(termView);
        }
        // Center the term list horizontally once laid out
        post(new Runnable() {
            @Override
            public void run() {
                // The post runs after layout, so both widths are real. For example, a 1080px view
                // with 1500px of content scrolls to 210. If the content is narrower, the negative
                // value is clamped to 0 by HorizontalScrollView.
                int scrollWidth = CashLoanTermLayout.this.getMeasuredWidth();
                int contentWidth = CashLoanTermLayout.this.contentLayout.getWidth();
                CashLoanTermLayout.this.scrollTo((contentWidth - scrollWidth) / 2, 0);
            }
        });
    }

    private int dimenPixels(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public void setTerms(List<CashLoanPriceConf> priceConfs, int rightMargin) {
        // The list must not be empty: an empty list gives -1 here, and get(-1) below throws.
        this.selectedIndex = priceConfs.size() - 1;
        this.priceConfs = priceConfs;
        // The listener hears about the default selection before the new views are built.
        if (this.termChangeListener != null) {
            this.termChangeListener.onTermSelected(this.selectedIndex, priceConfs.get(this.selectedIndex));
        }
        this.contentLayout = null;
        // Old children and cached views are dropped so indexes restart at 0 for the new list.
        removeAllViews();
        this.termViews.clear();
        this.contentLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.setLayoutParams(params);
        // The left padding equals the right margin, so the first item has the same gap before it
        // as each item has after it.
        this.contentLayout.setPadding(rightMargin, 0, 0, 0);
        addView(this.contentLayout);
        addTermViews(priceConfs, rightMargin);
    }

    private void updateTermState(TextView termView, boolean isSelected) {
        // The selected view is disabled, so it cannot be tapped again while selected. Only
        // unselected views accept clicks.
        termView.setEnabled(!isSelected);
        termView.setSelected(isSelected);
        applyTermTypeface(termView, isSelected);
    }

    public void setOnTermChangeListener(TermChangeListener termChangeListener) {
        this.termChangeListener = termChangeListener;
    }
}
