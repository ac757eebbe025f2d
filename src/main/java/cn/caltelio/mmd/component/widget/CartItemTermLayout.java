/*
 * A LinearLayout of term choices that uses each child's enabled state for single selection: the
 * clicked child is disabled to mark it selected, and the previously selected child is enabled
 * again. Each child needs an Integer tag equal to both its child index and its index in terms. The
 * listener receives the term text and its index.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class CartItemTermLayout extends LinearLayout {

    public interface OnTermClickListener {
        void onTermClick(String term, int position);
    }

    private List<String> terms;
    private int selectedIndex;

    private OnTermClickListener termClickListener;

    public CartItemTermLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartItemTermLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be an Integer, and it serves as both the child index and the index into
            // terms.
            int index = (Integer) view.getTag();
            if (termClickListener != null) {
                termClickListener.onTermClick(terms.get(index), index);
            }

            // A disabled child cannot be clicked again, so clicks only ever come from unselected
            // children. Example: with selectedIndex 0, clicking child 2 disables child 2, enables
            // child 0 and sets selectedIndex to 2.
            view.setEnabled(false);

            // selectedIndex starts at 0, so the first click enables child 0 again.
            CartItemTermLayout.this.getChildAt(selectedIndex).setEnabled(true);
            selectedIndex = index;
        }
    };

    public void setOnTermClickListener(OnTermClickListener listener) {
        this.termClickListener = listener;
    }
}
