package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.OkHttpCallback;
import cn.caltelio.mmd.common.R;
import cn.caltelio.okhttp.request.BaseRequest;

/**
 * Base response handler for MmdResponse object.
 */
public abstract class BaseMmdResponseHandler<T> extends OkHttpCallback<MmdResponse<T>> {

    /**
     * Method invoked when network is disconnected. The default implement shows a default toast.
     */
    @Override
    public void onDisconnected(BaseRequest request) {
        DefaultUiHelper.showToastRes(R.string.common_network_disconnect).show();
    }
}
