/*
 * Shows a transparent comment editor over the previous page, with a text field, an emoticon board
 * that can replace the soft keyboard, a length counter and a send button. On creation it reads the
 * document id, comment type and optional parent comment from the intent and passes them to the
 * presenter. The presenter then drives the page through the view callbacks: restoring or
 * prefilling text, validating sends, and either posting the new comment or closing. Results go
 * back to other screens as EventBus events. When the page is destroyed, whatever text is still in
 * the field is handed to the presenter to cache.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.lib.emotionboard.widget.EmotionBoardView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.antifraud.ImageItem;
import cn.caltelio.antifraud.ItemCallback;
import cn.caltelio.mmd.pgc.component.widget.EmotionInputEdit;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;
import cn.caltelio.antifraud.CommentRefreshEvent;
import cn.caltelio.antifraud.CommentPageCloseEvent;
import cn.caltelio.antifraud.CommentHolder;
import cn.caltelio.antifraud.EmoticonMap;
import cn.caltelio.antifraud.EmoticonSpanner;
import cn.caltelio.antifraud.CommentPresenter;
import cn.caltelio.antifraud.TextHighlightUtil;
import cn.caltelio.antifraud.CommentReplyView;

import org.greenrobot.eventbus.EventBus;

/**
 *  评论编辑界面.
 */

