/*
 * Shows the sub-categories of one chosen category: a header row with the category image and title,
 * followed by one row per filter entry. setCategory rebuilds the item list. getItemViewType marks
 * position 0 as the header (type 1) and every later row as a filter (type 2). onCreateViewHolder
 * and onBindViewHolder pick the holder and bean class by that type. Taps on the header image or a
 * filter row go to the hosting activity, which must implement OnSubCategoryListener because it is
 * cast to that type on each click.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.CategoryHeadBean;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CategorySubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list mixing types. After setCategory, index 0 is a CategoryHeadBean and every later
     * index a MerchandiseTypeBean.Filter. Before that call the list is empty.
     */
    private List items = new ArrayList<>();
    private BaseMvpActivity activity;

    public CategorySubAdapter(BaseMvpActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        // Type 1 is returned only for position 0, so only that row gets the header layout. Every
        // other type gets a filter row.
        if (aViewType == 1) {
            return new HeadHolder(LayoutInflater.from(activity).inflate(R.layout.
                    mall_layout_subcategory_head, aParent, false));
        }
        return new ContentHolder(LayoutInflater.from(activity).inflate(R.layout.
                mall_layout_category_sub, aParent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aViewHolder, int aPosition) {
        if (getItemViewType(aPosition) == 1) {
            HeadHolder headHolder = (HeadHolder) aViewHolder;
            final CategoryHeadBean headBean = (CategoryHeadBean) (items.get(aPosition));
            headHolder.mItemTxt.setText(headBean.getTitle());
            GlideUtil.with(activity).load(headBean.getImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light)
                    .into(headHolder.mItemImage);
            headHolder.mItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the header's jump URL on as is. Nothing here checks it for null or
                    // empty.
                    OnSubCategoryListener subCategoryListener = (OnSubCategoryListener) activity;
                    subCategoryListener.onJumpUrlClick(headBean.getJumpUrl());
                }
            });
        } else {
            final ContentHolder contentHolder = (ContentHolder) aViewHolder;
            final MerchandiseTypeBean.Filter filterBean = (MerchandiseTypeBean.Filter) items.
                    get(aPosition);
            GlideUtil.with(activity).load(filterBean.getLabelLogo())
                    .placeholder(R.color.common_gray_light)
                    .error(R.color.common_gray_light).
                    into(contentHolder.mItemImage);
            contentHolder.mItemTxt.setText(filterBean.getLabelName());
            contentHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSubCategoryListener subCategoryListener = (OnSubCategoryListener) activity;
                    // 配置里面有头的引导图，所以需要-1.
                    subCategoryListener.onFilterClick(aPosition - 1);
                }
            });
        }
    }

    /**
     * Builds a fresh list rather than editing items, so the header always sits at index 0 with the
     * filters after it in their original order. The title is formatted into the
     * mall_category_title string resource. A category with no filters gives a list of one header
     * row.
     */
    public void setCategory(MerchandiseTypeBean aMerchandise) {
        CategoryHeadBean headBean = new CategoryHeadBean(aMerchandise.getLabelImgUrl(),
                aMerchandise.getJumpUrl(), activity.getString(R.string.mall_category_title,
                aMerchandise.getTitle()));
        List temp = new ArrayList();
        temp.add(headBean);
        temp.addAll(aMerchandise.getMerchandiseFilterList());
        items = temp;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a category with 4 filters gives 5 rows, of types 1, 2, 2, 2, 2.
        return position == 0 ? 1 : 2;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_img)
        ImageView mItemImage;
        @BindView(R.id.category_title_txt)
        TextView mItemTxt;

        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;
        @BindView(R.id.sub_category_img)
        ImageView mItemImage;
        @BindView(R.id.category_sub_name_txt)
        TextView mItemTxt;

        ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSubCategoryListener {
        void onJumpUrlClick(String url);

        void onFilterClick(int position);
    }
}
