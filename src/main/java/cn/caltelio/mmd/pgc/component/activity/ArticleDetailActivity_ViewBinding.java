/*
 * Binds the article detail layout to its activity: the video player, web view, error and action
 * layouts, collect, share and comment controls, scroll and load containers, the comment list and
 * the comment total. Five views get debounced click listeners that forward to activity methods:
 * the error layout retries, plus collect, share, comment and back. Each of those five views is
 * also held in a field here, so that unbind can remove its listener after nulling all fourteen
 * activity fields. Every lookup is required, so the layout must contain all these ids with the
 * declared types.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.DetailCollectionView;
import cn.caltelio.mmd.pgc.component.widget.LocationScrollView;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ArticleDetailActivity target;

  /**
   * Clicked views held only so their listeners can be detached in unbind.
   */
  private View commentTxtView;

  private View errorLayoutView;

  private View collectView;

  private View shareView;

  private View backView;

  /**
   * Each listener captures the final target parameter, not the field, so clicks still reach the
   * activity by that reference until unbind removes them.
   */
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.article_detail_show_video, "field 'mVideoPlayer'", MmdVideoPlayer.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.article_detail_web_view, "field 'mWebView'", MmdWebView.class);
    // One lookup serves both the field and the click handler: the view is found once, then cast to
    // LinearLayout for mErrorLayout.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mErrorLayout' and method 'onErrorLayoutClick'");
    target.mErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mErrorLayout'", LinearLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorLayoutClick();
      }
    });
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.article_detail_action_layout, "field 'mActionLayout'", RelativeLayout.class);
    // The collect image is cast to the custom DetailCollectionView type; a different view type
    // with this id fails here with the field named in the message.
    view = Utils.findRequiredView(source, R.id.article_detail_collect_img, "field 'mCollectionView' and method 'onCollectClick'");
    target.mCollectionView = Utils.castView(view, R.id.article_detail_collect_img, "field 'mCollectionView'", DetailCollectionView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_share_img, "field 'mShareImg' and method 'onShareClick'");
    target.mShareImg = Utils.castView(view, R.id.article_detail_share_img, "field 'mShareImg'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mCollectCountTxt = Utils.findRequiredViewAsType(source, R.id.article_detail_collect_count, "field 'mCollectCountTxt'", TextView.class);
    target.mPageHolderImg = Utils.findRequiredViewAsType(source, R.id.article_detail_loading_img, "field 'mPageHolderImg'", ImageView.class);
    // The comment entry text is both a bound field and the trigger for onCommendTxtClick.
    view = Utils.findRequiredView(source, R.id.article_commend_txt, "field 'mCommentTxt' and method 'onCommendTxtClick'");
    target.mCommentTxt = Utils.castView(view, R.id.article_commend_txt, "field 'mCommentTxt'", TextView.class);
    commentTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommendTxtClick();
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.article_detail_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.article_detail_scroll_view, "field 'mScrollView'", LocationScrollView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.article_detail_load_layout, "field 'mLoadLayout'", SwipeToLoadLayout.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_detail_comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mTotalCommentTxt = Utils.findRequiredViewAsType(source, R.id.article_comment_total_txt, "field 'mTotalCommentTxt'", TextView.class);
    // The back image is used only for its click; it is not stored on the activity, so unbind does
    // not null anything for it beyond the listener.
    view = Utils.findRequiredView(source, R.id.article_detail_back_img, "method 'onBackBtnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mWebView = null;
    target.mErrorLayout = null;
    target.mActionLayout = null;
    target.mCollectionView = null;
    target.mShareImg = null;
    target.mCollectCountTxt = null;
    target.mPageHolderImg = null;
    target.mCommentTxt = null;
    target.mCommentLayout = null;
    target.mScrollView = null;
    target.mLoadLayout = null;
    target.mCommentRecyclerView = null;
    target.mTotalCommentTxt = null;

    // Removes all five listeners, then drops the view references, so no click after unbind can
    // reach the released activity.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentTxtView.setOnClickListener(null);
    commentTxtView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
