package cn.caltelio.mmd.common.configcomponent.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One component of a configured page (home, mall, ...): its type picks the view that shows it,
 * its content holds what that view shows.
 */
@Getter
@Setter
public class BaseComponentBean<T extends BaseContentBean> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String id;
    private String name;
    private boolean showDivider;
    private T content;
}
