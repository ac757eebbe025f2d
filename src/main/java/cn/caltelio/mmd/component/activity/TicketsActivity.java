/*
 * Shows the user's tickets in a three-page ViewPager with an indicator, plus a panel where a code
 * can be typed and exchanged. ButterKnife.bind in onCreate injects the field views and must run
 * before any method that touches them; clicks and text changes arrive through that binding. The
 * presenter runs exchanges and status checks, then calls back through the PagerView methods, which
 * refresh a page fragment, show toasts or open login. Each of the three places that hides the
 * panel (the toggle, back handling and tab selection) hides the soft keyboard first.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.ExchangeTicketPresenter;
import cn.caltelio.antifraud.PagerView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.component.adapter.TicketsPagerAdapter;
import cn.caltelio.mmd.component.fragment.TicketsFragment;

public class TicketsActivity extends BaseFragmentActivity<ExchangeTicketPresenter, PagerView> implements PagerView {
    private TicketsPagerAdapter pagerAdapter;

    @BindView(R.id.exchange_code_layout)
    LinearLayout mExchangeLayout;

    @BindView(R.id.tickets_code_edittext)
    EditText mTicketCodeEditText;

    @BindView(R.id.exchange_code_button)
    Button mExchangeButton;
    @BindView(R.id.tickets_viewpager)
    ViewPager mTicketViewPager;

    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Toggles the exchange panel. The keyboard is hidden
     * before the panel goes, so it does not linger over a hidden field.
     */
    @OnClick({2131233055, 2131231546})
    void addTicketClick() {
        if (this.mExchangeLayout.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            this.mExchangeLayout.setVisibility(View.GONE);
            return;
        }
        this.mExchangeLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({2131233038})
    void backClick() {
        onBackPressed();
    }

    @OnClick({2131231544})
    void exchangeTicket() {
        // Sends the trimmed code. onTicketCodeChanged leaves the button clickable only while that
        // trimmed text is non-empty.
        this.presenter.exchangeTicket(mTicketCodeEditText.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying a ticketCode extra are checked.
        if (data != null && resultCode == RESULT_OK && data.hasExtra("ticketCode")) {
            // The presenter checks the status of a code returned by another screen, which it may
            // then report through onTabSelected or showExchangeFailed.
            this.presenter.checkTicketStatus(data.getStringExtra("ticketCode"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open exchange panel and leaves the screen only when the panel is
        // already hidden.
        if (this.mExchangeLayout.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            this.mExchangeLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        ButterKnife.bind(this);
        // Called once by hand so the button starts in the state that matches the initial text,
        // because the text watcher fires only on later edits.
        onTicketCodeChanged();
        // There are three pages: usableClick selects index 0, unusableClick index 1 and
        // failureClick index 2. An offscreen limit of 2 keeps the other two pages alive next to
        // whichever one is shown.
        this.pagerAdapter = new TicketsPagerAdapter(3, getSupportFragmentManager());
        this.mTicketViewPager.setAdapter(this.pagerAdapter);
        this.mTicketViewPager.setOffscreenPageLimit(2);
        this.mViewPagerIndicator.setupWithViewPager(this.mTicketViewPager, 0);
        this.mViewPagerIndicator.setIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.icon_black_indicator_bottom));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishLoadView();
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {2131232989})
    public void onTicketCodeChanged() {
        // Whitespace-only input counts as empty. For example, "  " trims to "", so the button gets
        // the unable shape and stops taking clicks.
        boolean ok = !TextUtils.isEmpty(mTicketCodeEditText.getText().toString().trim());
        mExchangeButton.setBackgroundResource(ok ? R.drawable.btn_ticket_exchange_normal_shape : R.drawable.btn_ticket_exchange_unable_shape);
        mExchangeButton.setClickable(ok);
    }

    @Override
    public void onTabScrolled(int index) {
        // Only a signal for the page currently shown ends the loading view; signals for other
        // pages are ignored.
        if (index == this.mTicketViewPager.getCurrentItem()) {
            finishLoadView();
        }
    }

    @Override
    public void onTabSelected(int index) {
        if (this.mExchangeLayout.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            this.mExchangeLayout.setVisibility(View.GONE);
        }
        showToast(R.string.tip_exchanged);
        // Refreshes page 0 and switches to it if another page is showing. If the adapter returns
        // null, the loading view is ended instead.
        TicketsFragment fragment = (TicketsFragment) this.pagerAdapter.getItem(0);
        if (fragment != null) {
            fragment.refreshData(false);
            if (this.mTicketViewPager.getCurrentItem() != 0) {
                this.mTicketViewPager.setCurrentItem(0);
                return;
            }
            return;
        }
        finishLoadView();
    }

    @OnClick({2131232981})
    public void failureClick() {
        this.mTicketViewPager.setCurrentItem(2);
    }

    @Override
    protected Class<ExchangeTicketPresenter> getPresenterClass() {
        return ExchangeTicketPresenter.class;
    }

    @Override
    protected Class<PagerView> getModelClass() {
        return PagerView.class;
    }

    @Override
    public void showFirstPage() {
        // Unlike onTabSelected, this refreshes whichever page is current rather than page 0.
        TicketsFragment fragment = (TicketsFragment) this.pagerAdapter.getItem(this.mTicketViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.refreshData(false);
        }
    }

    @Override
    public void showExchangeFailed() {
        showToast(R.string.tip_exhange_failed);
    }

    @Override
    public void startToLoginTransToMainActivity() {
        // Starts LoginActivity without finishing this screen, so back returns here.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick({2131232982})
    public void unusableClick() {
        this.mTicketViewPager.setCurrentItem(1);
    }

    @OnClick({2131232983})
    public void usableClick() {
        this.mTicketViewPager.setCurrentItem(0);
    }
}
