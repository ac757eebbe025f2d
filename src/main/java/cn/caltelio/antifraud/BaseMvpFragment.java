package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

public abstract class BaseMvpFragment<T extends BasePresenter, K> extends Fragment {
    protected T presenter;
    private PopupDialog mLoadProgress;
    private SafeHandler mHandler;
    private Runnable mShowLoadViewRunnable;

    private void initPresenter() {
        try {
            presenter = getPresenterClass().getConstructor(getModelClass()).newInstance(this);
        } catch (Exception e) {
            Logger.logError("init presenter has exception");
        }
    }

    public void postDelayedTask(Runnable r, long delayMillis) {
        if (mHandler != null)
            mHandler.postDelayed(r, delayMillis);
    }

    public void openLoginForResult(int result) {
        if (!isAdded()) {
            return;
        }

        RouteRequest routeRequest = Router.createRequestFromString("mmd://open?page=loginPage");

        routeRequest.forResult(result)
                .withAnim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .open(getContext());
    }

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getModelClass();

    public void finish() {
        Logger.logDebug(getClass().getSimpleName() + " finish");

        getActivity().finish();
    }

    public void finishLoadView() {
        if (mHandler != null)
            mHandler.removeCallbacks(mShowLoadViewRunnable);
        if (mLoadProgress != null && mLoadProgress.isShowing()) mLoadProgress.dismiss();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logDebug(getClass().getSimpleName() + " onActivityCreated");

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new SafeHandler();
        initPresenter();

        Logger.logDebug(getClass().getSimpleName() + " onCreate");
    }

    public void onDestroyView() {
        if (presenter != null) {
            presenter.clear();
        }

        if (mLoadProgress != null)
            mLoadProgress.dismissDirectly();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        Logger.logDebug(getClass().getSimpleName() + " onDestroy");

        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.logDebug(getClass().getSimpleName() + " onViewCreated");
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(getContext());
    }

    public boolean checkNetworkOrShowError() {
        boolean connected = NetworkUtils.isConnected(getHostActivity());
        if (!connected) showErrorNoNetwork();
        return connected;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void closeSelf() {
        finish();
    }

    public void startMainPage() {
        startActivity("mmd://open?page=MainPage", cn.caltelio.mmd.common.R.anim.side_left_in, cn.caltelio.mmd.common.R.anim.side_right_out);
    }

    public void showErrorNetworkToast() {
        if (!isHidden() && isAdded()) {
            showToast(R.string.common_network_error);
        }
    }

    public void showErrorNetworkToast(String apiCode) {
        if (!isHidden() && isAdded()) {
            if (StringUtils.isNull(apiCode)) {
                showToast(R.string.common_network_error);
            } else {
                String code = AppConfig.getInstance().getCodeByUrl(apiCode);
                if (StringUtils.isNull(code)) {
                    showToast(R.string.common_network_error);
                } else {
                    showToast(getString(R.string.common_network_error_code, code));
                }
            }
        }
    }

    public void showErrorNoNetwork() {
        if (!isHidden() && isAdded()) {
            showToast(R.string.common_network_disconnect);
        }
    }

    /**
     * Shows the error in a dialog with its title and one confirm button, as BaseMvpActivity does.
     */
    public void showErrorMessage(String title, String errorMessage) {
        if (!isHidden() && isAdded()) {
            DefaultUiHelper.createDialogBuilder(getActivity()).setTitle(title).setContent(errorMessage)
                    .setPositiveText(R.string.common_dialog_sure).create().show();
        }
    }

    /**
     * The base fragment has no empty view; fragments that have one override these two.
     */
    public void showEmptyView() {
    }

    public void hideEmptyView() {
    }

    public void showErrorResponseSignToast() {
        if (!isHidden() && isAdded()) {
            showToast(R.string.common_sign_error);
        }
    }

    public void showLoadView() {
        showLoadView(0);
    }

    public void showLoadView(long delay) {
        if (mLoadProgress == null) mLoadProgress = DefaultUiHelper.createLoadingDialog(getActivity(), false);

        if (mShowLoadViewRunnable == null) {
            mShowLoadViewRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isHidden() && !mLoadProgress.isShowing()) {
                        mLoadProgress.show();
                    }
                }
            };
        }

        mHandler.postDelayed(mShowLoadViewRunnable, delay);
    }

    public void showToast(int resId) {
        if (!isHidden() && isAdded()) {
            DefaultUiHelper.showToastRes(resId).show();
        }
    }

    public void showToast(String message) {
        if (!isHidden() && isAdded()) {
            DefaultUiHelper.showToast(message).show();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (isAdded()) {
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
            Logger.logDebug(getClass().getSimpleName() + " startActivity Intent " + intent.toString());
        }
    }

    public void startActivity(String url) {
        startActivity(url, null);
    }

    public void startActivity(String url, int enterAnimId, int exitAnimId) {
        startActivity(url, null, enterAnimId, exitAnimId);
    }

    public void startActivity(String url, Bundle extras) {
        startActivity(url, extras, 0, 0);
    }

    public void startActivity(String url, Bundle extras, int enterAnimId, int exitAnimId) {
        if (StringUtils.isNull(url)) {
            return;
        }
        RouteRequest routeRequest = Router.createRequestFromString(url);

        if (extras != null && !extras.isEmpty()) {
            routeRequest.withExtras(extras);
        }

        if (enterAnimId != 0 && exitAnimId != 0) {
            routeRequest.withAnim(enterAnimId, exitAnimId);
        } else {
            routeRequest.withAnim(R.anim.side_right_in, R.anim.side_left_out);
        }

        routeRequest.open(getActivity());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
        Logger.logDebug(getClass().getSimpleName() + " startActivityForResult Intent= " + intent.toString() + " requestCode= " + requestCode);
        getActivity().overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
    }

    public void startToLoginTransToMainActivity() {
        if (isAdded()) {
            startToLoginTransToNext("mmd://open?page=MainPage");
        }
    }

    public void startToLoginTransToNext(String nextPortocol) {
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, nextPortocol);

            Router.createRequestFromString("mmd://open?page=loginPage")
                    .withAnim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                    .withExtras(bundle)
                    .open(getContext());
        }
    }
}
