package cn.caltelio.mmd.common.model.helper;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import cn.caltelio.antifraud.CashInfo;
import cn.caltelio.antifraud.LendInfo;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.LoginInfo;
import cn.caltelio.antifraud.RegisterInfo;
import cn.caltelio.antifraud.ReportThread;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.VtCallback;
import cn.lorreren.android.FMAgent;

/**
 * Reports a risky step (certify, pay, ...) with the fraud SDK's device fingerprint, as an event of
 * the data collector, and hands it to the fraud collector's ReportThread as its event: register (1),
 * login (2), cash (3, the cash loan) or lend (4, a payment on the wallet's credit).
 */
public class FraudHelper {
    /** Started by the first report; it runs for the rest of the process. */
    private static ReportThread reporter;
    private final Context context;

    public FraudHelper(Context context) {
        this.context = context;
    }

    /** scene: the step the user is at, as the screens number them. */
    public void reportFraud(int scene) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("blackBox", FMAgent.ab(context));
        StatisticsUtils.getInstance().onEventWithParams("fraud_report", params);
        synchronized (FraudHelper.class) {
            if (reporter == null) {
                reporter = ReportThread.create();
            }
        }
        reporter.reportInfo(context, scene == 1 ? new RegisterInfo() : scene == 2 ? new LoginInfo() : scene == 3 ? new CashInfo() : new LendInfo(), new VtCallback() {
            @Override
            public void onResult(JSONObject result) {
                DebugLogger.logDebug("fraud report answered: " + result);
            }
        });
    }
}
