/*
 * Holds one CommentBean, set at construction and read through getComment.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.CommentBean;

public class CommentHolder {
  private CommentBean comment;

  public CommentHolder(CommentBean comment) {
    this.comment = comment;
  }

  public CommentBean getComment() {
    return comment;
  }
}
