/*
 * Builds a configurable page as a recycler list of components, each drawn by a BaseComponentView
 * chosen by the type of its BaseComponentBean. When either the header flag or the footer flag is
 * on, one extra row of type 0 sits at position 0 and every component moves down by one.
 * getItemCount, getItemViewType, onBindViewHolder and addData all apply that same one-row offset.
 * The extra row holds both the network-error layout and the no-data layout, which are shown
 * according to hasHeader and hasFooter. setData replaces the components, addData adds to them, and
 * the channel page type only changes where addData inserts.
 */
package cn.caltelio.mmd.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.widget.BaseComponentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页组件适配器
 */
public class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<BaseComponentBean> mData = new ArrayList<>();
    /**
     * Read only by addData, where the value 2200 makes new components go in before the last
     * existing one.
     */
    private int mChannelPageType = 1;
    /**
     * Either flag adds the single status row; with both on there is still only one row, with both
     * layouts visible.
     */
    private boolean hasHeader, hasFooter;        // 控制网络错误布局和无数据布局是否显示
    /**
     * Attached only to the network-error layout, and only while hasHeader is set.
     */
    private View.OnClickListener clickListener;

    public ComponentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view;
        // Every case except 0 breaks to the cast below, so the root of each of those layouts must
        // be a BaseComponentView or a ClassCastException is thrown.
        switch (itemType) {
            case 6:
                view = inflater.inflate(R.layout.component_loop_message, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.component_big_loop_banner, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.component_middle_loop_banner, parent, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.component_small_loop_banner, parent, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.component_title, parent, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.component_action_4x1, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.component_action_5x1, parent, false);
                break;
            case 8:
                view = inflater.inflate(R.layout.component_small_cash_loan, parent, false);
                break;
            case 9:
                view = inflater.inflate(R.layout.component_big_cashloan, parent, false);
                break;
            case 10:
                view = inflater.inflate(R.layout.component_img_1x1, parent, false);
                break;
            case 11:
                view = inflater.inflate(R.layout.component_img_2x1, parent, false);
                break;
            case 12:
                view = inflater.inflate(R.layout.component_img_3x1, parent, false);
                break;
            case 24:
                view = inflater.inflate(R.layout.component_scroll_banner, parent, false);
                break;
            case 26:
                view = inflater.inflate(R.layout.component_flash_sale, parent, false);
                break;
            case 22:
                view = inflater.inflate(R.layout.component_merchandise_1x1, parent, false);
                break;
            case 25:
                view = inflater.inflate(R.layout.component_merchandise_scroll, parent, false);
                break;
            case 23:
                view = inflater.inflate(R.layout.component_article, parent, false);
                break;
            case 19:
                view = inflater.inflate(R.layout.component_start_pin_card, parent, false);
                break;
            case 20:
                view = inflater.inflate(R.layout.component_join_pin_card, parent, false);
                break;
            case 21:
                view = inflater.inflate(R.layout.component_hot_pin_card, parent, false);
                break;
            case 18:
                view = inflater.inflate(R.layout.component_store_list, parent, false);
                break;
            case 16:
                view = inflater.inflate(R.layout.component_pin_card_top_card, parent, false);
                break;
            case 13:
                view = inflater.inflate(R.layout.component_mall_top_card, parent, false);
                break;
            case 14:
                view = inflater.inflate(R.layout.component_cash_loan_top_card, parent, false);
                break;
            case 15:
                view = inflater.inflate(R.layout.component_insurance_top_card, parent, false);
                break;
            case 17:
                view = inflater.inflate(R.layout.component_beauty_clinic_top_card, parent, false);
                break;
            case 0:
                // 网络错误或无数据布局
                view = inflater.inflate(R.layout.component_net_error_or_no_data, parent, false);
                return new EmptyStateViewHolder(view);
            case 999:
                // 底部提示布局
                view = inflater.inflate(R.layout.component_bottom_tips, parent, false);
                break;
            // A component type with no layout here throws instead of showing an empty row.
            default:
                throw new IllegalStateException("HomeAdapter unknown itemViewType:" + itemType);
        }
        return new ComponentViewHolder((BaseComponentView) view);
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // Converts the adapter position to an index into mData: with the header on, adapter
        // position 3 binds mData.get(2). For type 0 the shifted value is not used.
        if (hasHeader || hasFooter) {
            position--; // 有添加Header或者Footer时，显示的item类型前移
        }
        if (itemType == 0) {// 网络错误或无数据布局
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;
            // Both layouts live in one row and are shown or hidden independently; with only the
            // footer on, the row shows just the no-data layout.
            emptyStateViewHolder.netErrorLayout.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
            if (hasHeader) {
                emptyStateViewHolder.netErrorLayout.setOnClickListener(clickListener);
            }
            emptyStateViewHolder.noDataLayout.setVisibility(hasFooter ? View.VISIBLE : View.GONE);
        } else {// 首页可选择的组件
            BaseComponentBean data = mData.get(position);
            ((ComponentViewHolder) holder).componentView.setData(data);
        }
    }

    /**
     * Notifies only on a real change, because toggling either flag changes the row count and
     * shifts every component's position.
     */
    public void setHeaderVisible(boolean visible) {
        if (hasHeader != visible) {
            hasHeader = visible;
            notifyDataSetChanged();
        }
    }

    public void setFooterVisible(boolean visible) {
        if (hasFooter != visible) {
            hasFooter = visible;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the status layouts: 5 components with the header on give 6 rows.
        if (hasHeader || hasFooter) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (hasHeader || hasFooter) {
            if (position == 0) {
                return 0;
            }
            // Other positions map back by one into the component list, and getType supplies the
            // view type that picks a layout.
            return mData.get(position - 1).getType();
        } else {
            return mData.get(position).getType();
        }
    }

    public void setChannelPageType(int channelPageType) {
        mChannelPageType = channelPageType;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the adapter; null clears the list.
     */
    public void setData(List<BaseComponentBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<BaseComponentBean> data) {
        // Null or empty input changes nothing and sends no notification.
        if (data != null && !data.isEmpty()) {
            int dataSize;
            int startPosition;
            if (mChannelPageType == 2200) {
                // 新数据插入到最后一个组件之前
                startPosition = mData.size() - 1;
                dataSize = data.size();
                mData.addAll(mData.size() - 1, data);
            } else {
                startPosition = mData.size();
                dataSize = data.size();
                mData.addAll(data);
            }
            // Adds one to the start when the status row sits at position 0, so index 4 becomes
            // adapter position 5.
            notifyItemRangeInserted(startPosition + (hasHeader || hasFooter ? 1 : 0), dataSize);
        }
    }

    /**
     * 网络错误或无数据的Item
     */
    public class EmptyStateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row; both visibilities are set again on every bind of the status row.
         */
        public View netErrorLayout;
        public View noDataLayout;

        public EmptyStateViewHolder(View view) {
            super(view);
            netErrorLayout = view.findViewById(R.id.layout_net_error);
            noDataLayout = view.findViewById(R.id.home_no_data_layout);
        }
    }

    /**
     * Wraps the root view itself, since that view is the component that receives setData.
     */
    public class ComponentViewHolder extends RecyclerView.ViewHolder {
        public BaseComponentView componentView;

        public ComponentViewHolder(BaseComponentView view) {
            super(view);
            componentView = view;
        }
    }

}
