/*
 * Provides a reusable list picker that drills through levels (province, then city, then school or
 * area) by launching another copy of itself for a result. Each chosen item is passed back up the
 * chain. onCreate lets the presenter read the title from the intent, builds the adapter, then asks
 * the presenter for the list, which arrives through showItemList. The presenter decides through
 * the SelectItemView callbacks whether to finish with a result or open the next level.
 * onActivityResult routes each child's result by request code either to the presenter or straight
 * up as this screen's own result under "select_item".
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.SelectItemPresenter;
import cn.caltelio.antifraud.SelectItemView;
import cn.caltelio.antifraud.WalletDictAdapter;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;

import java.util.List;

public class CommonSelectActivity extends WalletBaseActivity<SelectItemPresenter, SelectItemView>
        implements SelectItemView {
    @BindView(R.id.select_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView, which onCreate runs before requestListInfo, so the adapter
     * exists when showItemList is called.
     */
    private WalletDictAdapter adapter;

    @Override
    protected Class<SelectItemPresenter> getPresenterClass() {
        return SelectItemPresenter.class;
    }

    @Override
    protected Class<SelectItemView> getModelClass() {
        return SelectItemView.class;
    }

    @Override
    public void setTitle(String title) {
        setCenterTitle(title);
    }

    private void setupRecyclerView() {
        // key_level defaults to 3. skipFromCityToArea and xjdSkipFromProvinceToCity forward the
        // same value, so every level of one chain sees the same level.
        adapter = new WalletDictAdapter(presenter, presenter.getHasSub(),
                getIntent().getIntExtra("key_level", 3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches below: 1111 from skipFromProvinceToCity, 1112 from
        // skipFromCityToSchool, 1113 from xjdSkipFromProvinceToCity and 1114 from
        // skipFromCityToArea. Any other code, or a result that is not RESULT_OK, is ignored and
        // leaves this screen open.
        if (requestCode == 1112 && resultCode == Activity.RESULT_OK) {
            presenter.goBackToProvince(data);
        } else if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            presenter.goBackToApply(data);
        } else if (requestCode == 1114 && resultCode == Activity.RESULT_OK) {
            // An area chosen one level down is forwarded unchanged, with no type_key added.
            Intent intent = new Intent();
            intent.putExtra("select_item", data.getSerializableExtra("select_item"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if(requestCode == 1113 && resultCode ==Activity
                .RESULT_OK){
            Intent intent = new Intent();
            // type_key 8 matches xjdJustSelectProvinceAndFinish, so the caller sees the same type
            // whether the user stopped at the province or went deeper.
            intent.putExtra("type_key", 8);
            intent.putExtra("select_item", data.getSerializableExtra("select_item"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_select);
        ButterKnife.bind(this);
        // Order matters: the title comes from the intent first, then the adapter is built, then
        // the list is requested.
        presenter.getTitle(getIntent());
        setupRecyclerView();
        presenter.requestListInfo();

    }

    @Override
    public void showItemList(List<WalletDictSearchBean> itemList) {
        adapter.setList(itemList);
    }

    @Override
    public void selectItemAndFinish(int type,WalletDictSearchBean item) {
        Intent intent = new Intent();
        intent.putExtra("type_key", type);
        Bundle itemExtra = new Bundle();
        itemExtra.putSerializable("select_item", item);
        intent.putExtras(itemExtra);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void goBackToProvince(WalletDictSearchBean selectItem) {
        Intent data = new Intent();
        Bundle itemExtra = new Bundle();
        itemExtra.putSerializable("select_item", selectItem);
        data.putExtras(itemExtra);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void goBackToCity(WalletDictSearchBean selectItem) {
        Intent data = new Intent();
        Bundle itemExtra = new Bundle();
        itemExtra.putSerializable("select_item", selectItem);
        data.putExtras(itemExtra);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void skipFromProvinceToCity(String provinceName) {
        Intent intent = new Intent(CommonSelectActivity.this, CommonSelectActivity.class);
        intent.putExtra("title_key", provinceName);
        intent.putExtra("province_key", provinceName);
        intent.putExtra("type_key", 2);
        startActivityForResult(intent, 1111);
    }

    @Override
    public void skipFromCityToSchool(String provinceName, String cityName) {
        Intent intent = new Intent(CommonSelectActivity.this, CommonSelectActivity.class);
        intent.putExtra("title_key", cityName);
        intent.putExtra("province_key", provinceName);
        intent.putExtra("city_key", cityName);
        intent.putExtra("type_key", 3);
        startActivityForResult(intent, 1112);
    }

    @Override
    public void skipFromCityToArea(WalletDictSearchBean province, WalletDictSearchBean city) {
        Intent intent = new Intent(CommonSelectActivity.this, CommonSelectActivity.class);
        intent.putExtra("title_key", city.getName());
        intent.putExtra("province_key", province);
        intent.putExtra("city_key", city);
        intent.putExtra("type_key", 10);
        intent.putExtra("key_level", getIntent().getIntExtra("key_level", 3));
        startActivityForResult(intent, 1114);
    }

    @Override
    public void goBackToApply(WalletDictSearchBean selectItem) {
        Intent data = new Intent();
        data.putExtra("type_key", 3);
        Bundle itemExtra = new Bundle();
        itemExtra.putSerializable("select_item", selectItem);
        data.putExtras(itemExtra);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void xjdJustSelectProvinceAndFinish(WalletDictSearchBean selectItem) {
        Intent intent = new Intent();
        intent.putExtra("type_key", 8);
        Bundle itemExtra = new Bundle();
        itemExtra.putSerializable("select_item", selectItem);
        intent.putExtras(itemExtra);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void xjdSkipFromProvinceToCity(WalletDictSearchBean selectItem) {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", selectItem.getName());
        intent.putExtra("province_key", selectItem);
        intent.putExtra("type_key", 9);
        intent.putExtra("key_level", getIntent().getIntExtra("key_level", 3));
        startActivityForResult(intent, 1113);
    }

    @Override
    public void xjdJustSelectCityAndGoBackToProvince(WalletDictSearchBean selectItem) {
        Intent data = new Intent();
        data.putExtra("select_item", selectItem);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void xjdGoBackFromAreaToCity(WalletDictSearchBean selectItem) {
        Intent select = new Intent();
        select.putExtra("select_item", selectItem);
        setResult(Activity.RESULT_OK, select);
        finish();
    }
}
