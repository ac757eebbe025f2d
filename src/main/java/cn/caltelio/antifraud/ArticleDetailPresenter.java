/*
 * Drives an article detail screen. It takes a document number and type, loads the article through
 * the repository, and tells the CommentListView what to show: web content, video, favorite state,
 * comments, sharing and nickname setup. initArticleDetailInfo must run before initArticleDetail,
 * which checks the network and inputs and then calls requestArticleDetail. That request's success
 * stores the loaded bean in mDetailBean, which the later handlers read. Favorite toggles update
 * the screen at once and roll back when the request fails; read time is reported between
 * handleResumeRead and handleStopRead, and web page links are routed through handleLoadingUrl.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.CommentCache;
import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;
import cn.caltelio.mmd.pgc.model.bean.CommentPage;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章详情的 Presenter
 */
public class ArticleDetailPresenter implements PresenterContract {

    // Flag for document type
    private static final int FLAG_DOCUMENT_TYPE = 212;
    // Flag for finishing loading
    private static final String FLAG_FINISH_LOADING_CODE = "0";
    // Flag for showing loading
    private static final String FLAG_SHOW_LOADING_CODE = "1";
    // Flag default
    private static final int FLAG_DEFAULT_FIRST_PAGE = 1;
    /**
     * Comment list page size; requestCommentList asks for this many comments per page and counts
     * pages from FLAG_DEFAULT_FIRST_PAGE.
     */
    private static final int FLAG_DEFAULT_PAGE_SIZE = 10;

    // Flags for share
    private static final String FLAG_SHARE_WEI_XIN_FRIEND = "wechatFriend";
    /**
     * Share keys stored in mCurrentShareType by handleShareSelect and sent with the document
     * number in requestShareSuccess.
     */
    private static final String FLAG_SHARE_WEI_XIN_CIRCLE = "wechatFriendCircle";
    private static final String FLAG_SHARE_WEI_BO = "sinaMicroBlog";
    private static final String FLAG_SHARE_QQ_FRIEND = "qqFriend";
    private static final String FLAG_SHARE_QQ_FRIEND_CIRCLE = "qqFriendCircle";

    /**
     * Set from the document type in initArticleDetail. It picks showVideoArticle over showArticle
     * and tells showErrorLayout whether the video area is involved; a type other than picture or
     * video leaves the previous value.
     */
    private boolean isVideoArticle = false;
    // If check the current network state is error
    private boolean isNetWorkError = false;

    // The document no for detail
    private long mDocumentNo;
    // The document type for detail
    private String mDocumentType;
    // Start time for reporting
    private long mStartTime;
    // End time for reporting
    private long mEndTime;
    // Flag for if need to login before renaming
    private boolean isNeedLoginToRename;
    // Flag for if the video can auto play
    private boolean canVideoAutoPlay;

    // Has changed something?
    private boolean isChanged;
    // Is the article favorite?
    private boolean isFavorite;
    // Current page number
    private int mPage = FLAG_DEFAULT_FIRST_PAGE;
    // Current total comment size
    private int mTotalCommentSize;
    // The current article detail bean for sharing
    private ArticleSummary mDetailBean;
    // The target comment for replying
    private CommentBean mParentCommentBean;

    // The content view
    private CommentListView mView;
    // The model
    private ArticleRepository mModel;
    // The user model
    private NicknameApi mUserModel;
    // The comment model
    private CommentApi mCommentModel;

    // Has clicked and started to comment
    private boolean isStartToComment;
    // The current share type
    private String mCurrentShareType;

    /**
     * Creates the three models whose pending requests clear cancels; the view is kept for every
     * callback below.
     */
    public ArticleDetailPresenter(CommentListView view) {
        mView = view;
        mModel = new ArticleRepository();
        mUserModel = new NicknameApi();
        mCommentModel = new CommentApi();
    }

    /**
     * Cancels the pending detail, add-favorite, remove-favorite, nickname-update and comment
     * requests made through the three models; the static share and read-time calls are not covered
     * here.
     */
    @Override
    public void clear() {
        mModel.cancelArticleDetail();
        mModel.cancelAddArticle();
        mModel.cancelRemoveArticleList();
        mUserModel.cancelPersonalDataUpdate();
        mCommentModel.cancelCommentRequest();
        mCommentModel.cancelCommentListRequest();
    }

