/*
 * Drives a comment input view. handleCommentType records the target document and chooses between a
 * new comment and a reply. handleSendComment validates the text and picks which request to post,
 * and the shared callbacks report progress, errors and the result back to CommentReplyView. The
 * document id and parent comment set by handleCommentType are kept in fields and read later by the
 * requests, so it must run before any send. Drafts live in CommentCache: they are restored when
 * the input opens, saved through saveCommentCache and removed for the document once a comment is
 * added locally.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.CommentCache;
import cn.caltelio.mmd.pgc.model.bean.AddressInfo;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;
import cn.caltelio.utillib.StringUtils;

public class CommentPresenter implements BasePresenter {

    private CommentReplyView mView;
    private CommentApi mCommentModel;
    /**
     * Document that the next comment or reply is posted to; set only by handleCommentType and zero
     * until then.
     */
    private long mDocumentId;
    /**
     * Comment being replied to; set only on the reply path and read both when the reply is sent
     * and when its result is shown.
     */
    private CommentBean mParentCommentBean;
    public static final int FLAG_COMMENT_TYPE = 0;
    public static final int FLAG_REPLY_COMMENT_TYPE = 1;
    /**
     * Delay in milliseconds before the keyboard is shown again after a server error, so the user
     * can edit and resend.
     */
    private static final long FLAG_SHOW_KEYBOARD_DELAY = 500L;

    public CommentPresenter(CommentReplyView view) {
        mView = view;
        mCommentModel=new CommentApi();
    }

    /**
     * Posts a top-level comment. onStart and onFinish bracket the request with the loading view,
     * and content is captured so the local comment can be built from it.
     */
    private void requestComment(final String content){
        mCommentModel.postComment(mDocumentId, content, new VtCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object o, String s) {
                handleResult((AddressInfo) o, s);
            }

            @Override
            public void onError(String errorMsg, String code) {
                // Code 4016 also closes the input and refreshes the list, but the message toast
                // and the delayed keyboard still follow.
                if ("4016".equals(code)) {
                    mView.closeAndRefreshComments();
                }
                mView.showToast(errorMsg);
                mView.showKeyboardDelayed(FLAG_SHOW_KEYBOARD_DELAY);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(UrlConfig.NETWORK_ERROR_TIP);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            // When isEnabled is true the comment is not shown locally and only the under-review
            // notice appears. Otherwise a level-1 comment with empty parent fields is built from
            // the current user and the posted text, added to the view, and the document's cached
            // draft is dropped.
            public void handleResult(AddressInfo addressInfo, String s) {
                if (addressInfo.isEnabled()){
                    mView.showCommentUnderReview();
                }else {
                    CommentBean bean=new CommentBean();
                    bean.setIsEditor(0);
                    bean.setParentNickName("");
                    bean.setParentComment("");
                    bean.setNickName(AppConfig.getInstance().getUser().getNickName());
                    bean.setHeadImage(AppConfig.getInstance().getUser().getHeadImage());
                    bean.setCommentContent(content);
                    bean.setCommentLevel(1);
                    bean.setCreateTime(System.currentTimeMillis());
                    bean.setAddress(addressInfo.getAddress());
                    bean.setId(addressInfo.getExpireTime());
                    mView.addComment(bean);
                    CommentCache.getInstance().removeComment(mDocumentId);
                }
            }
        });
    }


    /**
     * Posts a reply to the comment with the given id; the callbacks match requestComment except
     * for how the local comment is built.
     */
    private void requestReplyComment(final String content, final long id){
        mCommentModel.replyComment(mDocumentId, content,id, new VtCallback() {

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object o, String s) {
                handleResult((AddressInfo) o, s);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("4016".equals(code)) {
                    mView.closeAndRefreshComments();
                }
                mView.showToast(errorMsg);
                mView.showKeyboardDelayed(FLAG_SHOW_KEYBOARD_DELAY);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(UrlConfig.NETWORK_ERROR_TIP);

            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            // Builds a level-2 comment carrying the parent's nickname and text, so
            // mParentCommentBean must still be set when the result arrives.
            public void handleResult(AddressInfo addressInfo, String s) {
                if (addressInfo.isEnabled()){
                    mView.showCommentUnderReview();
                }else {
                    CommentBean bean=new CommentBean();
                    bean.setIsEditor(0);
                    bean.setParentNickName(mParentCommentBean.getNickName());
                    bean.setParentComment(mParentCommentBean.getCommentContent());
                    bean.setNickName(AppConfig.getInstance().getUser().getNickName());
                    bean.setHeadImage(AppConfig.getInstance().getUser().getHeadImage());
                    bean.setCommentContent(content);
                    bean.setCommentLevel(2);
                    bean.setCreateTime(System.currentTimeMillis());
                    bean.setAddress(addressInfo.getAddress());
                    bean.setId(addressInfo.getExpireTime());
                    mView.addComment(bean);
                    CommentCache.getInstance().removeComment(mDocumentId);
                }
            }
        });
    }

    private void setParentCommentBean(CommentBean bean){
        this.mParentCommentBean=bean;
    }

    @Override
    public void clear() {
        mCommentModel.cancelCommentRequest();
        mCommentModel.cancelCommentListRequest();
    }

    /**
     * Stores documentId and, only for FLAG_REPLY_COMMENT_TYPE, the parent bean, then restores the
     * cached draft into the input. Any other flag stores just the id.
     */
    public void handleCommentType(long documentId, int flag, CommentBean bean){
        this.mDocumentId=documentId;
        String hintStr = CommentCache.getInstance().getDraft();
        if (flag == FLAG_COMMENT_TYPE) {
            mView.restoreCommentInput(hintStr);
        } else if (flag == FLAG_REPLY_COMMENT_TYPE) {
            setParentCommentBean(bean);
            mView.showReplyTo(bean.getNickName(), hintStr);
        }
    }

    /**
     * With isDelete the last input character is removed and imageItem is ignored. Otherwise the
     * item's name, such as [Grin], is inserted at the cursor unless imageItem is null or
     * StringUtils.isNull rejects the name.
     */
    public void handleEmoticonClick(ImageItem imageItem,boolean isDelete){
        if(isDelete){
            mView.deleteLastInputChar();
        }else {
            if (imageItem != null) {
                final String emotionName = imageItem.getName();
                if(!StringUtils.isNull(emotionName)){
                    mView.insertAtCursor(emotionName);
                }
            }
        }
    }

    public void saveCommentCache(String content){
        CommentCache.getInstance().setDraft(content);
    }

    /**
     * Text that is blank after trim only triggers the empty tip, and the untrimmed detailContent
     * is what gets posted. When hintStr equals content a top-level comment is sent; otherwise a
     * reply goes to mParentCommentBean, and nothing is sent if no parent was set.
     */
    public void handleSendComment(String detailContent, String hintStr,String content){
       if(!StringUtils.isNull(detailContent.trim())){
           if (hintStr.equals(content)) {
               requestComment(detailContent);
           } else {
               if(mParentCommentBean!=null){
                   requestReplyComment(detailContent,mParentCommentBean.getId());
               }
           }
       }else {
           mView.showCommentEmptyTip();
       }
    }

}
