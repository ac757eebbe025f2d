/*
 * Shows a list of strings passed in by the caller and returns the one the user taps. onCreate
 * binds the views, builds the adapter and fills it from the "values" extra, titled by the "title"
 * extra. The click listener reads the tapped item back from that same adapter by position and
 * returns it under "result" with RESULT_OK. Both the toolbar back button and system back close
 * with the same slide animation and set no result.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.component.adapter.ChooseAdapter;

import java.util.ArrayList;

public class ChooseActivity extends Activity {

    @BindView(R.id.choose_list_view)
    ListView mListView;

    @BindView(R.id.toolbar_back_imgbtn)
    ImageButton mBackImgBtn;

    @BindView(R.id.toolbar_center_title_txt)
    TextView mTitleTxt;

    private ChooseAdapter adapter;

    /**
     * Uses the adapter built in onCreate; it is attached to the list only after that adapter
     * exists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The position indexes the list given to setItems; the cast assumes each item is a
            // String.
            intent.putExtra("result", (String) adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
            // Runs after finish so the slide animation applies to this activity closing.
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
        }
    };

    @Override
    @OnClick(R.id.toolbar_back_imgbtn)
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setText(intent.getStringExtra("title"));
            adapter = new ChooseAdapter(this);
            mListView.setOnItemClickListener(itemClickListener);
            mListView.setAdapter(adapter);
            // Unchecked cast, so the caller must store an ArrayList of Strings under "values".
            ArrayList<String> strings = (ArrayList<String>) intent.getSerializableExtra("values");
            adapter.setItems(strings);
            adapter.notifyDataSetChanged();
        }
    }

}
