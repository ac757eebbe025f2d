/*
 * Shows a loan result page whose title, image, description and button label all come from intent
 * extras, and whose button opens a URL also taken from the extras.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class CashLoanResultActivity extends BaseMvpActivity {
  @BindView(R.id.result_img)
  ImageView mResultImg;
  @BindView(R.id.result_desc)
  TextView mResultDesc;
  @BindView(R.id.result_next_btn)
  TextView mNextTxt;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cash_loan_result);
    String title = getIntent().getStringExtra("extra_title");
    // Missing string extras become empty text rather than null.
    setCenterTitle(title == null ? "" : title);
    // Without an extra_img_id extra the pass-audit icon is shown.
    int imgId = getIntent().getIntExtra("extra_img_id", R.drawable.icon_cash_loan_pass_audit);
    mResultImg.setImageResource(imgId);
    String desc = getIntent().getStringExtra("extra_desc");
    mResultDesc.setText(desc == null ? "" : desc);
    String btnDesc = getIntent().getStringExtra("extra_btn_desc");
    mNextTxt.setText(btnDesc == null ? "" : btnDesc);
  }

  @OnClick(R.id.result_next_btn)
  public void onNextClick() {
    String nextUrl = getIntent().getStringExtra("extra_next_url");
    // A click does nothing when extra_next_url is absent or StringUtils.isNull judges it null;
    // otherwise the URL goes to the base class's startActivity(String).
    if (!StringUtils.isNull(nextUrl)) {
      startActivity(nextUrl);
    }
  }

  @Override
  protected Class getPresenterClass() {
    return null;
  }

  @Override
  protected Class getModelClass() {
    return null;
  }
}
