package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.caltelio.antifraud.WSMBaseInfoPresenter;
import cn.caltelio.antifraud.WSMBaseInfoView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.UserProfileDicts;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * WSM base info step (route wsmBaseInfoPage, behind login): education, marriage, working years
 * and the direct relation are picked in WSMSelectActivity from the server's lists, the rest is
 * typed. Next submits the whole form.
 */
public class CashLoanWSMBaseInfoActivity extends WalletBaseActivity<WSMBaseInfoPresenter, WSMBaseInfoView> implements WSMBaseInfoView {
    /** Request key of each field, in the order of FIELD_IDS. */
    private static final String[] FIELD_KEYS = {"education", "marriage", "workYears", "directRelation",
            "livingArea", "livingAddress", "companyName", "companyAddress",
            "directRelationName", "directRelationPhone", "otherRelationName", "otherRelationPhone"};
    private static final int[] FIELD_IDS = {R.id.wsm_education_edit, R.id.wsm_marriage_edit, R.id.wsm_work_years_edit,
            R.id.wsm_direct_relation_edit, R.id.wsm_living_area_edit, R.id.wsm_living_address_edit,
            R.id.wsm_company_name_edit, R.id.wsm_company_address_edit, R.id.wsm_direct_relation_name_edit,
            R.id.wsm_direct_relation_phone_edit, R.id.wsm_other_relation_name_edit, R.id.wsm_other_relation_phone_edit};
    /** The first fields are picked from these lists, by request code = field index. */
    private static final int[] PICK_TITLES = {R.string.wallet_apply_education, R.string.wsm_marriage,
            R.string.wsm_work_years, R.string.wsm_direct_relation};

    private EditText[] mFields = new EditText[FIELD_IDS.length];
    private List<List<String>> mDicts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_wsm_base_info);
        setCenterTitleById(R.string.base_info_title);
        for (int i = 0; i < FIELD_IDS.length; i++) {
            mFields[i] = (EditText) findViewById(FIELD_IDS[i]);
        }
        for (int i = 0; i < PICK_TITLES.length; i++) {
            final int index = i;
            mFields[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker(index);
                }
            });
        }
        findViewById(R.id.next_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> values = new LinkedHashMap<>();
                for (int i = 0; i < FIELD_KEYS.length; i++) {
                    values.put(FIELD_KEYS[i], mFields[i].getText().toString().trim());
                }
                presenter.submit(values);
            }
        });
        presenter.requestBaseInfo();
    }

    @Override
    protected Class<WSMBaseInfoPresenter> getPresenterClass() {
        return WSMBaseInfoPresenter.class;
    }

    @Override
    protected Class<WSMBaseInfoView> getModelClass() {
        return WSMBaseInfoView.class;
    }

    private void openPicker(int index) {
        if (index >= mDicts.size() || mDicts.get(index).isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, WSMSelectActivity.class);
        intent.putExtra("title_extra", getString(PICK_TITLES[index]));
        intent.putStringArrayListExtra("list_extra", new ArrayList<>(mDicts.get(index)));
        startActivityForResult(intent, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode < PICK_TITLES.length) {
            mFields[requestCode].setText(data.getStringExtra("return_item"));
        }
    }

    @Override
    public void showUserProfile(UserProfileDicts profile) {
        mDicts.clear();
        mDicts.add(profile.getEducationDict());
        mDicts.add(profile.getMarriageDict());
        mDicts.add(profile.getOccupationDict());
        mDicts.add(profile.getDirectRelationDict());
        // MemberBaseInfoRequester keeps each field under the name written beside its key.
        String[] values = {profile.getJobTitle(), profile.getIndustry(), profile.getCompanyAddress(), profile.getSpousePhone(),
                profile.getEmergencyName(), profile.getMonthlyIncome(), profile.getSpouseName(), profile.getAddress(),
                profile.getContactName(), profile.getContactPhone(), profile.getCompanyName(), profile.getCompanyPhone()};
        for (int i = 0; i < values.length; i++) {
            mFields[i].setText(values[i]);
        }
    }

    @Override
    public void openNextPage(String nextPage) {
        if (!StringUtils.isEmpty(nextPage)) {
            startActivity(nextPage);
        }
        closeSelf();
    }
}
