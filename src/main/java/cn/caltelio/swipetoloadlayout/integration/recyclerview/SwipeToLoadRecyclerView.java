/*
 * Builds a pull-to-refresh and load-more container around a RecyclerView that it creates itself.
 * The constructor reads a background color, an indicator color and header and footer heights from
 * the SwipeToLoadRecyclerView styleable. It then adds three children in order: a wallet-style
 * header, the RecyclerView and a wallet-style footer. The header and footer get the background
 * color, and their WalletRefreshView gets the indicator color. Callers reach the list only through
 * getRecyclerView.
 */
package cn.caltelio.swipetoloadlayout.integration.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.swipetoloadlayout.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.swipetoloadlayout.integration.wallet.WalletRefreshView;

public class SwipeToLoadRecyclerView extends SwipeToLoadLayout {
    private RecyclerView mRecyclerView;

    private int swipeColor;
    private int headerHeight;
    private int footerHeight;

    private View headerView;
    private View footerView;
    private LayoutInflater inflater;

    public SwipeToLoadRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        setSwipeStyle(0);

        // Attributes are read before initViews because initHeader and initFooter read
        // backgroundColor, swipeColor and the two heights; built earlier, they would get zeroes.
        // The height defaults come from the header_height and footer_height dimension resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeToLoadRecyclerView, defStyleAttr, 0);

        try {
            // backgroundColor is not declared in this class, so it is a field inherited from
            // SwipeToLoadLayout; the value set here is later applied to both the header and the
            // footer.
            backgroundColor = typedArray.getColor(R.styleable.SwipeToLoadRecyclerView_swipe_background, 0xFFFFFFFF);
            swipeColor = typedArray.getColor(R.styleable.SwipeToLoadRecyclerView_swipe_color, 0xFF444444);
            headerHeight = typedArray.getDimensionPixelSize(R.styleable.SwipeToLoadRecyclerView_header_height, context.getResources().getDimensionPixelSize(R.dimen.header_height));
            footerHeight = typedArray.getDimensionPixelSize(R.styleable.SwipeToLoadRecyclerView_footer_height, context.getResources().getDimensionPixelSize(R.dimen.footer_height));
        } finally {
            // Recycling sits in finally so the TypedArray is returned even if one of the lookups
            // throws.
            if(typedArray != null) {
                typedArray.recycle();
            }
        }
        initViews();
    }

    private void initRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, lp);
    }

    private void initHeader() {
        // Inflated with attachToRoot false so the view comes back unattached and addView can give
        // it the layout params built below; the cast expects the layout to hold a
        // WalletRefreshView under this id.
        headerView = inflater.inflate(R.layout.swipe_to_load_wallet_header, this, false);
        headerView.setBackgroundColor(backgroundColor);
        WalletRefreshView headerWalletRefreshView = (WalletRefreshView) headerView.findViewById(R.id.swipe_to_load_wallet_refresh_view);
        headerWalletRefreshView.setRefreshColor(swipeColor);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height is replaced by the fixed pixel height from the attributes, so
        // the header is headerHeight tall whatever its content.
        lp.height = headerHeight;
        addView(headerView, lp);
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.swipe_to_load_wallet_footer, this, false);
        footerView.setBackgroundColor(backgroundColor);
        // The footer layout uses its own id, swipe_to_load_wallet_load_view, not the header's.
        WalletRefreshView footerWalletRefreshView = (WalletRefreshView) footerView.findViewById(R.id.swipe_to_load_wallet_load_view);
        footerWalletRefreshView.setRefreshColor(swipeColor);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = footerHeight;
        addView(footerView, lp);
    }

    /**
     * The call order fixes the child order: header first, list second, footer last.
     */
    private void initViews() {
        initHeader();
        initRecyclerView();
        initFooter();
    }

    /**
     * Not null once construction finishes, because every constructor path ends in initViews.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
