package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;

/**
 * One line of a wallet credit limit description.
 */
public class CreditLimitDescItem implements Serializable {
}
