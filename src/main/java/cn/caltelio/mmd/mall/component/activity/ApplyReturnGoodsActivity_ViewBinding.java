/*
 * ButterKnife binder for ApplyReturnGoodsActivity. The constructor looks up each required view
 * under the given root, casts it and stores it in the activity's fields. It also attaches
 * debouncing click listeners that call onAddPictureClick, onCommitClick and onReasonClick. It
 * keeps the three clicked views so that unbind can detach their listeners and null every field it
 * set; unbind may succeed only once.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ApplyReturnGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as the marker that the bindings are already cleared.
     */
    private ApplyReturnGoodsActivity target;
    private View addPictureView;
    private View commitView;
    private View reasonView;

    public ApplyReturnGoodsActivity_ViewBinding(ApplyReturnGoodsActivity target2, View source) {
        this.target = target2;
        // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or
        // the view has another type. The layout must therefore hold every id looked up here.
        target2.mAddPictureLayout = Utils.findRequiredViewAsType(source, R.id.add_picture_layout, "field 'mAddPictureLayout'", LinearLayout.class);
        target2.mBottomHintTxt = Utils.findRequiredViewAsType(source, R.id.bottom_hint_txt, "field 'mBottomHintTxt'", TextView.class);
        // Looked up once and used both as the field value and as the click source, so the
        // description string names both uses for its error text.
        View view = Utils.findRequiredView(source, R.id.add_picture_img, "field 'mAddPicImg' and method 'onAddPictureClick'");
        target2.mAddPicImg = Utils.castView(view, R.id.add_picture_img, "field 'mAddPicImg'", ImageView.class);
        this.addPictureView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap calls onAddPictureClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onAddPictureClick();
            }
        });
        target2.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recycler_view, "field 'mPicRecyclerView'", RecyclerView.class);
        target2.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        target2.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target2.mParamsTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_params_txt, "field 'mParamsTxt'", TextView.class);
        target2.mCountTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_count_txt, "field 'mCountTxt'", TextView.class);
        target2.mReturnReasonTxt = Utils.findRequiredViewAsType(source, R.id.return_reason_txt, "field 'mReturnReasonTxt'", TextView.class);
        target2.mReturnMoneyTxt = Utils.findRequiredViewAsType(source, R.id.return_money_txt, "field 'mReturnMoneyTxt'", TextView.class);
        target2.mReturnDesc = Utils.findRequiredViewAsType(source, R.id.return_desc_edit, "field 'mReturnDesc'", EditText.class);
        // The submit view both fills mCommitTxt, which setCommitAvailable recolors, and carries
        // the commit click.
        View view2 = Utils.findRequiredView(source, R.id.submit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
        target2.mCommitTxt = Utils.castView(view2, R.id.submit_txt, "field 'mCommitTxt'", TextView.class);
        this.commitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onCommitClick();
            }
        });
        // The reason row has no field; it serves only as the click target for onReasonClick.
        View view3 = Utils.findRequiredView(source, R.id.return_reason_layout, "method 'onReasonClick'");
        this.reasonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onReasonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyReturnGoodsActivity target2 = this.target;
        if (target2 != null) {
            // Cleared before anything else, so a second unbind finds null and reaches the
            // exception below.
            this.target = null;
            target2.mAddPictureLayout = null;
            target2.mBottomHintTxt = null;
            target2.mAddPicImg = null;
            target2.mPicRecyclerView = null;
            target2.mMerchandiseImg = null;
            target2.mMerchandiseNameTxt = null;
            target2.mParamsTxt = null;
            target2.mCountTxt = null;
            target2.mReturnReasonTxt = null;
            target2.mReturnMoneyTxt = null;
            target2.mReturnDesc = null;
            target2.mCommitTxt = null;
            // Removing the listeners stops these views from holding the activity through the
            // anonymous listener classes after unbinding.
            this.addPictureView.setOnClickListener(null);
            this.addPictureView = null;
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            this.reasonView.setOnClickListener(null);
            this.reasonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
