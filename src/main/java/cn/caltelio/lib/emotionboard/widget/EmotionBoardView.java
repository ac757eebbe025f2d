/*
 * A vertical LinearLayout that takes the place of the soft keyboard and shows image items as pages
 * of grids in a ViewPager, with a dot indicator below. It is set up through chained setters:
 * bindActivity, bindEditText, bindSwitchButton, setContentView, setEmotionList and the like.
 * build() then fixes the window's soft-input mode and creates the pages. setEmotionList must come
 * before build, because buildPages iterates the list. Touching the EditText or the switch button
 * swaps the board and the keyboard, adjusting the content view's height and weight around each
 * swap. The keyboard height measured along the way is stored in the default SharedPreferences and
 * reused as the board height.
 */
package cn.caltelio.lib.emotionboard.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.caltelio.lib.emotionboard.R;
import cn.caltelio.antifraud.ImageGridAdapter;
import cn.caltelio.antifraud.GridPagerAdapter;
import cn.caltelio.antifraud.ImageItem;
import cn.caltelio.antifraud.ItemCallback;
import cn.caltelio.antifraud.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionBoardView extends LinearLayout {

    private List<ImageItem> emotionList;
    private Activity activity;
    private EditText editText;
    private InputMethodManager inputMethodManager;
    private ViewPager viewPager;
    private View contentView;
    private View headerView;
    private EmotionIndicatorView indicatorView;

    private ItemCallback itemClickListener;

    /**
     * size 34dp   图标间隔 26dp  静止了
     */
    private int columnWidth;
    /**
     * Left at 0 unless set, so createGridView falls back to 26dp between rows.
     */
    private int verticalSpacing;
    /**
     * Board height in fixed mode; initViews also derives the pager height from it in both modes.
     */
    private int fixedHeight;
    private int indicatorHeight;

    /**
     * -1 means no icon was bound; the EditText touch handler only restores the icon when this is
     * set.
     */
    private int switchIconRes = -1;
    private ImageView switchImage;

    /**
     * When false, the board takes the measured keyboard height instead of fixedHeight.
     */
    private boolean useFixedHeight;

    /**
     * For this and the next three fields, -1 means leave the indicator's own default in place.
     */
    private int marginSize = -1;
    private int selectedPointRes = -1;
    private int normalPointRes = -1;
    private int pointSize = -1;
    private int stretchMode = GridView.STRETCH_COLUMN_WIDTH;

    /**
     * With pageRows 3 this gives 18 cells per page: 17 items plus the delete key.
     */
    private int numColumns = 6;
    /**
     * 每页行数，静止了
     */
    private int pageRows = 3;

    /**
     * 按键图标
     */
    private int deleteIconRes = R.mipmap.del;
    /**
     * 删除键标识
     */
    private String deleteKey = "[del]";

    /**
     * Called from the constructors; when the view is built in code with no attributes, the 217dp
     * and 45dp defaults are used directly.
     */
    private void init(AttributeSet attrs) {
        Context context = getContext();
        if (attrs == null) {
            fixedHeight = DensityUtil.dpToPx(context, 217f);
            indicatorHeight = DensityUtil.dpToPx(context, 45f);
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmotionBoardView);
            if (a != null) {
                fixedHeight = a.getDimensionPixelSize(R.styleable.EmotionBoardView_fixedHeight, DensityUtil.dpToPx(context, 217f));
                indicatorHeight = a.getDimensionPixelSize(R.styleable.EmotionBoardView_indicatorHeight, DensityUtil.dpToPx(context, 45f));
            }
            a.recycle();
        }
        // Vertical, so the pager added first sits above the indicator added after it.
        setOrientation(LinearLayout.VERTICAL);
    }

    public EmotionBoardView(Context context) {
        this(context, null);
    }

    public EmotionBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 隐藏表情面板
     */
    private void hideBoard(boolean showKeyboard) {
        // isShown is true only if this view and all its ancestors are visible, so hiding an
        // already hidden board does nothing.
        if (isShown()) {
            // The board stays visible for 100 ms while the keyboard request below is issued at
            // once, so the keyboard is asked for before the board goes away.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 100);

            if (showKeyboard) {
                showSoftKeyboard();
            }
        }
    }

    /**
     * Pins the content view to an explicit height with weight 0. Example in fixed mode: content
     * 1000, stored keyboard 800, fixedHeight 600 gives 800 when delta is true (keyboard coming in)
     * and 1200 when false (board coming in). Outside fixed mode it just freezes the current
     * height. Only the params are changed; they apply on the next layout pass, such as the one a
     * visibility change triggers.
     */
    private void adjustContentHeight(boolean delta) {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        int newHeight;
        if (useFixedHeight) {
            newHeight = delta ? contentView.getHeight() - (getKeyBoardHeight() - fixedHeight)
                    : contentView.getHeight() + (getKeyBoardHeight() - fixedHeight);
        } else {
            newHeight = contentView.getHeight();
        }
        params.height = newHeight;
        params.weight = 0;
    }

    /**
     * @return 获取NavigationBar高度 虚拟按键高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 获取软件盘高度
     * @return 软件盘高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        // A negative value is only logged and still returned, so isKeyboardVisible, which tests !=
        // 0, counts it as visible.
        if (softInputHeight < 0) {
            Log.w("EmotionBoardView", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("PREF_KEY_BOARD", softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * Builds one page. The click listener is attached only if setOnEmotionClickListener was called
     * before build.
     */
    private GridView createGridView(List<ImageItem> source) {
        GridView gv = new GridView(getContext());
        gv.setNumColumns(numColumns);
        gv.setCacheColorHint(0);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setVerticalScrollBarEnabled(false);
        gv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Keeps a second finger's touch from being routed to a different cell.
            gv.setMotionEventSplittingEnabled(false);
        }
        gv.setVerticalSpacing(verticalSpacing > 0 ? verticalSpacing : DensityUtil.dpToPx(getContext(), 26f));

        gv.setStretchMode(stretchMode);
        // The column width is set only in STRETCH_SPACING mode, but the adapter always receives
        // the same width, with 34dp as the fallback.
        if (stretchMode == GridView.STRETCH_SPACING) {
            gv.setColumnWidth(columnWidth > 0 ? columnWidth : DensityUtil.dpToPx(getContext(), 34f));
        }

        gv.setAdapter(new ImageGridAdapter(getContext(), source, columnWidth > 0 ? columnWidth : DensityUtil.dpToPx(getContext(), 34f)));

        if (itemClickListener != null) {
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Adapter adapter = parent.getAdapter();
                    if (adapter instanceof ImageGridAdapter) {
                        ImageGridAdapter imageAdapter = (ImageGridAdapter) adapter;
                        ImageItem item = imageAdapter.getItemAt(position);
                        // buildPages always puts the delete key in the final cell, so isLast marks
                        // the delete key on every page.
                        boolean isLast = position == imageAdapter.getCount() - 1;
                        itemClickListener.onItemAction(item, position, isLast);
                    }
                }
            });
        }
        return gv;
    }

    /**
     * The keyboard is hidden before measuring, in the same call. A zero reading falls back to the
     * stored height, or 300dp if none was ever stored.
     */
    private void showBoard() {
        hideSoftKeyboard();
        int realKeyboardHeight = getSupportSoftInputHeight();
        int targetHeight;
        if (useFixedHeight) {
            targetHeight = fixedHeight;
        } else {
            // 取真实高度
            targetHeight = realKeyboardHeight == 0 ? getKeyBoardHeight() : realKeyboardHeight;
        }
        getLayoutParams().height = targetHeight;
        setVisibility(VISIBLE);
    }

    /**
     * Only acts when a header view is set. It sizes the content to screen height minus header
     * minus stored keyboard height, for example 2400 − 200 − 800 = 1400.
     */
    private void layoutContentForFullscreen() {
        if (headerView != null) {
            int screenHeight = DensityUtil.getScreenHeight(activity);
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.height = screenHeight - headerView.getHeight() - getKeyBoardHeight();
            lp.weight = 0;
        }
    }

    /**
     * Puts weight 1 back 200 ms later, so the content again shares leftover space after the board
     * or keyboard swap has settled.
     */
    private void restoreContentWeight() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                lp.weight = 1.0f;
            }
        }, 200);
    }

    private void showSoftKeyboard() {
        editText.requestFocus();
        // Focus is requested first and showSoftInput is posted, so it runs on a later pass of the
        // message loop, after the focus change.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    private void hideSoftKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Measures on every call, so it also updates the stored keyboard height.
     */
    private boolean isKeyboardVisible() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * Requires the view to already have layout params from its parent, since getLayoutParams is
     * written straight away. The pager height uses fixedHeight even outside fixed mode: 217dp −
     * 45dp = 172dp, minus top padding.
     */
    private void initViews() {
        getLayoutParams().height = useFixedHeight ? fixedHeight : getKeyBoardHeight();

        viewPager = new ViewPager(getContext());
        LayoutParams vpLp = new LayoutParams(LayoutParams.MATCH_PARENT, fixedHeight - indicatorHeight - getPaddingTop());

        GridPagerAdapter gpa = new GridPagerAdapter(buildPages());
        viewPager.setAdapter(gpa);
        addView(viewPager, vpLp);
        buildIndicator();
    }

    /**
     * 每页放 行数*列数-1 个表情，最后一格为删除键
     */
    private List<GridView> buildPages() {
        final int itemsPerPage = pageRows * numColumns;
        List<GridView> pages = new ArrayList<>();
        List<ImageItem> buffer = new ArrayList<>();
        for (ImageItem item : emotionList) {
            buffer.add(item);
            if (buffer.size() == itemsPerPage - 1) {
                buffer.add(new ImageItem(deleteIconRes, deleteKey));
                pages.add(createGridView(buffer));
                // A fresh list, so the next page's items do not go into the list just passed to
                // createGridView.
                buffer = new ArrayList<>();
            }
        }

        if (buffer.size() > 0) {
            int step = itemsPerPage - buffer.size();
            for (int i = 0; i < step; i++) {
                if (i == step - 1) {
                    buffer.add(new ImageItem(deleteIconRes, deleteKey));
                } else {
                    buffer.add(new ImageItem());
                }
            }
            pages.add(createGridView(buffer));
        }
        return pages;
    }

    /**
     * The viewPager must be set before buildPoints, which reads the page count from it. The
     * indicator is added after the pager, so it sits below it.
     */
    private void buildIndicator() {
        indicatorView = new EmotionIndicatorView(getContext());
        if (marginSize != -1) {
            indicatorView.setMarginSize(marginSize);
        }

        if (pointSize != -1) {
            indicatorView.setPointSize(pointSize);
        }

        if (selectedPointRes != -1 && normalPointRes != -1) {
            indicatorView.setPointResources(selectedPointRes, normalPointRes);
        }
        if (viewPager != null) {
            indicatorView.setViewPager(viewPager);
        }

        indicatorView.buildPoints();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);

        addView(indicatorView, layoutParams);
    }

    /**
     * The listener always returns false, so the EditText still handles the touch itself: focus,
     * cursor and keyboard.
     */
    public EmotionBoardView bindEditText(final EditText input) {
        this.editText = input;
        input.requestFocus();
        input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && EmotionBoardView.this.isShown()) {
                    // Shrinks the content before the keyboard returns, then restores weight after
                    // 200 ms plus the 200 ms inside restoreContentWeight, about 400 ms in all.
                    adjustContentHeight(true);
                    hideBoard(true);
                    if (EmotionBoardView.this.switchImage != null && switchIconRes != -1) {
                        switchImage.setImageResource(switchIconRes);
                    }
                    input.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreContentWeight();
                        }
                    }, 200);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The board is hidden here, so only a fullscreen window gets manual handling;
                    // otherwise the EditText's own touch handling is left to bring up the
                    // keyboard.
                    final boolean isFullscreen = (activity.getWindow().getAttributes().flags &
                            WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                    if (isFullscreen) {
                        layoutContentForFullscreen();
                        showSoftKeyboard();
                        input.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restoreContentWeight();
                            }
                        }, 200);
                    }
                }
                return false;
            }
        });
        return this;
    }

    /**
     * keyboardIconRes is shown while the board is up, so the next tap returns to the keyboard;
     * switchIconRes is shown while the keyboard is up.
     */
    public EmotionBoardView bindSwitchButton(final ImageView imageView, final int keyboardIconRes, final int switchIconRes) {
        this.switchImage = imageView;
        this.switchIconRes = switchIconRes;
        this.switchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (EmotionBoardView.this.isShown()) {
                    adjustContentHeight(true);
                    hideBoard(true);
                    restoreContentWeight();
                    imageView.setImageResource(switchIconRes);
                } else {
                    // Three cases. Fullscreen with the keyboard up hides it and measures after 150
                    // ms. Windowed with the keyboard up resizes the content first. With no
                    // keyboard, showBoard alone runs and the content is left untouched.
                    if (isKeyboardVisible()) {
                        final boolean isFullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                        if (isFullscreen) {
                            hideSoftKeyboard();
                            // 键盘收起后再显示表情面板
                            EmotionBoardView.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Repeats showBoard without its hide step, which already ran
                                    // before the delay.
                                    int realKeyboardHeight = getSupportSoftInputHeight();
                                    int targetHeight;
                                    if (useFixedHeight) {
                                        targetHeight = fixedHeight;
                                    } else {
                                        // 取真实高度
                                        targetHeight = realKeyboardHeight == 0 ? getKeyBoardHeight() : realKeyboardHeight;
                                    }
                                    getLayoutParams().height = targetHeight;
                                    setVisibility(VISIBLE);
                                }
                            }, 150);
                        } else {
                            // In fixed mode the content grows by keyboard height minus
                            // fixedHeight, since the board is shorter than the keyboard it
                            // replaces.
                            adjustContentHeight(false);
                            showBoard();
                            restoreContentWeight();
                        }
                    } else {
                        showBoard();
                    }
                    imageView.setImageResource(keyboardIconRes);
                }
            }
        });
        return this;
    }


    /**
     * Must be called before build; grids created earlier keep no listener.
     */
    public EmotionBoardView setOnEmotionClickListener(ItemCallback listener) {
        this.itemClickListener = listener;
        return this;
    }

    public EmotionBoardView setUseFixedHeight(boolean useFixedHeight) {
        this.useFixedHeight = useFixedHeight;
        return this;
    }

    public EmotionBoardView setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionBoardView setHeaderView(View headerView) {
        this.headerView = headerView;
        return this;
    }

    public EmotionBoardView setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
        return this;
    }

    /**
     * Last positive measured keyboard height, or 300dp before any measurement succeeded.
     */
    public int getKeyBoardHeight() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("PREF_KEY_BOARD",
                DensityUtil.dpToPx(getContext(), 300));
    }

    public EmotionBoardView bindActivity(Activity activity) {
        this.activity = activity;
        // Must run before any keyboard show, hide or measure call. build does it from the context
        // when it was not called earlier.
        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return this;
    }

    public EmotionBoardView setEmotionList(List<ImageItem> emotionList) {
        this.emotionList = emotionList;
        return this;
    }

    /**
     * Order matters: the activity is bound, the soft-input mode is set, the required views are
     * checked, and pages are built before the keyboard is hidden. Setters called after build do
     * not change pages already built.
     */
    public EmotionBoardView build() {
        if (activity == null) {
            // Throws ClassCastException if the view's context is not an Activity.
            bindActivity((Activity) getContext());
        }
        // ADJUST_RESIZE shrinks the window when the keyboard shows, which is what
        // getSupportSoftInputHeight's frame measurement depends on.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (editText == null || contentView == null) {
            throw new IllegalStateException("must bind EditText and mContentView first");
        }
        initViews();
        hideSoftKeyboard();
        return this;
    }

    /**
     * Returns true when it consumed the back press. The keyboard is not reopened and the content's
     * layout params are left as they are.
     */
    public boolean handleBackPressed() {
        if (this.isShown()) {
            hideBoard(false);
            return true;
        }
        return false;
    }
}
