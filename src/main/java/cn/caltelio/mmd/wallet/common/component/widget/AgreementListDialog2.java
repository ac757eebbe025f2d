/*
 * Shows a list of agreements in a title-less dialog pinned to the bottom of the screen and
 * stretched to the full display width. The constructor stores the list, prepares the window, then
 * inflates the layout and binds an AgreementAdapter to that same list, so a row position maps
 * straight to an index of agreements. Tapping a row hands that agreement to the optional listener
 * and then closes the dialog, and the exit image or a touch outside also closes it.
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
import android.widget.TextView;

import cn.caltelio.antifraud.AgreementAdapter;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;

import java.util.List;


public class AgreementListDialog2 extends Dialog {


    private AgreementSelectListener listener;
    private ListView mListView;
    private TextView mTitleTxt;
    private AgreementAdapter adapter;
    private ImageView exitImg;

    private List<AgreementBean> agreements;

    public interface AgreementSelectListener {
        void onAgreementSelected(AgreementBean agreement);
    }

    /**
     * The list is kept by reference and read again on each row tap, so it must not shrink while
     * the dialog is showing.
     */
    public AgreementListDialog2(Context context, List<AgreementBean> agreements) {
        super(context);
        this.agreements = agreements;
        setupWindow();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
        initViews();
    }

    /**
     * requestWindowFeature has to run before setContentView in initViews, which is why this is
     * called first; the transparent background lets the layout draw its own shape.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);

    }



    private void initViews() {

        setContentView(R.layout.dialog_wallet_agreement_list);

        exitImg = (ImageView) findViewById(R.id.dialog_exit_img);
        exitImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                cancel();
            }
        });

        mListView = (ListView) findViewById(R.id.agreement_list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The listener is optional; with none set, a tap only closes the dialog.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    listener.onAgreementSelected(agreements.get(position));
                }
                cancel();
            }
        });
        mListView = (ListView) findViewById(R.id.agreement_list_view);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title);

        adapter = new AgreementAdapter(getContext(), agreements);
        mListView.setAdapter(adapter);

    }


    public AgreementListDialog2 setListener(AgreementSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public AgreementListDialog2 setTitle(String title) {
        mTitleTxt.setText(title);
        return this;
    }

    /**
     * Width is set here, once the window is attached, to the full screen width in pixels, e.g.
     * 1080 on a 1080-pixel-wide display.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels ;
        dialogWindow.setAttributes(lp);
    }

}
