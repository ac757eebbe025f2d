/*
 * Bottom dialog that lists agreements in a ListView through MallAgreementAdapter. Tapping a row
 * reports that row's agreement to the listener and closes the dialog, and the exit icon closes it
 * without a choice. The constructor sets the window size and content, binds views through
 * ButterKnife, and only then attaches listeners and the adapter, which need the bound fields.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.component.widget.CommonBottomDialog;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.mmd.mall.component.adapter.MallAgreementAdapter;

import java.util.List;

public class MallAgreementDialog extends CommonBottomDialog {
    @BindView(R2.id.dialog_exit_img)
    ImageView mExitImg;
    @BindView(R2.id.agreement_list_view)
    ListView mAgreementListView;

    private MallAgreementAdapter adapter;
    private List<AgreementBean> agreements;
    private OnAgreementSelectListener listener;

    public interface OnAgreementSelectListener {
        void onAgreementSelect(AgreementBean agreementBean);
    }

    public MallAgreementDialog(Context context, List<AgreementBean> agreements) {
        super(context);
        this.agreements = agreements;

        // The width matches the parent. The height is a fixed dimension, so longer lists
        // scroll inside the list view.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_900px));

        setContentView(R.layout.mall_dialog_agreement_list);
        ButterKnife.bind(this);
        bindListeners();
    }

    private void bindListeners() {
        mExitImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // cancel runs any cancel listener and then dismisses the dialog.
                cancel();
            }
        });
        mAgreementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position indexes the same list handed to the adapter, so row n reports
                    // agreements.get(n).
                    listener.onAgreementSelect(agreements.get(position));
                }
                // The dialog closes after any row tap, whether or not a listener was set.
                cancel();
            }
        });
        adapter = new MallAgreementAdapter(getContext(), agreements);
        mAgreementListView.setAdapter(adapter);
    }

    /**
     * Returns the dialog so the setter can be chained after the constructor.
     */
    public MallAgreementDialog setOnAgreementSelectListener(OnAgreementSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
