package cn.caltelio.mmd.common.configcomponent.bean;

import java.io.Serializable;

/**
 * One component of a configured page (home, mall, ...): its type picks the view that shows it,
 * its content holds what that view shows.
 */
public class BaseComponentBean<T extends BaseContentBean> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String id;
    private String name;
    private boolean showDivider;
    private T content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
