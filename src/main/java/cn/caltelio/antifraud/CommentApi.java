/*
 * Wraps three comment endpoints under UrlConfig.documentBaseUrl: a paged comment list, a new
 * comment and a reply to an existing comment. Each method posts form parameters through
 * OkHttpManager with caching off and passes an anonymous BaseMmdResponseHandler. That handler's
 * parseResponse turns the JSON body into an MmdResponse, and its lifecycle hooks forward to the
 * caller's VtCallback. A reply counts as a success only when its code is "000"; other codes reach
 * onError with the server's desc. Requests carry per-instance tags so the two cancel methods can
 * stop them, and posting and replying share one tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.AddressInfo;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;
import cn.caltelio.mmd.pgc.model.bean.CommentPage;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi {
    /**
     * The suffix comes from Object's toString, which is the class name plus a hash code, so the
     * tag is specific to this CommentApi instance and cancelling here targets this instance's
     * requests.
     */
    private String commentListRequestTag = "request_comment_list" + toString();
    /**
     * Used by both postComment and replyComment, so cancelCommentRequest stops whichever of the
     * two is in flight for this instance.
     */
    private String commentRequestTag = "request_comment" + toString();

    public void cancelCommentRequest() {
        OkHttpManager.cancelRequest(this.commentRequestTag);
    }

    public void cancelCommentListRequest() {
        OkHttpManager.cancelRequest(this.commentListRequestTag);
    }

    /**
     * pageNo and pageSize are sent exactly as given, with no range check here. The callback may be
     * null: the request still runs and every hook then does nothing.
     */
    public void loadCommentList(long documentNo, int pageNo, int pageSize, final VtCallback<CommentPage> callback) {
        OkHttpManager.postRequest(UrlConfig.documentBaseUrl + "document/comment/list")
                .tag(this.commentListRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("documentNo", documentNo)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new BaseMmdResponseHandler<CommentPage>() {
                    @Override
                    public MmdResponse<CommentPage> parseResponse(Response response) throws JSONException, IOException {
                        // Reads the whole body as one string and parses it as a JSON object. A
                        // body that is not a JSON object makes the org.json constructor throw
                        // JSONException out of this method.
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<CommentPage> mmdResponse = new MmdResponse<>();
                        // optString gives an empty string for a missing key, so the equals check
                        // below does not meet a missing code as null.
                        mmdResponse.code = jsonData.optString("code");
                        mmdResponse.desc = jsonData.optString("desc");
                        // data is built only for code "000". For any other code it stays unset,
                        // and onSuccess sends the caller to onError instead.
                        if (mmdResponse.code.equals("000")) {
                            mmdResponse.data = new CommentPage();
                            JSONObject dataContentObj = jsonData.optJSONObject("content");
                            // A missing or non-object content is treated as empty. The result is
                            // then a page with total 0 and an empty list, not a null page.
                            if (dataContentObj == null) {
                                dataContentObj = new JSONObject();
                            }
                            mmdResponse.data.setTotal(dataContentObj.optInt("total"));
                            JSONArray itemArr = dataContentObj.optJSONArray("commentList");
                            ArrayList<CommentBean> commentBeanArr = new ArrayList<>();
                            // Example: content {"total":12,"commentList":[a,b]} gives total 12 and
                            // two CommentBeans in array order. A missing or empty commentList
                            // leaves the list empty while total is still read from content.
                            if (itemArr != null && itemArr.length() > 0) {
                                for (int i = 0; i < itemArr.length(); i++) {
                                    JSONObject contentItem = itemArr.optJSONObject(i);
                                    CommentBean bean = new CommentBean();
                                    // Every field uses an opt getter, so an absent key becomes ""
                                    // for strings and 0 for numbers instead of throwing.
                                    bean.setHeadImage(contentItem.optString("headImage"));
                                    bean.setAddress(contentItem.optString("address"));
                                    bean.setCommentContent(contentItem.optString("commentContent"));
                                    bean.setCommentLevel(contentItem.optInt("commentLevel"));
                                    bean.setCreateTime(contentItem.optLong("createTime"));
                                    bean.setId(contentItem.optLong("id"));
                                    bean.setIsEditor(contentItem.optInt("isEditor"));
                                    bean.setNickName(contentItem.optString("nickName"));
                                    bean.setParentComment(contentItem.optString("parentComment"));
                                    bean.setParentNickName(contentItem.optString("parentNickName"));
                                    commentBeanArr.add(bean);
                                }
                            }

                            // The list is attached even when it is empty, so a "000" page always
                            // carries a list object.
                            mmdResponse.data.setComments(commentBeanArr);
                        }

                        return mmdResponse;
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        // Each hook checks for a null callback because callers are allowed to pass
                        // none.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        // The handler's disconnect event reaches the caller as onCompleted.
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<CommentPage> response, Exception e) {
                        // A handler failure reaches the caller as onFinish only; neither the
                        // exception nor the response is passed on.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<CommentPage> response, Call call, Response rawResponse) {
                        // Checks the code again: "000" delivers the parsed page, and any other
                        // code delivers desc and code through onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // For a failed call the caller gets only the request URL, read from
                            // the OkHttp Call.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Posts a reply to comment parentCommentId within the given document. The result has the same
     * AddressInfo shape as postComment's and uses the same request tag.
     */
    public void replyComment(long documentNo, String content, long parentCommentId, final VtCallback<AddressInfo> callback) {
        OkHttpManager.postRequest(UrlConfig.documentBaseUrl + "document/comment/reply")
                .tag(this.commentRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("documentNo", documentNo)
                .params("commentContent", content)
                .params("parentCommentId", parentCommentId)
                .execute(new BaseMmdResponseHandler<AddressInfo>() {
                    @Override
                    public MmdResponse<AddressInfo> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<AddressInfo> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = jsonData.optString("code");
                        mmdResponse.desc = jsonData.optString("desc");
                        // AddressInfo is created only on "000". If content is absent it stays as
                        // constructed; otherwise address, commentId and isReview are copied in,
                        // and missing keys become "" or 0.
                        if (mmdResponse.code.equals("000")) {
                            mmdResponse.data = new AddressInfo();
                            JSONObject dataContentObj = jsonData.optJSONObject("content");
                            if (dataContentObj != null) {
                                mmdResponse.data.setAddress(dataContentObj.optString("address"));
                                mmdResponse.data.setExpireTime(dataContentObj.optLong("commentId"));
                                mmdResponse.data.setEnabled(dataContentObj.optInt("isReview"));
                            }
                        }

                        return mmdResponse;
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<AddressInfo> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<AddressInfo> response, Call call, Response rawResponse) {
                        // "000" passes the AddressInfo to onSuccess; any other code goes to
                        // onError with the server's desc.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Posts a new top-level comment. It differs from replyComment only in its endpoint and in
     * sending no parentCommentId.
     */
    public void postComment(long documentNo, String content, final VtCallback<AddressInfo> callback) {
        OkHttpManager.postRequest(UrlConfig.documentBaseUrl + "document/comment/new")
                .tag(this.commentRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("documentNo", documentNo)
                .params("commentContent", content)
                .execute(new BaseMmdResponseHandler<AddressInfo>() {
                    @Override
                    public MmdResponse<AddressInfo> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<AddressInfo> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = jsonData.optString("code");
                        mmdResponse.desc = jsonData.optString("desc");
                        // Same parsing as replyComment: content fields are copied only when
                        // content is present, and other codes leave data unset.
                        if (mmdResponse.code.equals("000")) {
                            mmdResponse.data = new  AddressInfo();
                            JSONObject dataContentObj = jsonData.optJSONObject("content");
                            if (dataContentObj != null) {
                                mmdResponse.data.setAddress(dataContentObj.optString("address"));
                                mmdResponse.data.setExpireTime(dataContentObj.optLong("commentId"));
                                mmdResponse.data.setEnabled(dataContentObj.optInt("isReview"));
                            }
                        }

                        return mmdResponse;
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<AddressInfo> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<AddressInfo> response, Call call, Response rawResponse) {
                        // As in the other handlers, only code "000" counts as success; anything
                        // else is reported through onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        // The caller is given only the failed request's URL.
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }
}
