/*
 * Scroll view that records the vertical offsets of three tagged descendants, the video, web view
 * and comment sections, after every layout. The offsets drive scrollToCommentSection and the drag
 * takeover below the comment section. onScrollChanged uses them to move currentSectionIndex to the
 * last section whose top the scroll position has reached. All offsets are zero until the first
 * layout pass, and a section whose tag is not found keeps its previous offset.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import cn.caltelio.mmd.pgc.R;

public class LocationScrollView extends ScrollView {
    private int currentSectionIndex;
    private int lastTouchY;
    private int mTouchSlop;
    /**
     * Indexed 0 for video, 1 for web view and 2 for comment; each entry is the found view's Y
     * within its parent.
     */
    private int[] sectionOffsets;
    public String videoTag;
    public String webViewTag;
    public String commentTag;

    public LocationScrollView(Context context) {
        this(context, null);
    }

    public LocationScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LocationScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.currentSectionIndex = -1;
        this.sectionOffsets = new int[3];
        setOverScrollMode(OVER_SCROLL_NEVER);
        this.videoTag = getContext().getString(R.string.pgc_article_detail_tag_video);
        this.webViewTag = getContext().getString(R.string.pgc_article_detail_tag_web_view);
        this.commentTag = getContext().getString(R.string.pgc_article_detail_tag_comment);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void scrollToCommentSection() {
        // Puts the comment section's top at the vertical middle; with an offset of 2000 and a
        // height of 1600, the target is 1200, and smoothScrollTo clamps a negative target to the
        // top.
        smoothScrollTo(0, this.sectionOffsets[2] - (getHeight() / 2));
    }

    // Past the comment section, vertical drags beyond the touch slop are taken by the scroll view.
    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getScrollY() > this.sectionOffsets[2]) {
            // The start point is only recorded while
            // already scrolled past the comment offset, and raw screen Y is compared against it.
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                // Returning true takes the gesture away from the child under the finger, so later
                // moves scroll this view instead.
                if (action == MotionEvent.ACTION_MOVE && Math.abs(((int) motionEvent.getRawY()) - this.lastTouchY) > this.mTouchSlop) {
                    return true;
                }
            } else {
                this.lastTouchY = (int) motionEvent.getRawY();
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View videoView = findViewWithTag(this.videoTag);
        View webView = findViewWithTag(this.webViewTag);
        View commentView = findViewWithTag(this.commentTag);
        if (videoView != null) {
            this.sectionOffsets[0] = (int) videoView.getY();
        }
        if (webView != null) {
            this.sectionOffsets[1] = (int) webView.getY();
        }
        if (commentView != null) {
            this.sectionOffsets[2] = (int) commentView.getY();
        }
    }

    @Override // android.view.View
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Scans from the last section back, so the deepest section whose offset is not greater
        // than scrollY wins; with offsets 0, 600 and 2400, a scrollY of 1000 gives index 1, and a
        // scrollY below every offset leaves the index unchanged.
        for (int length = this.sectionOffsets.length - 1; length >= 0; length--) {
            if (scrollY >= this.sectionOffsets[length]) {
                int previousIndex = this.currentSectionIndex;
                if (previousIndex != length) {
                    this.currentSectionIndex = length;
                    return;
                }
                return;
            }
        }
    }
}
