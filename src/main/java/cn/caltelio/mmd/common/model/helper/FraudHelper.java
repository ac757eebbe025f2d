package cn.caltelio.mmd.common.model.helper;

import android.content.Context;

import java.util.HashMap;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.lorreren.android.FMAgent;

/**
 * Reports a risky step (certify, pay, ...) with the fraud SDK's device fingerprint, as an event of
 * the data collector.
 */
public class FraudHelper {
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
    }
}
