/*
 * Id-card capture screen for the cash loan flow that uses IdCardOcrRequest as its presenter. After
 * the positive-side capture, it starts itself again with scan type 2 and the current scan bean, so
 * the next capture carries that data.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.antifraud.IdCardOcrRequest;
import cn.caltelio.mmd.wallet.common.component.activity.BaseIdCardShootActivity;

public class CashLoanIdCardShootActivity extends BaseIdCardShootActivity {
    @Override
    protected void onPositiveCaptured() {
        Intent intent = new Intent(this, CashLoanIdCardShootActivity.class);
        intent.putExtra("key_scan_type", 2);
        intent.putExtra("key_scan_bean", this.scanBean);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new IdCardOcrRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
