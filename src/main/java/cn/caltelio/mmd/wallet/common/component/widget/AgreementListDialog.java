/*
 * Shows a list of agreements in a dialog anchored to the bottom of the screen and reports the
 * tapped one to a listener. The constructor sets up the window before it inflates the content,
 * then binds the list view to an adapter over the caller's list. Tapping the close image or any
 * row cancels the dialog; a row tap first passes the matching agreement to the listener if one is
 * set. The width is stretched to the screen once the window is attached.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.caltelio.antifraud.AgreementAdapter;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;

import java.util.List;

public class AgreementListDialog extends Dialog {

    private List<AgreementBean> agreements;
    private ImageView exitImg;
    private ListView mListView;

    private AgreementAdapter agreementAdapter;
    private OnAgreementSelectedListener listener;

    /**
     * The list is stored without copying, and the same list is given to the adapter, so row
     * positions index straight into it; row taps call get on it, so it must not be null.
     */
    public AgreementListDialog(Context context, List<AgreementBean> agreements) {
        super(context);
        this.agreements = agreements;
        initWindow();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
        initViews();
    }

    private void initWindow() {
        // requestWindowFeature only takes effect before content is set, which is why initWindow
        // runs ahead of initViews in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_wallet_agreement_list);
        exitImg = (ImageView)findViewById(R.id.dialog_exit_img);
        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mListView = (ListView)findViewById(R.id.agreement_list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional. The position indexes the same list the adapter shows,
                // so tapping the third row passes agreements.get(2).
                if (listener != null) listener.onAgreementSelected(agreements.get(position));
                cancel();
            }
        });
        mListView = (ListView)findViewById(R.id.agreement_list_view);
        agreementAdapter = new AgreementAdapter(getContext(), agreements);
        mListView.setAdapter(agreementAdapter);
    }

    /**
     * Returns this so the setter can be chained onto the constructor call.
     */
    public AgreementListDialog setOnAgreementSelectedListener(OnAgreementSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs once the window exists, so the width set here replaces the dialog's default width. For
     * example, on a screen 1080 pixels wide the dialog becomes 1080 pixels wide and its height is
     * unchanged.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public interface OnAgreementSelectedListener {
        void onAgreementSelected(AgreementBean agreement);
    }
}
