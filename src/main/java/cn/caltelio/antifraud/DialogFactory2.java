/*
 * Static helpers that build a ticket detail dialog for a coupon amount and a HeadImgDialog used as
 * the loading dialog.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.mmd.component.widget.HeadImgDialog;
import cn.caltelio.mmd.component.widget.TicketDetailDialog;
import cn.caltelio.mmd.model.bean.CouponAmountBean;

public class DialogFactory2 extends UiHelper {
    public static TicketDetailDialog createTicketDetailDialog(Context context, CouponAmountBean bean) {
        return new TicketDetailDialog(context, bean);
    }

    /**
     * Only constructs the dialog; the caller must show and dismiss it.
     */
    public static HeadImgDialog createLoadingDialog(Context context) {
        return new HeadImgDialog(context);
    }
}
