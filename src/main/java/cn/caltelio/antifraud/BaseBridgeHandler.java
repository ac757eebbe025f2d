package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeHandler;
import cn.caltelio.mmd.common.component.widget.webview.bridge.CallbackFunction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBridgeHandler implements BridgeHandler {

    // H5传过来，需要回传的时候，callback里面存储当前的回调
    CallbackFunction callback;
    // 需要依赖的权限列表
    private List<PermissionInfo> requiredPermissions = null;
    // 当前待申请的权限列表
    private List<PermissionInfo> pendingPermissions = new ArrayList<>();
    // 待执行的action
    private String pendingAction;
    //已经请求过权限了.避免重复请求
    boolean permissionRequested = false;
    //webview的Activity,统一处理请求等
    WalletBaseWebViewActivity activity;

    public BaseBridgeHandler(WalletBaseWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调call方法,H5传递action过来.
     */
    @Override
    public void handle(String action, CallbackFunction function) {
        synchronized (activity) {
            this.callback = function;
        }

        //权限申请：first.
        boolean permissionGranted = hasAllPermissions();
        if (!permissionGranted) {
            if (!permissionRequested) {
                this.pendingAction = action;
                requestPermission();
                return;
            } else {
                pendingPermissions.clear();
            }
        }
        executeAction(action);
    }

    /**
     * 必须实现的方法.真正做事情
     *
     * @param action 根据需求可能需要不同的参数
     */
    protected abstract void executeAction(String action);

    /**
     * 回调H5
     *
     * @param json 处理的结果
     */
    public void sendResult(String json) {
        Logger.logInfo("Message sent to H5 : " + json);
        synchronized (activity) {
            if (callback != null) {
                callback.onResponse(json);
                //回调只用一次,置回null.
                callback = null;
            } else {
                //这里理论上是不会进.
                Logger.logWarn(getClass().getSimpleName() + ": handle the Result ,but the callback is null,do nothing just return");
            }

        }
    }

    /**
     * 申请权限
     */
    protected void requestPermission() {
        if (pendingPermissions == null || pendingPermissions.size() == 0) {
            Logger.logError("BridgeHandler, need request permission,but permisson is null");
            return;
        }

        PermissionInfo needRequest = pendingPermissions.remove(0);
        PermissionUtil.requestPermissionsWithRationale(activity, needRequest.getTip(), needRequest.getRequestCode(),
                new String[]{needRequest.getPermission()});
    }

    /**
     * 兼容扫描这里,传来了cancel.
     * 子类需要时回调H5
     */
    public void handleCancel() {
    }

    /**
     * 检测所有权限.
     *
     * @return true代表都有权限
     */
    public boolean hasAllPermissions() {
        if (requiredPermissions == null || requiredPermissions.size() == 0) {
            return true;
        } else {
            pendingPermissions.clear();
            boolean alreadyGranted = true;
            for (PermissionInfo permissionInfo : requiredPermissions) {

                /**
                 * 公式:alreadyGranted的值 = alreadyGranted && PermissionUtil.hasPermissions(activity, permissionInfo.getPermission());
                 * 只要是false,直接往下转为false,并且不接受除false其他的任何值.否则就一成不变了.
                 */
                boolean per = PermissionUtil.hasPermissions(activity, new String[]{permissionInfo.getPermission()});
                if (!per) {
                    pendingPermissions.add(permissionInfo);
                    alreadyGranted = alreadyGranted && per;
                }
            }
            return alreadyGranted;
        }
    }

    /**
     * 处理获取权限后,继续之前的操作
     */
    public void continuePendingAction() {
        if (pendingPermissions != null && pendingPermissions.size() > 0) {
            requestPermission();
        } else {
            executeAction(pendingAction);
        }
    }


    // 继承者需要初始化必须的权限条件呢
    public void setRequiredPermissions(List<PermissionInfo> permissions) {
        if (permissions == null || permissions.size() == 0) {
            Logger.logWarn("BaseBridgeHandler, call set Permission Info ,but permission is null or empty");
        }
        requiredPermissions = permissions;
    }
}
