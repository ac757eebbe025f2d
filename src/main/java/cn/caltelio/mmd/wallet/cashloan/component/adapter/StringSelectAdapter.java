/*
 * Shows a list of plain strings, one TextView row each, built from the list_item_select layout.
 * Rows are created with the adapter's click listener, so item taps reach whatever listener the
 * base adapter holds.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.wallet.R;

public class StringSelectAdapter extends BaseRecyclerAdapter<String> {
    class SelectViewHolder extends ClickableViewHolder {
        TextView selectText;

        public SelectViewHolder(final View view, final OnItemClickListener listener) {
            super(view, listener);
            this.selectText = ((TextView) view.findViewById(R.id.select_txt));
        }
    }

    public StringSelectAdapter(final Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // The cast below holds because onCreateViewHolder only ever creates SelectViewHolder;
        // super is called first so the base adapter's own binding runs before the text is set.
        String s = this.getItems().get(position);
        ((SelectViewHolder)viewHolder).selectText.setText(s);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new SelectViewHolder(this.inflater.inflate(R.layout.list_item_select, parent, false), this.clickListener);
    }
}
