/*
 * Shows a titled list of strings and returns the one the user taps to the caller. The title and
 * the list come from the starting intent's extras. Tapping a row puts that row's string into the
 * result intent under "return_item" with RESULT_OK and closes the screen.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.StringSelectAdapter;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.ArrayList;

public class WSMSelectActivity extends WalletBaseActivity {

    @BindView(R.id.select_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select);
        // Binding must come after setContentView so the recycler view exists when mRecyclerView is
        // assigned.
        ButterKnife.bind(this);
        // get extra
        String title = getIntent().getStringExtra("title_extra");
        ArrayList<String> items = getIntent().getStringArrayListExtra("list_extra");
        // set title
        setCenterTitle(title);
        // set list
        final StringSelectAdapter adapter = new StringSelectAdapter(this);
        adapter.setItems(items);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes the adapter's own list, so the returned string is the one shown
                // in the tapped row.
                String returnItem = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.putExtra("return_item", returnItem);
                // The result is set before closeSelf so the caller receives it.
                setResult(RESULT_OK, intent);
                closeSelf();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * No presenter or model class is supplied for this screen.
     */
    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }
}
