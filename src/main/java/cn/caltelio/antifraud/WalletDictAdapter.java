/*
 * RecyclerView adapter that lists dictionary entries by name and turns a tap into one call on a
 * SelectItemPresenter. Which call is made depends on the mHasSub mode fixed at construction. In
 * modes 8 and 9 it also depends on level and on whether the tapped entry has children. The adapter
 * owns its list and replaces it whole through setList, which rebinds every row.
 */
package cn.caltelio.antifraud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class WalletDictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SelectItemPresenter listener;
    /**
     * Mode set at construction that picks which listener method a tap calls, per the switch in
     * onBindViewHolder.
     */
    private int mHasSub;
    private List<WalletDictSearchBean> mList;
    /**
     * Read only in modes 8 and 9, where it can force the final-select call.
     */
    private int level;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ItemViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.select_txt);
        }
    }

    /**
     * Starts with an empty list; rows appear after setList.
     */
    public WalletDictAdapter(SelectItemPresenter walletSelectPresenter, int hasSub, int level) {
        this.mList = new ArrayList<>();
        this.listener = walletSelectPresenter;
        this.mHasSub = hasSub;
        this.level = level;
    }

    /**
     * One row layout for every view type; attachToRoot is false because RecyclerView adds the row
     * itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_select, viewGroup, false));
    }

    /**
     * Sets a fresh click listener on each bind; the entry is read from mList at tap time by the
     * bound position.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        String name = this.mList.get(i).getName();
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameText.setText(name);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Modes 1, 2, 3 and 10 each make one fixed call; 8 and 9 choose by level and by
                // the entry's isHasSub.
                switch (WalletDictAdapter.this.mHasSub) {
                    case 1:
                        WalletDictAdapter.this.listener.skipFromProvinceToCity(WalletDictAdapter.this.mList.get(i));
                        return;
                    case 2:
                        WalletDictAdapter.this.listener.skipFromCityToSchool(WalletDictAdapter.this.mList.get(i));
                        return;
                    case 3:
                        WalletDictAdapter.this.listener.goBackToCity(WalletDictAdapter.this.mList.get(i));
                        return;
                    case 8:
                        // Calls xjdJustSelectProvinceAndFinish when level is 1 or the entry has no
                        // children, else xjdSkipFromProvinceToCity. E.g. level 2 with an entry
                        // that has children takes the second call.
                        if (WalletDictAdapter.this.level == 1 || !WalletDictAdapter.this.mList.get(i).isHasSub()) {
                            WalletDictAdapter.this.listener.xjdJustSelectProvinceAndFinish(WalletDictAdapter.this.mList.get(i));
                            return;
                        } else {
                            WalletDictAdapter.this.listener.xjdSkipFromProvinceToCity(WalletDictAdapter.this.mList.get(i));
                            return;
                        }
                    case 9:
                        // Same rule with level 2: level 2 or no children calls
                        // xjdJustSelectCityAndGoBackToProvince, else xjdSkipFromCityToArea.
                        if (WalletDictAdapter.this.level == 2 || !WalletDictAdapter.this.mList.get(i).isHasSub()) {
                            WalletDictAdapter.this.listener.xjdJustSelectCityAndGoBackToProvince(WalletDictAdapter.this.mList.get(i));
                            return;
                        } else {
                            WalletDictAdapter.this.listener.xjdSkipFromCityToArea(WalletDictAdapter.this.mList.get(i));
                            return;
                        }
                    case 10:
                        WalletDictAdapter.this.listener.xjdGoBackFromAreaToCity(WalletDictAdapter.this.mList.get(i));
                        return;
                    default:
                        // Any other mode passes itself with the entry; e.g. mode 0 calls
                        // selectItemAndFinish(0, entry).
                        WalletDictAdapter.this.listener.selectItemAndFinish(WalletDictAdapter.this.mHasSub, WalletDictAdapter.this.mList.get(i));
                        return;
                }
            }
        });
    }

    /**
     * The id is the position, so it changes when the list is replaced.
     */
    public long getItemId(int i) {
        return i;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list object is not held.
     * Null or empty input leaves it empty, and every row is rebound.
     */
    public void setList(List<WalletDictSearchBean> list) {
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
