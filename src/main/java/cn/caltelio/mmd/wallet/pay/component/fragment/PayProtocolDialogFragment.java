/*
 * Lists payment agreements in a vertical recycler view with divider lines and opens a tapped
 * agreement's title and description on a web page. On back, it asks the host to return to the
 * confirmation dialog. The list must be supplied through setAgreements before the view is created,
 * because initView hands the list held at that moment to a new adapter. The host is reached
 * through listener, which onAttach sets only when the host implements PayResultView.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.PayResultView;
import cn.caltelio.antifraud.PlaceholderPresenter;
import cn.caltelio.antifraud.SimpleView;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.component.adapter.AgreementAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayProtocolDialogFragment extends BaseMvpFragment<PlaceholderPresenter, SimpleView> implements SimpleView {

    @BindView(R.id.protocol_content_recycler_view)
    RecyclerView mRecyclerView;
    private PayResultView listener;
    private Unbinder unbinder;
    /**
     * Starts empty, so a view created before setAgreements shows no rows.
     */
    private List<AgreementBean> agreements = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PayResultView) {
            listener = (PayResultView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_fragment_pay_protocol_dialog, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getHostActivity(),
                DividerItemDecoration.VERTICAL);
        Resources resources = getHostActivity().getResources();
        divider.setDrawable(resources.getDrawable(R.drawable.wallet_shape_recycle_view_line_divider));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(divider);
        // The adapter is local, so later calls to setAgreements do not reach it.
        AgreementAdapter adapter = new AgreementAdapter(getHostActivity(), agreements);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnAgreementClickListener(new AgreementAdapter.OnAgreementClickListener() {
            @Override
            public void onAgreementClick(AgreementBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("data", bean.getDesc());
                // The web page receives the agreement's title and description under the keys
                // "title" and "data".
                startActivity("mmd://open?page=web", bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second onDestroyView from calling unbind again, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.dialog_back_layout)
    public void backClick() {
        // Asks the host to switch back to the confirmation dialog; this relies on listener having
        // been set in onAttach.
        listener.updateStatus("fragment_pay_confirm_dialog", "back_fragment");
    }

    @Override
    protected Class<PlaceholderPresenter> getPresenterClass() {
        return PlaceholderPresenter.class;
    }

    @Override
    protected Class<SimpleView> getModelClass() {
        return SimpleView.class;
    }

    public void setAgreements(List<AgreementBean> agreements) {
        // Replaces the reference rather than copying entries, so later changes to the caller's
        // list show through.
        this.agreements = agreements;
    }
}