public class ArticleCommentActivity extends BaseMvpActivity<CommentPresenter, CommentReplyView> implements
        TextView.OnEditorActionListener, ItemCallback, EmotionInputEdit.EditContentListener, EmotionInputEdit.EditLengthListener, CommentReplyView {
    /**
     * Intent extra keys read in readIntentExtras; the caller must put the id as a long, the type
     * as an int and the parent as a Serializable CommentBean.
     */
    private static final String COMMENT_TYPE = "comment_type";
    private static final String DOCUMENT_ID = "document_id";
    private static final String COMMENT_PARENT = "reply_comment_parent";

    @BindView(R2.id.comment_edit_parent_layout)
    LinearLayout mParentLayout;
    @BindView(R2.id.article_detail_comment_size_txt)
    TextView mCommentLengthTxt;
    @BindView(R2.id.comment_edit)
    EmotionInputEdit mInputEdit;
    @BindView(R2.id.comment_face_img)
    ImageView mFaceImg;
    @BindView(R2.id.comment_emotion_board)
    EmotionBoardView mEmotionBoardView;
    @BindView(R2.id.comment_send_txt)
    TextView mSendTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window transparent so the screen underneath stays visible behind the editor.
        hideWindowBackground();
        setContentView(R.layout.pgc_activity_comment);
        ButterKnife.bind(this);
        initEmotionBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //延迟100毫秒后尝试弹出键盘
        showKeyboardDelayed(100);
    }

    //隐藏主题的背景
    private void hideWindowBackground() {
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //初始化表情面板
    private void initEmotionBoard() {
        // Wires the board to this activity, the input field and the face button, which switches
        // between the keyboard and emotion icons. Emoticon taps come back through onItemAction.
        mEmotionBoardView.bindActivity(this).setContentView(mCommentLengthTxt).
                bindEditText(mInputEdit).setHeaderView(mParentLayout).
                bindSwitchButton(mFaceImg, R.drawable.article_comment_keyboard_img, R.drawable.article_comment_emotion_img).
                setEmotionList(EmoticonMap.getEmoticonList()).
                setUseFixedHeight(true).
                setOnEmotionClickListener(this).setStretchMode(1).build();
        mInputEdit.setEditContentChangeListener(this);
        mInputEdit.setEditTextLengthChangeListener(this);
        mInputEdit.addEmoticonSpanner(new EmoticonSpanner(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_32px)));
        mInputEdit.setOnEditorActionListener(this);
        // Runs after the field's listeners are attached, so any text the presenter puts into the
        // field goes through the length and empty-state callbacks.
        readIntentExtras();
        // Seeds the counter from the field's current length, because onLengthChanged only fires on
        // later changes.
        mCommentLengthTxt.setText(getString(R.string.pgc_article_detail_comment_length, mInputEdit.length()));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 for the id and the type, and to null for the parent
            // comment; the presenter receives them unchanged.
            long documentId = intent.getLongExtra(DOCUMENT_ID, 0);
            int commentType = intent.getIntExtra(COMMENT_TYPE, 0);
            CommentBean parentComment = (CommentBean) intent.getSerializableExtra(COMMENT_PARENT);
            presenter.handleCommentType(documentId, commentType, parentComment);
        }
    }

    /**
     * Tapping the length text hides the keyboard before closing, so it does not linger over the
     * page underneath.
     */
    @OnClick(R2.id.article_detail_comment_size_txt)
    void onCommentSizeClick() {
        hideKeyboard(mInputEdit);
        closeActivity();
    }

    private void closeActivity() {
        closeSelf();
        // Passing 0 for both animations closes the page without a transition.
        overridePendingTransition(0, 0);
    }

    private void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public void deleteLastInputChar() {
        TextHighlightUtil.deleteLastChar(mInputEdit);
    }

    @Override
    public void showCommentEmptyTip() {
        showToast(R.string.pgc_article_detail_comment_empty_tip);
    }

    @Override
    public void showCommentUnderReview() {
        showToast(R.string.pgc_article_detail_comment_review_tip);
        // Emptying the field before closing means onDestroy hands an empty string to
        // saveCommentCache, so the rejected text is not restored next time.
        mInputEdit.setText("");
        closeActivity();
    }

    @Override
    public void closeAndRefreshComments() {
        // Unlike the other exits, this path leaves the field text alone, so onDestroy caches it,
        // and the default close animation is kept.
        closeSelf();
        EventBus.getDefault().post(new CommentRefreshEvent());
    }

    @Override
    public void insertAtCursor(String text) {
        // Inserts at the start of the selection without replacing any selected text.
        int index = mInputEdit.getSelectionStart();
        mInputEdit.getText().insert(index, text);
    }

    @Override
    public void showKeyboardDelayed(long delayTime) {
        // Waits before deciding, then opens the keyboard only when the emotion board is not on
        // screen. For example, onResume asks after 100 ms, so a user returning with the board open
        // keeps the board.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isOpen = true;
                if (!mEmotionBoardView.isShown()) {
                    isOpen = false;
                } else {
                    isOpen = true;
                }
                if (!isOpen) {
                    showKeyboard(mInputEdit);
                }

            }
        }, delayTime);
    }

    @Override
    public void restoreCommentInput(String content) {
        mInputEdit.setText(content);
        mInputEdit.setHint(R.string.pgc_article_detail_input_comment);
        // Moves the cursor to the end of the restored text so typing continues after it.
        mInputEdit.setSelection(mInputEdit.getText().length());
    }

    @Override
    public void showReplyTo(String nickname, String content) {
        mInputEdit.setText(content);
        // The hint names the user being replied to; both send paths pass this hint to the
        // presenter together with the plain comment hint.
        mInputEdit.setHint(getString(R.string.pgc_article_detail_comment_reply_hint, nickname));
        mInputEdit.setSelection(mInputEdit.getText().length());
    }

    @Override
    public void onItemAction(ImageItem imageItem, int formId, boolean isLongClick) {
        presenter.handleEmoticonClick(imageItem, isLongClick);
    }

    @Override
    public void addComment(CommentBean commentBean) {
        // The new comment goes to listeners as a CommentHolder event, and the field is emptied so
        // the posted text is not cached again in onDestroy.
        EventBus.getDefault().post(new CommentHolder(commentBean));
        mInputEdit.setText("");
        closeActivity();
    }

    @Override
    public void onContentEmptyChanged(boolean isEmpty) {
        // Send is clickable only while the field has content, and is greyed out while it is empty.
        mSendTxt.setEnabled(!isEmpty);
        mSendTxt.setTextColor(ContextCompat.getColor(this, isEmpty ? R.color.common_gray_dark : R.color.pgc_color_comment_send_color));
    }

    @Override
    public void onLengthChanged(int length) {
        mCommentLengthTxt.setText(getString(R.string.pgc_article_detail_comment_length, length));
    }

    @Override
    public void onBackPressed() {
        // The emotion board gets the first chance to use the back key; the page closes without
        // animation only when the board declines it.
        if (!mEmotionBoardView.handleBackPressed()) {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        // Only the keyboard's send action is consumed; any other action returns false so the field
        // handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            presenter.handleSendComment(mInputEdit.getText().toString(), mInputEdit.getHint().toString(),
                    getString(R.string.pgc_article_detail_input_comment));
            return true;
        }
        return false;
    }

    @OnClick(R2.id.comment_send_txt)
    void onCommentSendClick() {
        presenter.handleSendComment(mInputEdit.getText().toString(), mInputEdit.getHint().toString(),
                getString(R.string.pgc_article_detail_input_comment));
    }

    @Override
    protected void onDestroy() {
        // The close event is posted and the current text saved before super.onDestroy, while the
        // field is still bound.
        EventBus.getDefault().post(new CommentPageCloseEvent());
        presenter.saveCommentCache(mInputEdit.getText().toString());
        super.onDestroy();
    }

    /**
     * Tells the base activity which presenter class to create for this page.
     */
    @Override
    protected Class<CommentPresenter> getPresenterClass() {
        return CommentPresenter.class;
    }

    @Override
    protected Class<CommentReplyView> getModelClass() {
        return CommentReplyView.class;
    }
}
