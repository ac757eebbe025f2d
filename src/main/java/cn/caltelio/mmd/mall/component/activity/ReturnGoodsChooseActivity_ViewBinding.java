/*
 * Binds the choose screen's views by resource id for ButterKnife. Each view is cast to its field
 * type, and binding fails with the quoted field name if a view is missing. The money and goods
 * layouts also act as click targets, wired to onReturnMoneyClick and onReturnGoodsClick through
 * debounced listeners. unbind clears every field and both listeners, and it throws if called a
 * second time.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ReturnGoodsChooseActivity_ViewBinding implements Unbinder {
    private ReturnGoodsChooseActivity target;
    /**
     * These views are held only so that unbind can detach the listeners the constructor sets.
     */
    private View returnMoneyView;
    private View returnGoodsView;

    /**
     * Every view is looked up under the root view passed in. Each assignment writes one of the
     * activity's fields directly, so those fields must stay non-private and within this package.
     */
    public ReturnGoodsChooseActivity_ViewBinding(final ReturnGoodsChooseActivity returnGoodsChooseActivity, View view) {
        this.target = returnGoodsChooseActivity;
        returnGoodsChooseActivity.mMerchandiseImg = Utils.findRequiredViewAsType(view, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        returnGoodsChooseActivity.mMerchandiseNameTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        returnGoodsChooseActivity.mMerchandiseParamsTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_params_txt, "field 'mMerchandiseParamsTxt'", TextView.class);
        returnGoodsChooseActivity.mMerchandiseCountTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_count_txt, "field 'mMerchandiseCountTxt'", TextView.class);
        // return_money_layout is looked up once and used both as mReturnMoneyLayout and as the
        // target that calls onReturnMoneyClick.
        View findRequiredView = Utils.findRequiredView(view, R.id.return_money_layout, "field 'mReturnMoneyLayout' and method 'onReturnMoneyClick'");
        returnGoodsChooseActivity.mReturnMoneyLayout = Utils.castView(findRequiredView, R.id.return_money_layout, "field 'mReturnMoneyLayout'", RelativeLayout.class);
        this.returnMoneyView = findRequiredView;
        // The debouncing listener ignores further taps on any debounced view until the main thread
        // has run again, so a double tap sends only one type choice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                returnGoodsChooseActivity.onReturnMoneyClick();
            }
        });
        // The goods layout follows the same pattern: one lookup serves both the field and the
        // click target for onReturnGoodsClick.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.return_goods_layout, "field 'mReturnGoodsLayout' and method 'onReturnGoodsClick'");
        returnGoodsChooseActivity.mReturnGoodsLayout = Utils.castView(findRequiredView2, R.id.return_goods_layout, "field 'mReturnGoodsLayout'", RelativeLayout.class);
        this.returnGoodsView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                returnGoodsChooseActivity.onReturnGoodsClick();
            }
        });
        // The icon, name and description views of both option rows are plain field bindings with
        // no listeners attached.
        returnGoodsChooseActivity.mReturnMoneyIconImg = Utils.findRequiredViewAsType(view, R.id.return_money_icon_img, "field 'mReturnMoneyIconImg'", ImageView.class);
        returnGoodsChooseActivity.mReturnMoneyNameTxt = Utils.findRequiredViewAsType(view, R.id.return_money_name_txt, "field 'mReturnMoneyNameTxt'", TextView.class);
        returnGoodsChooseActivity.mReturnMoneyDescTxt = Utils.findRequiredViewAsType(view, R.id.return_money_desc_txt, "field 'mReturnMoneyDescTxt'", TextView.class);
        returnGoodsChooseActivity.mReturnGoodsIconImg = Utils.findRequiredViewAsType(view, R.id.return_goods_icon_img, "field 'mReturnGoodsIconImg'", ImageView.class);
        returnGoodsChooseActivity.mReturnGoodsNameTxt = Utils.findRequiredViewAsType(view, R.id.return_goods_name_txt, "field 'mReturnGoodsNameTxt'", TextView.class);
        returnGoodsChooseActivity.mReturnGoodsDescTxt = Utils.findRequiredViewAsType(view, R.id.return_goods_desc_txt, "field 'mReturnGoodsDescTxt'", TextView.class);
    }

    /**
     * Nulling target first makes this method single-use, so a second call reaches the throw.
     * Detaching both listeners drops the references to the activity that the anonymous classes
     * captured.
     */
    @Override
    public void unbind() {
        ReturnGoodsChooseActivity returnGoodsChooseActivity = this.target;
        if (returnGoodsChooseActivity != null) {
            this.target = null;
            returnGoodsChooseActivity.mMerchandiseImg = null;
            returnGoodsChooseActivity.mMerchandiseNameTxt = null;
            returnGoodsChooseActivity.mMerchandiseParamsTxt = null;
            returnGoodsChooseActivity.mMerchandiseCountTxt = null;
            returnGoodsChooseActivity.mReturnGoodsLayout = null;
            returnGoodsChooseActivity.mReturnMoneyLayout = null;
            returnGoodsChooseActivity.mReturnMoneyIconImg = null;
            returnGoodsChooseActivity.mReturnMoneyNameTxt = null;
            returnGoodsChooseActivity.mReturnMoneyDescTxt = null;
            returnGoodsChooseActivity.mReturnGoodsIconImg = null;
            returnGoodsChooseActivity.mReturnGoodsNameTxt = null;
            returnGoodsChooseActivity.mReturnGoodsDescTxt = null;
            this.returnMoneyView.setOnClickListener(null);
            this.returnMoneyView = null;
            this.returnGoodsView.setOnClickListener(null);
            this.returnGoodsView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
