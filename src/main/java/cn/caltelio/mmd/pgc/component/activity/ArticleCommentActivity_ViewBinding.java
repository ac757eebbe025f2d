/*
 * Connects the comment editor's layout to the activity: it looks up six views by id, casts them
 * into the activity's fields, and attaches debounced click listeners. The comment-length text
 * calls onCommentSizeClick and the send text calls onCommentSendClick. The two clicked views are
 * also kept here so that unbind can detach their listeners and clear every bound field. Unbinding
 * twice is rejected.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.lib.emotionboard.widget.EmotionBoardView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.EmotionInputEdit;

public class ArticleCommentActivity_ViewBinding implements Unbinder {
  private ArticleCommentActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View commentSizeView;

  private View commentSendView;

  public ArticleCommentActivity_ViewBinding(final ArticleCommentActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails immediately, naming the field, if the layout lacks this id or the
    // view has another type.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_parent_layout, "field 'mParentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.article_detail_comment_size_txt, "field 'mCommentLengthTxt' and method 'onCommentSizeClick'");
    target.mCommentLengthTxt = Utils.castView(view, R.id.article_detail_comment_size_txt, "field 'mCommentLengthTxt'", TextView.class);
    commentSizeView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not close the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSizeClick();
      }
    });
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'mInputEdit'", EmotionInputEdit.class);
    target.mFaceImg = Utils.findRequiredViewAsType(source, R.id.comment_face_img, "field 'mFaceImg'", ImageView.class);
    target.mEmotionBoardView = Utils.findRequiredViewAsType(source, R.id.comment_emotion_board, "field 'mEmotionBoardView'", EmotionBoardView.class);
    view = Utils.findRequiredView(source, R.id.comment_send_txt, "field 'mSendTxt' and method 'onCommentSendClick'");
    target.mSendTxt = Utils.castView(view, R.id.comment_send_txt, "field 'mSendTxt'", TextView.class);
    commentSendView = view;
    // Debounced as well, so one fast double tap on send reaches the presenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleCommentActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mCommentLengthTxt = null;
    target.mInputEdit = null;
    target.mFaceImg = null;
    target.mEmotionBoardView = null;
    target.mSendTxt = null;

    // Listeners are detached before the references are dropped, so a late click cannot call into
    // the released activity.
    commentSizeView.setOnClickListener(null);
    commentSizeView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
  }
}
