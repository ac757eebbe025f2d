/*
 * Takes an identity card image through BaseIdCardShootActivity, with an IdCardOcrUrlRequest as the
 * presenter. When onPositiveCaptured fires, it starts a new instance of itself and passes scan
 * type 2 and the current scanBean as extras.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.antifraud.IdCardOcrUrlRequest;
import cn.caltelio.mmd.wallet.common.component.activity.BaseIdCardShootActivity;

public class WalletApplyIdShootActivity extends BaseIdCardShootActivity {

    @Override
    protected void onPositiveCaptured() {
        Intent intent = new Intent(this, WalletApplyIdShootActivity.class);
        intent.putExtra("key_scan_type", 2);
        intent.putExtra("key_scan_bean", scanBean);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new IdCardOcrUrlRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
