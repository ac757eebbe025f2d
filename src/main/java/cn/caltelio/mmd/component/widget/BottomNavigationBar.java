/*
 * A FrameLayout bottom bar with left, right and center image tabs. The left and right tabs are
 * mutually exclusive through their selected state, and the center tab is a plain action. The
 * constructor reads optional drawables from styled attributes and inflates bottom_navi_bar into
 * itself. onFinishInflate then finds the tabs, applies the drawables and selects the left tab. Tab
 * changes, whether clicked or called in code, are reported to the OnOperationSelectedListener.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.caltelio.antifraud.R;

public class BottomNavigationBar extends FrameLayout implements View.OnClickListener {
    private Drawable leftIcon;
    private Drawable rightIcon;
    private Drawable centerBackground;
    private ImageView leftTab;
    private ImageView rightTab;
    private ImageView centerTab;

    public interface OnOperationSelectedListener {
        void onLeftSelected();

        void onRightSelected();

        void onCenterSelected();
    }

    private OnOperationSelectedListener operationListener;


    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet set, int defStyle) {
        // The drawables are read into fields here and applied in onFinishInflate. The TypedArray
        // must be recycled only after all reads.
        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.BottomNavigationBar, defStyle, 0);
        if (a.hasValue(1)) {
            leftIcon = a.getDrawable(1);
        }

        if (a.hasValue(2)) {
            rightIcon = a.getDrawable(2);
        }

        if (a.hasValue(0)) {
            centerBackground = a.getDrawable(0);
        }

        a.recycle();

        // Inflates the tab layout as children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_navi_bar, this, true);
    }

    /**
     * Unlike a click on the left tab, this notifies the listener even when the left tab is already
     * selected. The null checks cover a bar built in code, where onFinishInflate does not run and
     * the tabs stay null.
     */
    public void selectLeftTab() {
        if (leftTab != null) {
            leftTab.setSelected(true);
        }

        if (rightTab != null) {
            rightTab.setSelected(false);
        }

        if (operationListener != null) {
            operationListener.onLeftSelected();
        }
    }

    public void selectRightTab() {
        if (rightTab != null) {
            rightTab.setSelected(true);
        }

        if (leftTab != null) {
            leftTab.setSelected(false);
        }

        if (operationListener != null) {
            operationListener.onRightSelected();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tab_left == id) {
            // Tapping the tab that is already selected returns early, so the listener fires only
            // when the selection changes.
            if (leftTab.isSelected()) {
                return;
            }

            leftTab.setSelected(true);
            rightTab.setSelected(false);

            if (operationListener != null) {
                operationListener.onLeftSelected();
            }

        } else if (R.id.tab_right == id) {
            if (rightTab.isSelected()) {
                return;
            }

            rightTab.setSelected(true);
            leftTab.setSelected(false);

            if (operationListener != null) {
                operationListener.onRightSelected();
            }
        } else if (R.id.tab_center == id) {
            // The center tab has no selected state, so every tap notifies the listener.
            if (operationListener != null) {
                operationListener.onCenterSelected();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftTab = (ImageView) findViewById(R.id.tab_left);
        leftTab.setOnClickListener(this);

        rightTab = (ImageView) findViewById(R.id.tab_right);
        rightTab.setOnClickListener(this);

        centerTab = (ImageView) findViewById(R.id.tab_center);
        centerTab.setOnClickListener(this);

        if (leftIcon != null) {
            leftTab.setImageDrawable(leftIcon);
        }

        if (rightIcon != null) {
            rightTab.setImageDrawable(rightIcon);
        }

        if (centerBackground != null) {
            centerTab.setBackground(centerBackground);
        }

        // Runs during inflation, which is normally before any listener is set, so this first
        // selection usually notifies no one.
        selectLeftTab();
    }

    public void setOnOperationSelectedListener(OnOperationSelectedListener listener) {
        this.operationListener = listener;
    }
}
