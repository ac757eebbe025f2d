/*
 * Adapts the base ID-card shooting screen for wallet activation. It gives the screen an
 * IdCardVerifyOcrRequest and, on onPositiveCaptured, opens another instance of itself for the next
 * capture.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.antifraud.IdCardVerifyOcrRequest;
import cn.caltelio.mmd.wallet.common.component.activity.BaseIdCardShootActivity;

public class WalletIdCardShootActivity extends BaseIdCardShootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after the base onCreate has run.
        presenter = new IdCardVerifyOcrRequest();

    }

    /**
     * This override and retakeScan only delegate to the base class.
     */
    @Override
    protected void submitCurrentResult() {
        super.submitCurrentResult();
    }

    @Override
    protected void retakeScan() {
        super.retakeScan();
    }

    @Override
    protected void onPositiveCaptured() {
        // Scan type 2, unlike the 1 sent by WalletIdCardActivity, marks the follow-up capture, and
        // scanBean carries the earlier capture's data into it.
        Intent intent = new Intent(WalletIdCardShootActivity.this, WalletIdCardShootActivity.class);
        intent.putExtra("key_scan_type", 2);
        intent.putExtra("key_scan_bean", scanBean);
        startActivity(intent);
    }


}
