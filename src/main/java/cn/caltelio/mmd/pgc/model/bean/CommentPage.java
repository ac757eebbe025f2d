/*
 * Groups one page of CommentBean objects with a total count; the total is set separately from the
 * list, so it need not equal the list's size.
 */
package cn.caltelio.mmd.pgc.model.bean;

import java.util.ArrayList;

public class CommentPage {
    private ArrayList<CommentBean> comments;

    private int total;

    public void setComments(ArrayList<CommentBean> comments) {
        this.comments = comments;
    }

    public ArrayList<CommentBean> getComments() {
        return comments;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
