/*
 * Shows the audit-failure screen for a cash loan: an order description and a list of recommended
 * platforms, each of which opens in a web page when tapped. onCreate passes the intent's pageDesc
 * and pageRemark extras to CashLoanAuditFailPresenter and then requests the platforms. The
 * CashLoanTermsView methods below display whatever the presenter passes back. showImages builds
 * the adapter, and onItemClick reads the tapped ImageLink from that same adapter and opens its url
 * with its name as the title.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.CashLoanAuditFailPresenter;
import cn.caltelio.antifraud.CashLoanTermsView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.ImageLink;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import java.util.List;

public class CashLoanAuditFailActivity extends WalletBaseActivity<CashLoanAuditFailPresenter, CashLoanTermsView> implements AdapterView.OnItemClickListener,
        CashLoanTermsView {

    @BindView(R.id.recommend_platform_listView)
    ListView mRecommendPlatformListView;

    @BindView(R.id.order_desc_txt)
    TextView mOrderDescTxt;

    @BindView(R.id.recommend_platform_txt)
    TextView mRecommendPlatformTxt;

    /**
     * Set in showImages, which is also the only place that registers the item click listener, so
     * the adapter exists by the time onItemClick runs.
     */
    private RecommendPlatformAdapter recommendPlatformAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_audit_fail);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.title_cash_loan);

        // getStringExtra returns null for a missing extra, so the presenter can receive null for
        // either value.
        presenter.initData(getIntent().getStringExtra("pageDesc"), getIntent().getStringExtra("pageRemark"));

        presenter.requestPlatform();
    }

    @Override
    public void showImages(List<ImageLink> imgLinks) {
        // Makes the heading above the list visible once images arrive.
        mRecommendPlatformTxt.setVisibility(View.VISIBLE);

        recommendPlatformAdapter = new RecommendPlatformAdapter(this, imgLinks);
        mRecommendPlatformListView.setAdapter(recommendPlatformAdapter);
        mRecommendPlatformListView.setOnItemClickListener(this);
    }

    @Override
    public void showOrderRemark(String remark) {

    }

    @Override
    public void showOrderDesc(String orderDesc) {
        mOrderDescTxt.setText(orderDesc);
    }

    @Override
    protected Class<CashLoanAuditFailPresenter> getPresenterClass() {
        return CashLoanAuditFailPresenter.class;
    }

    @Override
    protected Class<CashLoanTermsView> getModelClass() {
        return CashLoanTermsView.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's own list, so the cast always matches what getView
        // displayed.
        ImageLink imageLink = (ImageLink) recommendPlatformAdapter.getItem(position);
        Bundle data = new Bundle();
        data.putString("title", imageLink.name);
        data.putString("web_url", imageLink.url);
        // Passes the platform's name and url under the title and web_url keys to the route string.
        startActivity("mmd://open?page=web", data);
    }

    /**
     * Adapter over the list it was given; each item's id is simply its position.
     */
    private class RecommendPlatformAdapter extends BaseAdapter {

        private Context mContext;
        private List<ImageLink> imgLinks;

        public RecommendPlatformAdapter(Context context, List<ImageLink> imgLinks) {
            this.mContext = context;
            this.imgLinks = imgLinks;
        }

        @Override
        public int getCount() {
            return imgLinks.size();
        }

        @Override
        public Object getItem(int position) {
            return imgLinks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call without using convertView; attachToRoot is false
            // because the ListView adds the row itself.
            View rootView =
                    LayoutInflater.from(mContext).inflate(R.layout.list_item_cash_loan_recommend_platform, parent, false);

            ImageLink imageLink = imgLinks.get(position);

            ImageView logoImg = (ImageView) rootView.findViewById(R.id.logo_img);
            TextView nameTxt = (TextView) rootView.findViewById(R.id.name_txt);

            // The same icon serves as the placeholder while loading and as the fallback when the
            // load fails.
            GlideUtil.with(mContext).load(imageLink.iconUrl).placeholder(R.drawable.icon_recomended_platform).error(
                    R.drawable.icon_recomended_platform).into(logoImg);

            nameTxt.setText(imageLink.name);

            return rootView;
        }
    }
}
