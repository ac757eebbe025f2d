/*
 * Abstract base for wallet activities that adds nothing to BaseMvpActivity and passes both type
 * parameters straight through.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;

public abstract class WalletBaseActivity<T extends BasePresenter, K> extends BaseMvpActivity<T, K> {
}
