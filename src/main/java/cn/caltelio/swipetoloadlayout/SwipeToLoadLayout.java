package cn.caltelio.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end.
 * Its children are a SwipeRefreshHeaderLayout (above), the list (the target) and a
 * SwipeLoadMoreFooterLayout (below); a layout that gives only the list gets the wallet header and
 * footer. Pulling moves the target by half the finger's way and shows the header or footer in the
 * space it leaves.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_LOADING_MORE = -2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;

    /** The colour behind the header and footer. */
    protected int backgroundColor;

    private SwipeRefreshHeaderLayout mHeaderView;
    private SwipeLoadMoreFooterLayout mFooterView;
    private View mTargetView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mNoMoreData;
    private int mSwipeStyle;

    private int mStatus = STATUS_DEFAULT;
    /** How far the target stands moved: down while refreshing, up (negative) while loading more. */
    private int mOffset;
    private float mLastY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 0, the only style: the header and footer follow the target as it moves. */
    public void setSwipeStyle(int style) {
        mSwipeStyle = style;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** With no more data, pulling up or setLoadingMore(true) loads nothing. */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    /** true starts a refresh as a pull would, telling the listener; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus == STATUS_REFRESHING || !mRefreshEnabled || mHeaderView == null) {
                return;
            }
            if (mStatus != STATUS_SWIPING_TO_REFRESH) {
                mHeaderView.onPrepare();
                mHeaderView.onSwipe(mHeaderView.getMeasuredHeight(), false, true);
            }
            mStatus = STATUS_REFRESHING;
            moveTo(mHeaderView.getMeasuredHeight());
            mHeaderView.onRefresh();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mStatus == STATUS_REFRESHING) {
            mHeaderView.onComplete();
            reset();
        }
    }

    /** true starts loading more as a pull would, telling the listener; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus == STATUS_LOADING_MORE || !mLoadMoreEnabled || mNoMoreData || mFooterView == null) {
                return;
            }
            if (mStatus != STATUS_SWIPING_TO_LOAD_MORE) {
                mFooterView.onPrepare();
                mFooterView.onSwipe(-mFooterView.getMeasuredHeight(), false, true);
            }
            mStatus = STATUS_LOADING_MORE;
            moveTo(-mFooterView.getMeasuredHeight());
            mFooterView.onLoadMore();
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            mFooterView.onComplete();
            reset();
        }
    }

    private void reset() {
        mStatus = STATUS_DEFAULT;
        moveTo(0);
        if (mHeaderView != null) {
            mHeaderView.onReset();
        }
        if (mFooterView != null) {
            mFooterView.onReset();
        }
    }

    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (mHeaderView == null) {
            addView(inflater.inflate(R.layout.swipe_to_load_wallet_header, this, false));
        }
        if (mFooterView == null) {
            addView(inflater.inflate(R.layout.swipe_to_load_wallet_footer, this, false));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SwipeRefreshHeaderLayout) {
            mHeaderView = (SwipeRefreshHeaderLayout) child;
        } else if (child instanceof SwipeLoadMoreFooterLayout) {
            mFooterView = (SwipeLoadMoreFooterLayout) child;
        } else if (mTargetView == null) {
            mTargetView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            int bottom = top + (b - t) - getPaddingTop() - getPaddingBottom();
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return mRefreshEnabled && mHeaderView != null && mTargetView != null && !mTargetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mLoadMoreEnabled && !mNoMoreData && mFooterView != null && mTargetView != null
                && !mTargetView.canScrollVertically(1);
    }

    /** Starts a pull when the finger has gone far enough towards an end the list stands at. */
    private boolean startSwipe(float y) {
        float dy = y - mLastY;
        if (dy > mTouchSlop && canPullDown()) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
            mHeaderView.onPrepare();
        } else if (dy < -mTouchSlop && canPullUp()) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            mFooterView.onPrepare();
        } else {
            return false;
        }
        mLastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mStatus != STATUS_DEFAULT) {
                    return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE;
                }
                return startSwipe(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mStatus == STATUS_DEFAULT) {
                    startSwipe(ev.getY());
                    return true;
                }
                int step = (int) ((ev.getY() - mLastY) / 2);
                int offset = mOffset + step;
                mLastY += step * 2;
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    moveTo(Math.max(0, offset));
                    mHeaderView.onSwipe(mOffset, false, false);
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    moveTo(Math.min(0, offset));
                    mFooterView.onSwipe(mOffset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    if (mOffset >= mHeaderView.getMeasuredHeight()) {
                        mHeaderView.onRelease();
                        setRefreshing(true);
                    } else {
                        reset();
                    }
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    if (-mOffset >= mFooterView.getMeasuredHeight()) {
                        mFooterView.onRelease();
                        setLoadingMore(true);
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
