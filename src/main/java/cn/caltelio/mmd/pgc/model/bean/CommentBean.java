/*
 * Carries one comment: its id, level, author nickname and head image, content, creation time and
 * address. It also holds the nickname and text of the parent comment, plus an editor flag. String
 * constants name the JSON keys for these fields. The level and the editor flag are int codes,
 * which isCommentReplyLevel and isEditor turn into booleans by comparing them with the FLAG
 * constants.
 */
package cn.caltelio.mmd.pgc.model.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Fixing the value keeps serialized comments compatible after compatible class edits; changing
     * it breaks deserialization of existing data.
     */
    private static final long serialVersionUID = 5748720822572718662L;

    public static final String JSON_KEY_COMMENT_OBJECT = "content";

    public static final String JSON_KEY_COMMENT_ID = "id";
    public static final String JSON_KEY_COMMENT_LEVEL = "commentLevel";
    public static final String JSON_KEY_COMMENT_CONTENT = "commentContent";
    public static final String JSON_KEY_COMMENT_NICK_NAME = "nickName";
    public static final String JSON_KEY_COMMENT_CREATE_TIME = "createTime";
    public static final String JSON_KEY_COMMENT_ADDRESS = "address";
    public static final String JSON_KEY_COMMENT_HEAD_IMG = "headImage";
    public static final String JSON_KEY_COMMENT_PARENT_NICK_NAME = "parentNickName";
    public static final String JSON_KEY_COMMENT_PARENT_COMMENT = "parentComment";
    public static final String JSON_KEY_COMMENT_IS_EDITOR = "isEditor";

    public static final int FLAG_NOT_EDITOR_TYPE = 0;
    /**
     * isEditor tests only against this value (1), so 0 and any other stored number both mean not
     * an editor.
     */
    private static final int FLAG_EDITOR_TYPE = 1;
    /**
     * FLAG_EDITOR_TYPE and FLAG_COMMENT_COMMON_TYPE both equal 1 but apply to different fields:
     * one to the editor flag and the other to the comment level.
     */
    public static final int FLAG_COMMENT_COMMON_TYPE = 1;
    public static final int FLAG_COMMENT_REPLY_TYPE = 2;

    private long id;

    /**
     * commentLevel has no getter, so it is read only through isCommentReplyLevel.
     */
    private int commentLevel;

    private String headImage;

    private String commentContent;

    private String nickName;

    /**
     * Set directly as a long, unlike ArticleBean, which parses its online and offline times from
     * strings.
     */
    private long createTime;

    private String address;

    private String parentNickName;

    private String parentComment;

    private int isEditor;

    public long getId() {
        return id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public String getParentComment() {
        return parentComment;
    }

    public boolean isEditor() {
        return isEditor == FLAG_EDITOR_TYPE;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    public void setIsEditor(int isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * True only when the level equals FLAG_COMMENT_REPLY_TYPE (2); level 1 (common), 0 (unset) and
     * any other value give false.
     */
    public boolean isCommentReplyLevel() {
        return commentLevel == FLAG_COMMENT_REPLY_TYPE;
    }
}
