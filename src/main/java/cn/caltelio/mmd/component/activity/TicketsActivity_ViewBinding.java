/*
 * Wires TicketsActivity to its layout. Five fields are assigned from the root view, a text watcher
 * feeds edits of the code field to onTicketCodeChanged, and seven clickable views forward taps to
 * the activity's handlers. Each view that gets a listener or watcher is kept in a field, so unbind
 * can detach exactly what was attached. unbind nulls the activity's fields, removes the watcher
 * and click listeners, and throws on a second call.
 */
package cn.caltelio.mmd.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;

public class TicketsActivity_ViewBinding implements Unbinder {
    private TicketsActivity target;
    /**
     * These views hold a listener or watcher attached by the constructor and are kept only so
     * unbind can clear it.
     */
    private View ticketCodeView;
    private View exchangeButtonView;
    private View toolbarRightView;
    private View exchangeDarkView;
    private View toolbarBackView;
    private View usableView;
    /**
     * Kept so that unbind can remove the same watcher instance that was added.
     */
    private TextWatcher ticketCodeTextWatcher;
    private View unusableView;
    private View failureView;

    public TicketsActivity_ViewBinding(final TicketsActivity ticketsActivity, View view) {
        this.target = ticketsActivity;
        ticketsActivity.mTicketViewPager = Utils.findRequiredViewAsType(view, R.id.tickets_viewpager, "field 'mTicketViewPager'", ViewPager.class);
        ticketsActivity.mViewPagerIndicator = Utils.findRequiredViewAsType(view, R.id.view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        ticketsActivity.mExchangeLayout = Utils.findRequiredViewAsType(view, R.id.exchange_code_layout, "field 'mExchangeLayout'", LinearLayout.class);
        // The description string names both the field and the method that depend on this id, and
        // ButterKnife puts it in the error thrown when the id is absent from the layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.tickets_code_edittext, "field 'mTicketCodeEditText' and method 'onTicketCodeChanged'");
        ticketsActivity.mTicketCodeEditText = Utils.castView(findRequiredView, R.id.tickets_code_edittext, "field 'mTicketCodeEditText'", EditText.class);
        this.ticketCodeView = findRequiredView;
        // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
        // it declares; the other two callbacks are left empty.
        this.ticketCodeTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ticketsActivity.onTicketCodeChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        ((TextView) findRequiredView).addTextChangedListener(this.ticketCodeTextWatcher);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.exchange_code_button, "field 'mExchangeButton' and method 'exchangeTicket'");
        ticketsActivity.mExchangeButton = Utils.castView(findRequiredView2, R.id.exchange_code_button, "field 'mExchangeButton'", Button.class);
        this.exchangeButtonView = findRequiredView2;
        // The debouncing listener drops a further click that arrives before the first has been
        // dispatched, so a quick double tap on the button sends one exchange request.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.exchangeTicket();
            }
        });
        // The toolbar's right text and the dark backdrop both call addTicketClick, so tapping
        // either one toggles the exchange panel.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.toolbar_right_txt, "method 'addTicketClick'");
        this.toolbarRightView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.addTicketClick();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.exchange_dark_view, "method 'addTicketClick'");
        this.exchangeDarkView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.addTicketClick();
            }
        });
        // Back button taps go through backClick to onBackPressed, so an open panel closes before
        // the screen is left.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.toolbar_back_imgbtn, "method 'backClick'");
        this.toolbarBackView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.backClick();
            }
        });
        // The three indicator labels select pages 0, 1 and 2 through usableClick, unusableClick
        // and failureClick.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.ticket_indicator_usable_txt, "method 'usableClick'");
        this.usableView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.usableClick();
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.ticket_indicator_unusable_txt, "method 'unusableClick'");
        this.unusableView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.unusableClick();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.ticket_indicator_failure_txt, "method 'failureClick'");
        this.failureView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ticketsActivity.failureClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketsActivity ticketsActivity = this.target;
        // target doubles as the bound flag: it is set in the constructor and cleared first here,
        // so a second unbind reaches the exception.
        if (ticketsActivity != null) {
            this.target = null;
            ticketsActivity.mTicketViewPager = null;
            ticketsActivity.mViewPagerIndicator = null;
            ticketsActivity.mExchangeLayout = null;
            ticketsActivity.mTicketCodeEditText = null;
            ticketsActivity.mExchangeButton = null;
            ((TextView) this.ticketCodeView).removeTextChangedListener(this.ticketCodeTextWatcher);
            this.ticketCodeTextWatcher = null;
            this.ticketCodeView = null;
            this.exchangeButtonView.setOnClickListener(null);
            this.exchangeButtonView = null;
            this.toolbarRightView.setOnClickListener(null);
            this.toolbarRightView = null;
            this.exchangeDarkView.setOnClickListener(null);
            this.exchangeDarkView = null;
            this.toolbarBackView.setOnClickListener(null);
            this.toolbarBackView = null;
            this.usableView.setOnClickListener(null);
            this.usableView = null;
            this.unusableView.setOnClickListener(null);
            this.unusableView = null;
            this.failureView.setOnClickListener(null);
            this.failureView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