    /**
     * 初始化文章详情
     *
     * @param isNetworkConnected 网络是否可用
     */
    public void initArticleDetail(boolean isNetworkConnected) {
        DebugLogger.logDebug("init article detail, the documentNo is ["+ mDocumentNo + "], the documentType is [" + mDocumentType + "]");

        // 判断网络是否可用
        if (!isNetworkConnected) {
            // Remembered so handleReloadWebView runs the full initialisation again instead of only
            // reloading the page.
            isNetWorkError = true;

            mView.showErrorLayout(false);
            return ;
        }
        isNetWorkError = false;

        // 判断文章编号和类型是否合法
        if (mDocumentNo == -1 || "".equals(mDocumentType)) {
            // mDocumentNo is -1 when initArticleDetailInfo got a non-numeric number (for example
            // "12a"), so such input ends here with the error layout.
            mView.showErrorLayout(false);
            return ;
        }

        // 判断文章的类型
        if ("picture".equals(mDocumentType)) {
            isVideoArticle = false;

            mView.setVideoVisible(false);
        } else if ("video".equals(mDocumentType)) {
            isVideoArticle = true;

            mView.setVideoVisible(true);
        }

        // Only reached with a network and a valid number; the detail request's callbacks drive the
        // loading and error views from here.
        requestArticleDetail();
    }

    /**
     * 保存编辑的评论信息
     */
    public void handleSaveLastComment() {
        // The draft is the text left in the comment editor; it is filed under the current document
        // so initEditComment can restore it when this article loads again.
        String content = CommentCache.getInstance().getDraft();

        // 判断是否存储
        if (StringUtils.isNull(content)) {
            return ;
        }

        // Needs mDetailBean from a loaded article; clearing the draft afterwards leaves only the
        // per-document copy.
        CommentCache.getInstance().saveComment(mDetailBean.getDocumentNo(), content);
        CommentCache.getInstance().setDraft("");
    }

