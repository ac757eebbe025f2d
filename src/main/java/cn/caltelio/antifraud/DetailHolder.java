/*
 * Wraps one ArticleSummary given at construction and exposed through getDetailBean.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;

public class DetailHolder {
  private ArticleSummary mDetailBean;

  public DetailHolder(ArticleSummary detailBean) {
    this.mDetailBean = detailBean;
  }

  public ArticleSummary getDetailBean() {
    return mDetailBean;
  }
}
