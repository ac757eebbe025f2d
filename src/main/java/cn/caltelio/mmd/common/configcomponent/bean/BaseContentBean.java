package cn.caltelio.mmd.common.configcomponent.bean;

import java.io.Serializable;

/**
 * The content of a home page component; each kind of component has its own subclass.
 */
public class BaseContentBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
