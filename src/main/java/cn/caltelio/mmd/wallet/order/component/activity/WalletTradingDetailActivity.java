/*
 * Trading detail screen that supplies the navigation the shared detail base class needs. Each
 * method opens a different order detail screen for the id it is given, and the screen names its
 * presenter and view classes for the base class to use.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.antifraud.WalletTradingDetailPresenter;
import cn.caltelio.antifraud.WalletTradingDetailView;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;

public class WalletTradingDetailActivity extends BaseTradingDetailActivity<WalletTradingDetailPresenter, WalletTradingDetailView> implements WalletTradingDetailView {
    @Override
    public void openRetailingOrderDetail(String orderId) {
        Intent intent = new Intent(this, RetailingOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void openMallOrderDetail(String orderNo) {
        Bundle bundle = new Bundle();
        // This screen is opened by route name with the key "orderNO". It is spelled differently
        // from the "orderId" extra that the other two screens read.
        bundle.putString("orderNO", orderNo);
        startActivity("mallOrderDetail", bundle);
    }

    @Override
    public void openWalletOrderDetail(String orderId) {
        Intent intent = new Intent(this, WalletOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    protected Class<WalletTradingDetailPresenter> getPresenterClass() {
        return WalletTradingDetailPresenter.class;
    }

    @Override
    protected Class<WalletTradingDetailView> getModelClass() {
        return WalletTradingDetailView.class;
    }
}
