/*
 * A list-selection screen whose content is chosen by the presenter from the "key_title" and
 * "key_merchandise_type" extras. The presenter asks for either project content or type content.
 * The matching show method reads the "key_values" list from the intent and hands it back, and the
 * result arrives in showProjectTypes or showTypeNames, which fill a new adapter. openTypeSelection
 * starts a nested copy of this screen. The nested copy's "key_return_content" is passed up to this
 * screen's caller before this screen finishes, so a choice made at any depth closes the whole
 * chain.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.ApplyMerchandiseTypeView;
import cn.caltelio.antifraud.MerchandiseTypePresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.adapter.ApplyMerchandiseTypeAdapter;
import cn.caltelio.mmd.model.bean.MerchantInfoBean;

import java.io.Serializable;
import java.util.List;

public class ApplyMerchandiseTypeActivity extends BaseFragmentActivity<MerchandiseTypePresenter, ApplyMerchandiseTypeView> implements ApplyMerchandiseTypeView {
    @BindView(R.id.prompt_layout)
    LinearLayout mProjectLayout; // 项目布局
    @BindView(R.id.merchandise_view)
    View mMerchandiseView;
    @BindView(R.id.merchandise_type_listview)
    ListView mListView;

    private ApplyMerchandiseTypeAdapter merchandiseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_merchandise_type);
        ButterKnife.bind(this);

        // A missing extra reaches the presenter as null.
        presenter.getType(getIntent().getStringExtra("key_title"), getIntent().getStringExtra("key_merchandise_type"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<MerchandiseTypePresenter> getPresenterClass() {
        return MerchandiseTypePresenter.class;
    }

    @Override
    protected Class<ApplyMerchandiseTypeView> getModelClass() {
        return ApplyMerchandiseTypeView.class;
    }

    @Override
    public void setTitle(String title) {
        setCenterTitle(title);
    }

    @Override
    public void showProjectContent() {
        // Both show methods set the same visibility and differ only in the element type they
        // assume for "key_values".
        mProjectLayout.setVisibility(View.VISIBLE);
        mMerchandiseView.setVisibility(View.GONE);
        // The cast checks only that the value is a List. Its elements are assumed to be
        // ProjectType and are not checked here.
        presenter.getProjectContent((List<MerchantInfoBean.ProjectType>) getIntent().getSerializableExtra("key_values"));
    }

    @Override
    public void showTypeContent() {
        mProjectLayout.setVisibility(View.VISIBLE);
        mMerchandiseView.setVisibility(View.GONE);
        presenter.getTypeContent((List<String>) getIntent().getSerializableExtra("key_values"));
    }

    @Override
    public void showProjectTypes(String title, List<MerchantInfoBean.ProjectType> projectTypeList) {
        // Each call builds a new adapter that replaces the previous one instead of adding to it.
        merchandiseAdapter = new ApplyMerchandiseTypeAdapter(this, presenter, title);
        mListView.setAdapter(merchandiseAdapter);
        merchandiseAdapter.addProjects(projectTypeList);
    }

    @Override
    public void showTypeNames(String title, List<String> typeList) {
        merchandiseAdapter = new ApplyMerchandiseTypeAdapter(this, presenter, title);
        mListView.setAdapter(merchandiseAdapter);
        merchandiseAdapter.setTypeNames(typeList);
    }

    @Override
    public void openTypeSelection(List<String> originTypeList, String title) {
        Intent intent = new Intent(this, ApplyMerchandiseTypeActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_merchandise_type", "value_type_merchandise");
        // The list must be Serializable at runtime, or this cast throws.
        intent.putExtra("key_values", (Serializable)originTypeList);
        // 4097 is the request code that onActivityResult matches.
        startActivityForResult(intent, 4097);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a different request code leaves this screen open.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // Reads the nested screen's Intent without a null check. This relies on the nested
            // screen returning one, as returnContent and this method both do.
            intent.putExtra("key_return_content", data.getStringExtra("key_return_content"));
            setResult(RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    public void returnContent(String content) {
        Intent intent = new Intent();
        intent.putExtra("key_return_content", content);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void finishActivity() {
        finish();
        // Runs after finish so that it sets this screen's exit animation.
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }
}
