/*
 * Lets the user pick one return reason from the list passed in the returnReasonList extra and
 * hands it back to the caller. The adapter reports a tap through onReasonSelected, which puts the
 * choice in the returnReason extra, sets RESULT_OK and closes the screen. The caller must start
 * this screen for a result to receive the choice.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.ChooseReturnReasonAdapter;

import java.util.ArrayList;

public class ChooseReturnReasonActivity extends BaseMvpActivity implements ChooseReturnReasonAdapter.OnReasonSelectedListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }

    @Override
    public void onReasonSelected(String reason) {
        Intent intent = new Intent();
        intent.putExtra("returnReason", reason);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_return_reason);
        ButterKnife.bind(this);

        setCenterTitleById(R.string.mall_please_choose_return_reason);

        // getStringArrayListExtra returns null when the caller passes no list, and that value goes
        // to the adapter as is.
        ArrayList<String> list = getIntent().getStringArrayListExtra("returnReasonList");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        ChooseReturnReasonAdapter adapter = new ChooseReturnReasonAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnReasonSelectedListener(this);
    }

}
