/*
 * Lets the user choose a merchandise project and hands the chosen details on to the amount-apply
 * screen. It is the view side for ProjectSelectPresenter. The screen has a three-column grid of
 * projects and a slide-up panel holding a horizontal strip of first-level projects, with a flexbox
 * of sub-project chips below. onCreate stores the ApplyInfoBean extra and asks the presenter to
 * load data; the presenter then drives the lists, the panel, the confirm button and the move to
 * MerchandiseAmountApplyActivity. Chip choice is single-select, held in each view's selected flag.
 * The panel closes on a background tap, a fast downward fling on its handle or a back press; a
 * back press with the panel closed shows a quit dialog.
 */
package cn.caltelio.mmd.component.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.MerchandiseItemsView;
import cn.caltelio.antifraud.ProjectSelectPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.component.adapter.MerchandiseItemAdapter;
import cn.caltelio.mmd.component.adapter.SubMerchandiseItemAdapter;
import cn.caltelio.mmd.component.widget.MyHorizontalScrollBar;
import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.model.bean.MerchandiseSpecBean;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class MerchandiseItemsActivity extends BaseMvpActivity<ProjectSelectPresenter, MerchandiseItemsView> implements GestureDetector.OnGestureListener, BaseRecyclerAdapter.OnItemClickListener, MerchandiseItemsView {
    /**
     * Feeds the grid; subAdapter feeds the first-level strip in the panel, and showProjects gives
     * both the same list.
     */
    MerchandiseItemAdapter merchandiseAdapter;
    CommonDialog quitDialog;
    SubMerchandiseItemAdapter subAdapter;
    GestureDetector mGestureDetector;
    @BindView(R.id.sub_project_layout)
    FlexboxLayout mFlexBoxLayout;
    @BindView(R.id.merchandises_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sub_layout)
    LinearLayout mSubLayout;
    @BindView(R.id.scroll_bar)
    MyHorizontalScrollBar mScrollBar;
    @BindView(R.id.sub_bg_layout)
    FrameLayout mBGLayout;
    @BindView(R.id.handle_layout)
    FrameLayout mHandleLayout;
    @BindView(R.id.sub_layout_first_level_view)
    RecyclerView mFirstLevelView;
    @BindView(R.id.action_confirm_txt)
    TextView mConfirmTxt;

    /**
     * Called before a chip is selected so at most one chip is selected at a time; each cleared
     * chip also gets the normal font back.
     */
    private void clearSelection() {
        int child = this.mFlexBoxLayout.getChildCount();
        if (child > 0) {
            for (int i = 0; i < child; i++) {
                View childView = this.mFlexBoxLayout.getChildAt(i);
                if (childView.isSelected()) {
                    childView.setSelected(false);
                    ((TextView) childView).setTypeface(FontUtils.loadFangZhengNormalFont(this));
                }
            }
        }
    }

    private void showQuitDialog() {
        if (this.quitDialog == null) {
            this.quitDialog = DefaultUiHelper.createDialogBuilder(this).setContent(getResources().getString(R.string.merchandise_apply_quit_tip)).setPositiveText(getString(R.string.action_confirm)).setNegativeText(getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    super.onPositiveClick(dialog);
                    MerchandiseItemsActivity.this.startActivity("mmd://open?page=MainPage");
                }

                @Override
                public void onNegativeClick(CommonDialog dialog) {
                    super.onNegativeClick(dialog);
                }
            }).create();
        }
        this.quitDialog.setCancelable(false);
        this.quitDialog.show();
    }

    /**
     * Both adapters are cleared and refilled from the same list and fully redrawn, so the grid and
     * the first-level strip list the same projects in the same order.
     */
    @Override
    public void showProjects(List<MerchandiseSpecBean> projects) {
        this.merchandiseAdapter.clear();
        this.merchandiseAdapter.setItems(projects);
        this.merchandiseAdapter.notifyDataSetChanged();
        this.subAdapter.clear();
        this.subAdapter.setItems(projects);
        this.subAdapter.notifyDataSetChanged();
    }

    /**
     * Earlier chips are removed first, then one TextView is added per string, with the 40px
     * dimension as left and right padding and the 20px one as top and bottom padding.
     */
    @Override
    public void showSubProjects(List<String> projects) {
        this.mFlexBoxLayout.removeAllViews();
        for (final String projectItem : projects) {
            TextView view = new TextView(this);
            view.setTextSize(14.0f);
            view.setTextColor(ContextCompat.getColorStateList(this, R.color.color_project_stateful_selector));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_second_project_bg));
            view.setText(projectItem);
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected chip deselects it and reports null; tapping another
                    // clears the rest first. With chips A and B and A selected, tapping B
                    // unselects A, bolds B and reports "B"; tapping B again reports null.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        ((TextView) v).setTypeface(FontUtils.loadFangZhengNormalFont(MerchandiseItemsActivity.this));
                        MerchandiseItemsActivity.this.presenter.handleSubProjectChoose(null);
                        return;
                    }
                    MerchandiseItemsActivity.this.clearSelection();
                    v.setSelected(true);
                    ((TextView) v).setTypeface(FontUtils.loadFangZhengBoldFont(MerchandiseItemsActivity.this));
                    MerchandiseItemsActivity.this.presenter.handleSubProjectChoose(projectItem);
                }
            });
            this.mFlexBoxLayout.addView(view);
        }
    }

    /**
     * Grid taps pass only the position; the presenter works out which project it is.
     */
    @Override
    public void onItemClick(View view, int position) {
        this.presenter.handleProjectClicked(position);
    }

    /**
     * The bean goes under "extra_amount_apply_info", the key MerchandiseAmountApplyActivity reads
     * in onCreate.
     */
    @Override
    public void navigateToAmountApply(AmountApplyBean amountApplyBean) {
        Intent intent = new Intent();
        intent.setClass(this, MerchandiseAmountApplyActivity.class);
        intent.putExtra("extra_amount_apply_info", amountApplyBean);
        startActivity(intent);
    }

    @Override
    public void selectFirstLevel(int position) {
        this.subAdapter.setSelectedPosition(position);
        this.mFirstLevelView.scrollToPosition(position);
        // The second-layer share is the visible width over the full scroll width: an extent of
        // 1080 in a range of 2160 gives 0.5.
        this.mScrollBar.setSecondLayerPercent((((float) this.mFirstLevelView.computeHorizontalScrollExtent()) * 1.0f) / ((float) this.mFirstLevelView.computeHorizontalScrollRange()));
    }

    /**
     * Goes through onBackPressed so the back button follows the same close-panel-or-quit order as
     * the system back key.
     */
    @OnClick({2131230939})
    void onBackFinish() {
        onBackPressed();
    }

    /**
     * super is never called, so back never finishes this screen directly; leaving goes through the
     * quit dialog.
     */
    @Override
    public void onBackPressed() {
        // An open panel is closed first, and only a back press with the panel gone asks to quit.
        if (this.mBGLayout.getVisibility() == View.VISIBLE) {
            hideSubLayout();
        } else if (this.quitDialog == null || !this.quitDialog.isShowing()) {
            showQuitDialog();
        }
    }

    @OnClick({2131230780})
    void onConfirmClick() {
        this.presenter.handleProjectConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandise_items);
        ButterKnife.bind(this);
        // Three columns for the project grid; this activity handles its item clicks.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.merchandiseAdapter = new MerchandiseItemAdapter(this);
        this.merchandiseAdapter.setOnItemClickListener(this);
        this.mRecyclerView.setAdapter(this.merchandiseAdapter);
        // A horizontal orientation makes the first-level tabs a sideways strip.
        this.mFirstLevelView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.subAdapter = new SubMerchandiseItemAdapter(this);
        this.subAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MerchandiseItemsActivity.this.presenter.handleFirstLevelProjectClick(position);
            }
        });
        this.subAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MerchandiseItemsActivity.this.presenter.handleFirstLevelProjectClick(position);
            }
        });
        this.mFirstLevelView.setAdapter(this.subAdapter);
        this.mFirstLevelView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int newState, int size) {
                super.onScrolled(recyclerView, newState, size);
                // The bar position is the scrolled offset over the full scroll width: an offset of
                // 540 in a range of 2160 puts it at 0.25.
                MerchandiseItemsActivity.this.mScrollBar.setPos((((float) MerchandiseItemsActivity.this.mFirstLevelView.computeHorizontalScrollOffset()) * 1.0f) / ((float) MerchandiseItemsActivity.this.mFirstLevelView.computeHorizontalScrollRange()));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        this.mGestureDetector = new GestureDetector(this, this);
        // Returning true claims the whole touch sequence, including the down event, so the gesture
        // detector keeps receiving the move and up events it needs to report a fling.
        this.mHandleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MerchandiseItemsActivity.this.mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The apply info is stored before the data load is requested.
        this.presenter.saveApplyInfo((ApplyInfoBean) getIntent().getParcelableExtra("EXTRA_APPLY_INFO"));
        this.presenter.initMerchandiseData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A quit dialog still showing is dismissed before the reference is dropped, so it is not
        // left attached to the closing window.
        if (this.quitDialog != null && this.quitDialog.isShowing()) {
            this.quitDialog.dismiss();
        }
        this.quitDialog = null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    // A fast downward fling closes the sub-project panel.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive velocityY means a downward fling, in pixels per second, so upward flings never
        // close the panel: 3500 closes it and 2500 does not.
        if (velocityY > 3000.0f) {
            hideSubLayout();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so each visible period logs one page-in and one page-out event under
        // the name "selectProjectPage".
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, new Object[]{"selectProjectPage"}));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, new Object[]{"selectProjectPage"}));
    }

    /**
     * A tap on the dimmed background outside the panel closes it.
     */
    @OnClick({2131232870})
    public void onSubBgLayoutClick() {
        hideSubLayout();
    }

    @Override
    protected Class<ProjectSelectPresenter> getPresenterClass() {
        return ProjectSelectPresenter.class;
    }

    @Override
    protected Class<MerchandiseItemsView> getModelClass() {
        return MerchandiseItemsView.class;
    }

    /**
     * The presenter calls these to gate confirmation, so the confirm text is only clickable once
     * it allows.
     */
    @Override
    public void disableConfirm() {
        this.mConfirmTxt.setEnabled(false);
    }

    @Override
    public void enableConfirm() {
        this.mConfirmTxt.setEnabled(true);
    }

    @Override
    public void showSubLayout() {
        // The layout is made visible before the animations start so they can be seen. The
        // background alpha runs from 0 to 255 while the panel slides up from one panel height
        // below to 0, both over 300 ms. A panel not yet laid out has height 0 and so appears
        // without sliding.
        this.mBGLayout.setVisibility(View.VISIBLE);
        ObjectAnimator bgAnimator = ObjectAnimator.ofInt(this.mBGLayout.getBackground(), "alpha", new int[]{0, 255});
        bgAnimator.setDuration(300);
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(this.mSubLayout, "translationY", new float[]{(float) this.mSubLayout.getHeight(), 0.0f});
        contentAnim.setDuration(300);
        bgAnimator.start();
        contentAnim.start();
    }

    @Override
    public void hideSubLayout() {
        // The show animation in reverse: the alpha fades from 255 to 0 and the panel slides down
        // by its own height, both over 300 ms. Only the slide's end listener hides the layout.
        ObjectAnimator bgAnimator = ObjectAnimator.ofInt(this.mBGLayout.getBackground(), "alpha", new int[]{255, 0});
        bgAnimator.setDuration(300);
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(this.mSubLayout, "translationY", new float[]{0.0f, (float) this.mSubLayout.getHeight()});
        contentAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only when the slide ends, so onBackPressed treats the panel as open
                // until then.
                MerchandiseItemsActivity.this.mBGLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        contentAnim.setDuration(300);
        bgAnimator.start();
        contentAnim.start();
    }
}
