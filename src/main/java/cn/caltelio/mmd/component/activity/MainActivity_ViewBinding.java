/*
 * Looks up MainActivity's bottom bar and guide image in the given root view, assigns them to the
 * activity's fields and sends guide-image clicks to onBeginnersImgClick; unbind clears all of it.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.widget.BottomNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View beginnersImgView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mBottomNaviBar = Utils.findRequiredViewAsType(source, R.id.bottom_navi_bar, "field 'mBottomNaviBar'", BottomNavigationBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.main_beginners_img, "field 'mBeginnersImg' and method 'onBeginnersImgClick'");
        target.mBeginnersImg = Utils.castView(view, R.id.main_beginners_img, "field 'mBeginnersImg'", ImageView.class);
        beginnersImgView = view;
        // ButterKnife's debouncing listener drops a click that arrives while the previous one is
        // still being handled, so a quick double tap does not advance the guide twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBeginnersImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNaviBar = null;
        target.mBeginnersImg = null;

        beginnersImgView.setOnClickListener(null);
        beginnersImgView = null;
    }
}
