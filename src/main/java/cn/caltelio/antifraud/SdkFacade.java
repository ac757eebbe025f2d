package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.mmd.common.R;

/**
 * Tells the statistics that a page was opened, under the page's id.
 */
public final class SdkFacade {
    private SdkFacade() {
    }

    public static void openPage(Context context, String pageId) {
        StatisticsUtils.getInstance().onEvent(context.getString(R.string.event_name_on_page_in, pageId));
    }
}
