package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;

/**
 * Posted (sticky) on the event bus when a pin group changed, so the home page reloads.
 */
public class PinGroupInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
