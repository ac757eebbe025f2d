/*
 * Lists return reasons as plain text rows and reports the tapped reason string to an
 * OnReasonSelectedListener. onCreateViewHolder inflates list_item_return_reason into a
 * ReasonViewHolder. onBindViewHolder passes to bindView, which sets the text and the row's click
 * handler.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseReturnReasonAdapter extends RecyclerView.Adapter {
    /**
     * Never null. A null list from the constructor becomes an empty one; otherwise the caller's
     * list itself is kept.
     */
    private List<String> mData;
    private Context mContext;
    private LayoutInflater inflater;
    private OnReasonSelectedListener listener;

    public ChooseReturnReasonAdapter(Context context, List<String> aData) {
        mContext = context;
        if (aData == null) {
            mData = new ArrayList<>();
        } else {
            mData = aData;
        }
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aViewHolder, int aPosition) {
        bindView((ReasonViewHolder) aViewHolder, aPosition);
    }

    public void bindView(ReasonViewHolder aViewHolder, final int aPosition) {
        aViewHolder.mReasonTxt.setText(mData.get(aPosition));
        aViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The string is read again at click time using the position fixed at bind.
                    // With no listener set, the tap is ignored.
                    listener.onReasonSelected(mData.get(aPosition));
                }
            }
        });
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener aListener) {
        listener = aListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aPosition) {
        return createHolder(aParent, aPosition);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ReasonViewHolder createHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.list_item_return_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reason_txt)
        TextView mReasonTxt;
        /**
         * The item's root view, kept so the click handler covers the whole row rather than only
         * the text.
         */
        View rootView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String aReason);
    }
}
