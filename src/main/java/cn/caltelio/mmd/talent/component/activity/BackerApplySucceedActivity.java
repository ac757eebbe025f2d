/*
 * Success screen shown after applying, with no presenter or view classes. Both the back button and
 * the system back key open the myCommission link and finish this screen instead of returning to
 * the previous one. The other button opens the main page with type 1 in a bundle.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.talent.R;

public class BackerApplySucceedActivity extends BaseMvpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_backer_apply_succeed);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_imgbtn})
    public void onBackBtnClick() {
        openMyCommission();
    }

    @Override
    public void onBackPressed() {
        openMyCommission();
    }

    /**
     * 跳转到我的收益页
     */
    private void openMyCommission() {
        startActivity("mmd://open?page=myCommission");
        finish();
    }

    @OnClick({2131427392})
    public void onStartToPushClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity("mmd://open?page=MainPage", bundle);
        finish();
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
