/*
 * Bottom dialog that lists strings in a vertical RecyclerView and marks one as selected. Tapping a
 * row stores its position, rebinds every row so only that one shows the highlight colour and the
 * select image, then tells the optional listener. The close image dismisses the dialog, and on
 * attach the window is stretched to full width with a fixed height from a dimension resource.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.R;

import java.util.List;

public class SelectDialog extends CommonBottomDialog {

    private final Context mContext;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedIndex = -1;
    private SelectAdapter adapter;
    private OnItemSelectListener itemSelectListener;
    private RecyclerView mRecyclerView;
    private TextView titleView;

    public SelectDialog(Context context, List<String> items) {
        super(context);
        setContentView(R.layout.common_select_dialog_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.dialog_recycler_view);
        titleView = (TextView) findViewById(R.id.dialog_title);
        findViewById(R.id.dialog_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Has to be set before setItems, which builds the adapter and layout manager from
        // mContext.
        mContext = context;
        setItems(items);
    }

    private void setItems(List<String> items) {
        adapter = new SelectAdapter(mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.replaceAll(items);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                // Rebinding every row clears the highlight from the previously chosen one.
                adapter.notifyDataSetChanged();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position);
                }
            }
        });
    }

    public SelectDialog setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only stores the index; rows show it the next time they are bound.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the window exists, so the layout size applies to the shown dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_820px));
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Inner class, so binding reads the dialog's selectedIndex and mContext directly.
     */
    class SelectAdapter extends BaseRecyclerAdapter<String> {

        public SelectAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.common_select_item, parent, false);
            return new SelectItemViewHolder(view, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String name = getItems().get(position);
            SelectItemViewHolder viewHolder = (SelectItemViewHolder) holder;
            viewHolder.mCouponNameTxt.setText(name);
            // The row at selectedIndex gets the yellow colour and a visible select image; every
            // other row gets the black colour and a hidden image.
            viewHolder.mCouponNameTxt.setTextColor(
                    mContext.getResources().getColor(position == selectedIndex ? R.color.common_yellow_dark : R.color
                            .common_black_dark));
            viewHolder.mCouponSelectImg.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        }

        class SelectItemViewHolder extends ClickableViewHolder {
            TextView mCouponNameTxt;
            ImageView mCouponSelectImg;

            public SelectItemViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView, listener);
                mCouponNameTxt = (TextView) itemView.findViewById(R.id.name_txt);
                mCouponSelectImg = (ImageView) itemView.findViewById(R.id.select_img);
            }
        }
    }
}