    /**
     * 恢复文章阅读统计
     */
    public void handleResumeRead() {
        // Start of the reading span; handleStopRead reports the time between this and its own
        // timestamp, so resume must be called first or the start stays at zero.
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 停止文章阅读统计
     */
    public void handleStopRead() {
        mEndTime = System.currentTimeMillis();
        // Reports the document number with both timestamps; for example, a start of 1000 and an
        // end of 61000 ms cover 60 s of reading.
        requestReadTime();
    }

    /**
     * 选择了分享类型
     *
     * @param type 分享类型（0：微信好友，1：微信朋友圈，2：微博，3：QQ好友，4：QQ朋友圈）
     * @param weiXinInstalled 微信是否安装
     * @param qqInstalled QQ是否安装
     * @param weiBoInstalled 微博是否安装
     */
    public void handleShareSelect(int type, boolean weiXinInstalled,
                                  boolean qqInstalled, boolean weiBoInstalled) {
        // Types 0 and 1 share one app check, 3 and 4 share another, and 2 has its own. When the
        // app is missing the view shows a prompt and mCurrentShareType keeps its previous value;
        // unknown types return without sharing.
        switch (type) {
            case 0:
                if (!weiXinInstalled) {
                    mView.showWeixinNotInstalled();
                    return ;
                }

                mCurrentShareType = FLAG_SHARE_WEI_XIN_FRIEND;
                break;
            case 1:
                if (!weiXinInstalled) {
                    mView.showWeixinNotInstalled();
                    return ;
                }

                mCurrentShareType = FLAG_SHARE_WEI_XIN_CIRCLE;
                break;
            case 2:
                if (!weiBoInstalled) {
                    mView.showWeiboNotInstalled();
                    return ;
                }

                mCurrentShareType = FLAG_SHARE_WEI_BO;
                break;
            case 3:
                if (!qqInstalled) {
                    mView.showQqNotInstalled();
                    return ;
                }

                mCurrentShareType = FLAG_SHARE_QQ_FRIEND;
                break;
            case 4:
                if (!qqInstalled) {
                    mView.showQqNotInstalled();
                    return ;
                }

                mCurrentShareType = FLAG_SHARE_QQ_FRIEND_CIRCLE;
                break;
            default:
                return ;
        }

        // The numeric type goes on to the view, while the stored string key is sent later by
        // requestShareSuccess.
        handleShareInfo(type);
    }

    /**
     * 请求分享信息
     */
    public void requestShareSuccess() {
        // 请求分享接口
        if (!StringUtils.isNull(mCurrentShareType)) {
            // Only runs after a share type was chosen; the key stays set, so a later call reuses
            // the last selection.
            ArticleRepository.transmitDocument(mDocumentNo, mCurrentShareType);
            // Sends the document number as a string together with the user's phone and
            // FLAG_DOCUMENT_TYPE.
            SearchApi.requestShareInfo(String.valueOf(mDetailBean.getDocumentNo()),
                    AppConfig.getInstance().getUser().getPhone(),
                    FLAG_DOCUMENT_TYPE);
        }
    }

    /**
     * 点击加载URL
     *
     * @param url 点击加载的URL
     */
    public void handleLoadingUrl(String url) {
        // URL decoding turns "+" into a space and expands %XX escapes before the host checks and
        // query parsing. Malformed % escapes keep the raw URL.
        try {
            url = URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            // kept as it came
        }

        DebugLogger.logDebug("Article detail, click and load url is ["+ url + "]");
        // Dispatches the decoded URL either to an in-app action or to the view.
        handleUrlLoading(url);
    }

    /**
     * 处理回复评论
     *
     * @param bean 点击的评论
     */
    public void handleReplyComment(CommentBean bean) {
        // 如果已经登录
        if (AppConfig.getInstance().getUser().hasLogin()) {
            // Stored before the nickname check so that, if a nickname must be set first,
            // confirmNickName's success can resume the reply through startReplyAfterNickname.
            setParentCommentBean(bean);

            if (StringUtils.isNull(AppConfig.getInstance().getUser().getNickName())) {
                mView.showNicknameDialog();
            } else {
                mView.openReplyComment(mDetailBean.getDocumentNo(), bean);
            }
        } else {
            // When the user is not logged in, only the login screen opens and the chosen comment
            // is not kept.
            mView.openLogin();
        }
    }

    /**
     * 处理网络状态变化
     *
     * @param state 最近的网络状态
     */
    public void checkCurrentNetState(int state) {
        // 告诉网页有无网络
        if (state == -1) {
            // -1 is the only state treated as offline; any other value counts as connected.
            mView.notifyWebNoNetwork();
        } else {
            mView.notifyWebHaveNetwork();
        }
    }

    /**
     * 处理立即评论
     */
    public void handleClickComment() {
        // Reset on each click, so only a click made while logged out makes checkIsNeedRename act
        // after login.
        isNeedLoginToRename = false;

        // 判断有无登录 -> 判断有无昵称 -> 显示输入框
        if (AppConfig.getInstance().getUser().hasLogin()) {
            if (StringUtils.isNull(AppConfig.getInstance().getUser().getNickName())) {
                mView.showNicknameDialog();
            } else {
                startCommonComment();
            }
        } else {
            mView.openLogin();
            // Set after opening login; checkIsNeedRename reads it when the user returns and then
            // shows the nickname dialog or the comment box.
            isNeedLoginToRename = true;
        }
    }

    /**
     * 点击分享
     */
    public void handleShareClick() {
        // 判断有无登录
        if (AppConfig.getInstance().getUser().hasLogin()) {
            mView.showSharePopup();
        } else {
            mView.openLogin();
        }
    }

    /**
     * 处理评论成功
     */
    public void handleCommentSuccessTotalShow() {
        // Pre-increment: with 5 comments counted, the view shows 6 and the field holds 6. The next
        // non-empty comment page replaces it with the server total.
        mView.showCommentCountText(++mTotalCommentSize);
    }

    /**
     * 检测收藏状态，请求收藏或取消收藏
     *
     * @param isFromPage 是否点击的当前页面的收藏
     * @param isUpdate 当前页面是否在刷新
     */
    public void checkCollectState(boolean isFromPage, boolean isUpdate) {
        // Acts only on a click on this page while it is not refreshing; otherwise nothing is
        // requested. The choice reads the bean's current favorite state, so mDetailBean must
        // already be loaded.
        if (isFromPage && !isUpdate) {
            // 判断它现在的收藏状态 -> 请求收藏
            if (mDetailBean.isFavorite()) {
                requestRemoveFavorite(mDocumentNo);
            } else {
                requestAddFavorite(mDocumentNo);
            }
        }
    }

    /**
     * 检测更新文章详情
     *
     * @param isAddFavorite 是否是加入收藏
     * @param documentNo 收藏的文章编号
     */
    public void checkDetailUpdate(boolean isAddFavorite, Long documentNo) {
        // 判断文章的编号是否相等，如果相等则更新收藏状态
        if (documentNo == mDetailBean.getDocumentNo()) {
            // 加入收藏数量加上1
            if (isAddFavorite) {
                // Keeps the bean in step with a change reported for the same document number; for
                // example, count 7 becomes 8 and the state becomes 1.
                mDetailBean.setFavoriteNumber(mDetailBean.getFavoriteNumber() + 1);
                mDetailBean.setIsFavorite(1);
            } else {
                // 删除收藏数量减去1
                mDetailBean.setFavoriteNumber(mDetailBean.getFavoriteNumber() - 1);
                mDetailBean.setIsFavorite(0);
            }

            // Only the view reflects this change; isChanged is not recomputed here.
            mView.setCollectState(mDetailBean.isFavorite(), mDetailBean.getFavoriteNumber());
        }
    }

    /**
     * 重新加载 WebView
     *
     * @param isNetworkConnected 网络是否通畅
     */
    public void handleReloadWebView(boolean isNetworkConnected) {
        // 网络错误的情况下重新初始化数据
        if (isNetWorkError) {
            // After a network error the content view is shown again and the whole load is retried,
            // which also clears isNetWorkError once the network is back.
            mView.showContent();
            initArticleDetail(isNetworkConnected);
            return ;
        }

        // 否则普通加载
        if (isNetworkConnected && mDetailBean != null) {
            // Without an error only the page URL reloads, with common parameters added when logged
            // in; nothing happens offline or before the first load.
            mView.loadWebUrl(getMmdUrl(mDetailBean.getCategory()));
        }
    }

    /**
     * 检测是否需要重命名
     */
    public void checkIsNeedRename() {
        // Set only by handleClickComment when it sent the user to login.
        if (isNeedLoginToRename) {
            if (StringUtils.isNull(AppConfig.getInstance().getUser().getNickName())) {
                // 还没有昵称
                mView.showNicknameDialog();
            } else {
                // 已经登录了，可以显示立即评论
                mView.openComment(mDetailBean.getDocumentNo());
            }

            // Cleared so that the follow-up runs once per login trip.
            isNeedLoginToRename = false;
        }
    }

    /**
     * 检测视频是否可以自动播放
     */
    public void checkVideoCanAutoPlay() {
        DebugLogger.logDebug("check video can auto play is ["+ canVideoAutoPlay + "]");
        // The flag is set through setCanVideoAutoPlay and, once true, stays true, so each call
        // toggles playback again.
        if (canVideoAutoPlay) {
            mView.togglePlayVideo();
        }
    }

    /**
     * 检测是否显示评论
     */
    public void checkCommentShow() {
        // Only articles marked top get the comment text.
        if (mDetailBean != null && mDetailBean.isTop()) {
            mView.showCommentText();
        }
    }

    /**
     * 设置评论对象
     */
    public void setParentCommentBean(CommentBean parentCommentBean) {
        // confirmNickName also reads this field after a nickname is saved, to choose between a
        // reply and a plain comment.
        mParentCommentBean = parentCommentBean;
    }

    /**
     * 检测是否需要暂停页面
     */
    public void checkNeedToActivityPause() {
        // 判断是否点击了立即评论
        if (!isStartToComment) {
            // Media keeps playing while the comment box is open; setStartToComment controls this
            // flag.
            mView.pauseMedia();
        }
    }

    /**
     * 检测昵称是否符合要求
     *
     * @param nickName 输入的昵称
     */
    public void confirmNickName(final String nickName) {
        // 判断是否为空
        if (StringUtils.isNull(nickName)) {
            mView.showNicknameEmpty();
            return ;
        }

        // 判断长度是否在4到16以内，判断是否符合匹配
        if (getNickNameLength(nickName) < 4 || getNickNameLength(nickName) > 16
                || !nickName.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5-_]{2,20}$")) {
            // There are two limits: the weighted length from getNickNameLength must be 4 to 16,
            // and the regex limits the characters to its class and to 2 to 20 characters. "ab"
            // fails with a weight of 2; "昵称" weighs 4 and passes both.
            mView.showNicknameError();
            return ;
        }

        // 满足要求，传给userModel然后保存数据，跳转对应的评论页面
        mUserModel.updatePersonalData(nickName, new VtCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object o, String message) {
                // 更新用户信息
                AppConfig.getInstance().getUser().setNickName(nickName);

                // 保存用户信息
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());

                // 区别评论的是文章还是评论
                if (mParentCommentBean != null) {
                    // A stored parent comment means the nickname prompt came from a reply, so the
                    // reply resumes instead of a plain comment.
                    mView.startReplyAfterNickname();
                } else {
                    mView.startCommentAfterNickname();
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(UrlConfig.networkErrorMessage);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onError(String message, String code) {
                // One specific code sends the user back to login through the main screen; any
                // other error only shows its message.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 处理退出动作
     *
     * @param canGoBack 是否可以返回
     * @param url 加载的URL
     */
    public void handleBackAction(boolean canGoBack, String url) {
        // 无可以返回的，直接退出
        if (!canGoBack || url.equals("about:blank") || url.equals(mDetailBean.getCategory())) {
            // Closes when the web view has no history, shows a blank page, or is back at the
            // bean's category URL, which getMmdUrl may have rewritten. isChanged tells the caller
            // whether the favorite state differs from the one passed in.
            mView.closePage(isChanged);
        } else {
            mView.goBackInWebView();
        }
    }

    /**
     * 开始评论文章
     */
    public void startCommonComment() {
        mView.openComment(mDetailBean.getDocumentNo());
    }

    /**
     * 初始化文章详情的数据
     */
    public void initArticleDetailInfo(String documentNo, String documentType, boolean isFavorite,
                                       String videoUrl, String thumbUrl) {
        // Non-numeric input becomes -1, which initArticleDetail rejects; the type is kept as
        // given.
        mDocumentNo = StringUtils.isNumeric(documentNo) ? Long.parseLong(documentNo) : -1;
        mDocumentType = documentType;

        // The favorite state at entry; checkHasChanged compares the bean against it to set
        // isChanged.
        this.isFavorite = isFavorite;

        // videoUrl and thumbUrl are only logged here and not stored.
        DebugLogger.logDebug("article detail info, the documentNo is ["+ documentNo + "], the documentType is [" + documentType
                + "], the favorite is [" + isFavorite + "], the video url is ["
                + videoUrl + "], the thumb url is [" + thumbUrl + "]");
    }

    /**
     * 开始评论
     */
    public void startReplyComment() {
        // Uses the parent comment stored by handleReplyComment or setParentCommentBean.
        mView.openReplyComment(mDetailBean.getDocumentNo(), mParentCommentBean);
    }

    public void setStartToComment(boolean startToComment) {
        isStartToComment = startToComment;
    }

    public void setCanVideoAutoPlay(boolean canVideoAutoPlay) {
        // 不能重复设置
        DebugLogger.logDebug("set video can auto play is ["+ canVideoAutoPlay + "]");

        // Once true, the flag can't be cleared through this setter; a later false is ignored.
        if (this.canVideoAutoPlay) {
            return ;
        }

        this.canVideoAutoPlay = canVideoAutoPlay;
    }

    /**
     * 处理类型选择的回调
     *
     * @param type 回调的类型
     */
    private void handleShareInfo(int type) {
        // Sharing is skipped when the bean's category URL is empty; the other share fields come
        // from the bean.
        if (!StringUtils.isNull(mDetailBean.getCategory())) {
            mView.shareArticle(mDetailBean.getPictureUrl(), mDetailBean.getDetailUrl(),
                    mDetailBean.getAuthor(), mDetailBean.getCoverUrl(), type);
        }
    }

    /**
     * 处理加载URL
     *
     * @param url 点击加载的URL
     */
    private void handleUrlLoading(String url) {
        // The checks run in order and each matching action returns, so only unmatched URLs reach
        // openUrl with the document number.
        if (UrlUtils.matchesMmdHost(url, "checkLoginStatus")) {
            mView.openLogin();
            return ;
        }

        if (UrlUtils.matchesMmdHost(url, "alert")) {
            // 截取信息，如果不为空则展示
            String message = (String) UrlUtils.parseQuery(url).get("message");
            // An alert URL shows its message query value; an alert without one does nothing.
            if (!StringUtils.isNull(message)) {
                mView.showToast(message);
            }

            return ;
        }

        if (UrlUtils.matchesMmdHost(url, "loading")) {
            // 根据状态显示或结束加载
            String state = (String) UrlUtils.parseQuery(url).get("status");
            // A status equal to FLAG_SHOW_LOADING_CODE shows loading with a timeout,
            // FLAG_FINISH_LOADING_CODE hides it, and any other value is ignored.
            if (!StringUtils.isNull(state)) {
                if (state.equals(FLAG_SHOW_LOADING_CODE)) {
                    mView.showLoadViewWithTimeout();
                } else if (state.equals(FLAG_FINISH_LOADING_CODE)) {
                    mView.finishLoadView();
                }
            }

            return ;
        }

        // 其他URL交给页面处理
        mView.openUrl(url, mDetailBean.getDocumentNo());
    }

    /**
     * 统计文章阅读量
     */
    private void requestReadTime() {
        ArticleRepository.reportReadTime(mDocumentNo, mStartTime, mEndTime);
    }

    /**
     * 请求文章详情
     */
    private void requestArticleDetail() {
        // mDetailBean gets set in this callback; each failure path sets isNetWorkError so that a
        // reload restarts from initArticleDetail.
        mModel.requestArticleDetail(mDocumentNo, new VtCallback<ArticleSummary>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArticleSummary detailBean, String message) {
                if (detailBean != null) {
                    // Display mode 1 leads to the offline view and returns before mDetailBean is
                    // assigned.
                    if (detailBean.getDisplayMode() == 1) {
                        mView.showArticleOffline();
                        return ;
                    }

                    // 赋值操作 -> 检测是否改变 -> 加载HTML
                    mDetailBean = detailBean;
                    // The server's number replaces the one parsed from input, so later calls use
                    // it.
                    mDocumentNo = detailBean.getDocumentNo();

                    // 检测收藏状态是否改变
                    checkHasChanged();

                    // 需要显示评论时请求评论列表
                    if (mDetailBean.isTop()) {
                        // Top articles wait for the comment list: requestCommentList(true) shows
                        // the article from its success, failure and error callbacks.
                        mView.showCommentLayoutDelayed();

                        requestCommentList(true);
                    } else {
                        // 如果是视频就显示视频，反之就是图片
                        if (isVideoArticle) {
                            mView.showVideoArticle(detailBean, getMmdUrl(mDetailBean.getCategory()));
                        } else {
                            mView.showArticle(detailBean, getMmdUrl(mDetailBean.getCategory()));
                        }
                    }

                    mModel.updateFavoriteNumber(mDetailBean);

                    // 发送事件通知
                    EventBus.getDefault().post(new PageSelectionHolder(0));
                    // Other subscribers get two events: a PageSelectionHolder built with 0 and a
                    // DetailHolder carrying the loaded bean.
                    EventBus.getDefault().post(new DetailHolder(mDetailBean));
                }
            }

            @Override
            public void onFailure(String message) {
                // After a failed load, the error layout shows; the player only for video articles.
                mView.showErrorLayout(isVideoArticle);
                mView.showErrorNetworkToast(message);

                // Marks the error so that handleReloadWebView reinitialises instead of only
                // reloading.
                isNetWorkError = true;

                mView.finishLoadView();
            }

            @Override
            public void onFinish() {
                // 置顶不隐藏
                if (mDetailBean != null && !mDetailBean.isTop()) {
                    // For top articles the loading view stays up until requestCommentList's own
                    // onFinish hides it.
                    mView.finishLoadView();
                }

                // 设置编辑框的内容
                initEditComment();
            }

            @Override
            public void onCompleted() {
                // Like onFailure and onError, this path ends with the error layout and
                // isNetWorkError set.
                mView.showErrorNoNetwork();
                mView.showErrorLayout(isVideoArticle);

                isNetWorkError = true;
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
                mView.showErrorLayout(isVideoArticle);

                isNetWorkError = true;

                mView.finishLoadView();
            }
        });
    }

    /**
     * 处理收藏
     *
     * @param articleNo 文章号
     */
    private void requestAddFavorite(final long articleNo) {
        // A one-element list, because the repository's add and remove calls take lists of ids.
        final ArrayList<Long> ids = new ArrayList<>();

        // 判断是否登录
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLogin();
            return ;
        }

        // Optimistic: the view shows the new count before the request (7 shows 8). The bean
        // changes only on success, so the rollbacks below redraw the old count of 7.
        mView.showCollected(mDetailBean.getFavoriteNumber() + 1);
        DebugLogger.logDebug("add favorite article, the number is [" + articleNo + "]");
        ids.add(articleNo);

        // 添加收藏
        mModel.addFavorites(ids, new VtCallback<Boolean>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(Boolean isSuccess, String message) {
                if (isSuccess) {
                    mDetailBean.setIsFavorite(1);

                    mDetailBean.setFavoriteNumber(mDetailBean.getFavoriteNumber() + 1);
                    checkHasChanged();

                    // The local favorite status and the event listeners are updated only after the
                    // server confirms.
                    mModel.updateFavoriteStatus(ids, 1);
                    // Listeners get the id list with true for an added favorite; the remove path
                    // posts false.
                    EventBus.getDefault().post(new PageSelectionHolder(ids, true, 0));

                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    // When the server refuses, the view goes back to not collected with the
                    // unchanged count.
                    mView.setCollectState(false, mDetailBean.getFavoriteNumber());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.setCollectState(false, mDetailBean.getFavoriteNumber());
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onFinish() {}

            @Override
            public void onCompleted() {}

            @Override
            public void onError(String message, String code) {
                mView.setCollectState(false, mDetailBean.getFavoriteNumber());

                // The same special code as in confirmNickName leads to login; other errors show
                // their message.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 处理取消收藏
     *
     * @param articleNo 文章号
     */
    private void requestRemoveFavorite(final long articleNo) {
        final ArrayList<Long> ids = new ArrayList<>();

        // 检测有无登录
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLogin();
            return ;
        }

        // Mirror of requestAddFavorite: it shows the count minus one first (8 shows 7) and rolls
        // back to collected with 8 if the request fails.
        mView.showUncollected(mDetailBean.getFavoriteNumber() - 1);
        DebugLogger.logDebug("remove favorite article, the number is [" + articleNo + "]");
        ids.add(articleNo);

        // 取消收藏
        mModel.removeFavorites(ids, new VtCallback<Boolean>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(Boolean isSuccess, String message) {
                if (isSuccess) {
                    mDetailBean.setIsFavorite(0);

                    mDetailBean.setFavoriteNumber(mDetailBean.getFavoriteNumber() - 1);
                    checkHasChanged();

                    // Status 0 is written locally and false is posted, the reverse of the add
                    // path.
                    mModel.updateFavoriteStatus(ids, 0);
                    EventBus.getDefault().post(new PageSelectionHolder(ids, false, 0));

                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    mView.setCollectState(true, mDetailBean.getFavoriteNumber());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.setCollectState(true, mDetailBean.getFavoriteNumber());
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onFinish() {}

            @Override
            public void onCompleted() {}

            @Override
            public void onError(String message, String code) {
                mView.setCollectState(true, mDetailBean.getFavoriteNumber());

                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 检测收藏状态是否改变
     */
    private void checkHasChanged() {
        // The comparison is against the favorite state passed to initArticleDetailInfo, so
        // toggling back sets isChanged to false again.
        isChanged = isFavorite != mDetailBean.isFavorite();
    }

    /**
     * 拼接URL
     */
    private String getMmdUrl(String url) {
        // Only logged-in users get the common parameters. The extended URL is written back into
        // the bean's category, which handleBackAction and handleShareInfo read later; when logged
        // out, the URL comes back unchanged.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            url = UrlUtils.appendCommonParams(url);
            mDetailBean.setCategory(url);
        }

        return url;
    }

    /**
     * 检测昵称的长度
     */
    private int getNickNameLength(String nickName) {
        // 汉字占两个字符，字母占一个
        int len = 0;
        // Weights each char by its UTF-8 size: one byte counts 1 and more bytes count 2. "ab中"
        // gives 1+1+2 = 4, the minimum that confirmNickName accepts.
        for (char ch : nickName.toCharArray()) {
            if (String.valueOf(ch).getBytes(Charset.forName("UTF-8")).length == 1) {
                len++;
            } else if (String.valueOf(ch).getBytes(Charset.forName("UTF-8")).length > 1) {
                len = len + 2;
            }
        }

        return len;
    }

    /**
     * 恢复已保存的评论草稿
     */
    private void initEditComment() {
        // Puts the draft saved by handleSaveLastComment under this document back as the current
        // draft; nothing happens without a loaded bean or saved drafts.
        HashMap<Long, String> maps = CommentCache.getInstance().getComments();

        if (maps != null && mDetailBean != null) {
            for (long key : maps.keySet()) {
                if (key == mDetailBean.getDocumentNo()) {
                    CommentCache.getInstance().setDraft(maps.get(key));
                }
            }
        }
    }

    /**
     * 请求评论列表
     *
     * @param isFirstOpen 是否首次加载/刷新
     */
    public void requestCommentList(final boolean isFirstOpen) {
        if (isFirstOpen) {
            // A first open or refresh restarts at page 1; load-more calls keep the page advanced
            // by the last non-empty result.
            mPage = FLAG_DEFAULT_FIRST_PAGE;
        }
        mCommentModel.loadCommentList(mDetailBean.getDocumentNo(), mPage, FLAG_DEFAULT_PAGE_SIZE, new VtCallback<CommentPage>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(CommentPage page, String message) {
                // For top articles the article view waits for this callback, so success, failure
                // and error each show it on a first open.
                if (isFirstOpen) {
                    if (isVideoArticle) {
                        mView.showVideoArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    } else {
                        mView.showArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    }
                }

                // 获取成功后返回
                if (page != null) {
                    // 如果列表为空 && 判断页数
                    if (page.getComments() == null || page.getComments().isEmpty()) {
                        // An empty first page means there are no comments at all, and an empty
                        // later page means the end. mPage is not advanced, so another load-more
                        // asks for the same page.
                        if (mPage == 1) {
                            mView.stopLoadingMore();
                            mView.showNoComments();
                        } else {
                            mView.showNoMoreData();
                        }

                        return ;
                    }

                    // Advanced only after a non-empty page; for example, page 1 with 10 comments
                    // makes the next load-more request page 2.
                    mPage++;

                    // The server total replaces the local count, dropping any increments from
                    // handleCommentSuccessTotalShow.
                    mTotalCommentSize = page.getTotal();
                    mView.appendComments(page.getComments(), page.getTotal());
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFirstOpen) {
                    if (isVideoArticle) {
                        mView.showVideoArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    } else {
                        mView.showArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    }
                }

                // 置顶状态下回滚失败
                if (isFirstOpen) {
                    // On a first-load failure the article is treated as not top, so
                    // checkCommentShow stops showing the comment text and the area is hidden.
                    mDetailBean.setTop(0);

                    mView.hideCommentArea();
                }
            }

            @Override
            public void onFinish() {
                // First loads end the loading view that requestArticleDetail left open for top
                // articles; later pages only stop the load-more indicator.
                if (isFirstOpen) {
                    mView.finishLoadView();
                } else {
                    mView.stopLoadingMore();
                }
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();

                if (isFirstOpen) {
                    mView.hideCommentArea();
                }
            }

            @Override
            public void onError(String message, String code) {
                if (isFirstOpen) {
                    if (isVideoArticle) {
                        mView.showVideoArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    } else {
                        mView.showArticle(mDetailBean, getMmdUrl(mDetailBean.getCategory()));
                    }
                }

                // 置顶状态下回滚失败
                if (isFirstOpen || "4017".equals(code)) {
                    // A first-load error, or code 4017 on any page, drops the top flag and hides
                    // the comments; the message is shown in every case.
                    mDetailBean.setTop(0);
                    mView.hideCommentArea();
                }

                mView.showToast(message);
            }
        });
    }
}
