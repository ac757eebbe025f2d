/*
 * Binds the repay list screen's views to WalletRepayListActivity's fields through ButterKnife's
 * Utils lookups, and wires click handlers on three tab texts and the repay button. The constructor
 * does every lookup at once against the given source view. Each findRequiredView call fails when
 * its id is absent, so the layout must hold all nine ids. The four clickable views are kept in
 * fields so that unbind can later remove their listeners, and unbind may run only once because a
 * second call throws.
 */
package cn.caltelio.mmd.wallet.repay.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletRepayListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings were already
     * released.
     */
    private WalletRepayListActivity target;

    /**
     * These are the clickable views, held only so that unbind can detach their listeners; views
     * without a handler need no such field.
     */
    private View allDayTabView;
    private View sevenDayTabView;
    private View thirtyDayTabView;
    private View repayButtonView;

    public WalletRepayListActivity_ViewBinding(final WalletRepayListActivity target, View source) {
        this.target = target;

        View view;
        // The seven-day tab calls touchFirstTab, the thirty-day tab calls touchSecondTab and the
        // all-day tab calls touchThirdTab. The description string names the field and method in
        // the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.wallet_repay_seven_day_tab, "field 'mSevenDayTabTxt' and method 'touchFirstTab'");
        target.mSevenDayTabTxt = Utils.castView(view, R.id.wallet_repay_seven_day_tab, "field 'mSevenDayTabTxt'", TextView.class);
        sevenDayTabView = view;
        // A debouncing listener drops a click that follows too closely on a handled one, so a
        // quick double tap runs touchFirstTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchFirstTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_repay_thirty_day_tab, "field 'mThirtyDayTabTxt' and method 'touchSecondTab'");
        target.mThirtyDayTabTxt = Utils.castView(view, R.id.wallet_repay_thirty_day_tab, "field 'mThirtyDayTabTxt'", TextView.class);
        thirtyDayTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchSecondTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_repay_all_day_tab, "field 'mAllDayTabTxt' and method 'touchThirdTab'");
        target.mAllDayTabTxt = Utils.castView(view, R.id.wallet_repay_all_day_tab, "field 'mAllDayTabTxt'", TextView.class);
        allDayTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchThirdTab();
            }
        });
        // The cursor is bound as a plain View, so no cast is needed.
        target.mCursorView = Utils.findRequiredView(source, R.id.cursor, "field 'mCursorView'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.repay_list_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.repayment_list_bottom_amount_txt, "field 'mTotalAmount'", TextView.class);
        // The repay button view fills both the mRepayTxt field and the holder for the repay()
        // listener.
        view = Utils.findRequiredView(source, R.id.repayment_list_bottom_repay_btn, "field 'mRepayTxt' and method 'repay'");
        target.mRepayTxt = Utils.castView(view, R.id.repayment_list_bottom_repay_btn, "field 'mRepayTxt'", TextView.class);
        repayButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repay();
            }
        });
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.repayment_list_bottom_layout, "field 'mBannerLayout'", RelativeLayout.class);
        target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'mBannerImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WalletRepayListActivity target = this.target;
        // target is nulled on the first call, so a second unbind ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so that the activity no longer holds views after unbind.
        target.mSevenDayTabTxt = null;
        target.mThirtyDayTabTxt = null;
        target.mAllDayTabTxt = null;
        target.mCursorView = null;
        target.mViewPager = null;
        target.mTotalAmount = null;
        target.mRepayTxt = null;
        target.mBannerLayout = null;
        target.mBannerImg = null;

        // The listeners are removed because each anonymous listener still captures the target
        // activity.
        sevenDayTabView.setOnClickListener(null);
        sevenDayTabView = null;
        thirtyDayTabView.setOnClickListener(null);
        thirtyDayTabView = null;
        allDayTabView.setOnClickListener(null);
        allDayTabView = null;
        repayButtonView.setOnClickListener(null);
        repayButtonView = null;
    }
}
