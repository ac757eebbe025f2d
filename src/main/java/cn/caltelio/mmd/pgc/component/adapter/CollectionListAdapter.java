/*
 * Shows article cards in a RecyclerView and lets the user pick cards in an edit mode, for example
 * to remove them. Edit and selection state lives on each ArticleCard, not in the adapter. The bulk
 * methods rewrite both flags on every item and redraw the whole list, and bindItem reads the flags
 * back into the select image on each bind. A tap on that image flips the card's flag, redraws its
 * row and calls the SelectionListener, which must already be set because it is called with no null
 * check. getSelectedDocumentNos and removeByDocumentNos then read and drop the chosen cards by
 * document number.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.DateUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.model.bean.ArticleCard;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseRecyclerAdapter<ArticleCard> {
    private SelectionListener selectionListener;

    public CollectionListAdapter(Context context) {
        super(context);
    }

    private void bindItem(CollectionViewHolder holder, ArticleCard data, int position) {
        // A null holder or card leaves the recycled row showing whatever it last held.
        if (holder == null || data == null) {
            return;
        }
        GlideUtil.with(mContext)
                .load(data.getThumbnailUrl())
                .placeholder(R.drawable.pgc_shape_img_holder)
                .error(R.drawable.pgc_shape_img_holder)
                .dontAnimate()
                .centerCrop()
                .into(holder.mThumbImg);
        holder.mTimeTxt.setText(DateUtils.formatDateWithPattern(data.getCreateTime(), "yyyy.MM.dd"));
        holder.mTimeTxt.setTypeface(FontUtils.loadUniSansBookFont(mContext));
        holder.mTitleTxt.setText(data.getTitle());
        String articleType = data.getSubtitle();
        // Only the exact subtitle "video" shows the video marker; null or any other value hides
        // it. Both branches set visibility because holders are reused for other cards.
        if ("video".equals(articleType)) {
            holder.mVideoImg.setVisibility(View.VISIBLE);
        } else {
            holder.mVideoImg.setVisibility(View.GONE);
        }

        // Outside edit mode the select image is hidden. Inside it, the image's selected state
        // mirrors the card's flag, which SelectClickListener relies on when it toggles.
        if (data.isEditing()) {
            holder.mSelectImg.setVisibility(View.VISIBLE);
            if (data.isSelected()) {
                holder.mSelectImg.setSelected(true);
            } else {
                holder.mSelectImg.setSelected(false);
            }
        } else {
            holder.mSelectImg.setVisibility(View.GONE);
        }
        // A fresh listener is built on each bind, so the position it captures is refreshed
        // whenever the row is rebound, as happens after every notify call in this adapter.
        holder.mSelectImg.setOnClickListener(new SelectClickListener(holder.mSelectImg, position, data));
    }

    /**
     * Puts every card into edit mode with nothing selected; resetSelection does exactly the same.
     */
    public void enterEditMode() {
        for (ArticleCard data : getItems()) {
            data.setEditing(true);
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the document numbers of cards that are both in edit mode and selected, in list
     * order; the result is empty when nothing matches.
     */
    public ArrayList<Long> getSelectedDocumentNos() {
        ArrayList<Long> documentNoList = new ArrayList<>();
        for (ArticleCard data : getItems()) {
            if (data.isEditing() && data.isSelected()) {
                documentNoList.add(data.getDocumentNo());
            }
        }
        return documentNoList;
    }

    /**
     * Empties the backing list without any notify call, so the RecyclerView keeps its old rows
     * until the caller triggers a redraw.
     */
    public void clearItems() {
        getItems().clear();
    }

    public void resetSelection() {
        for (ArticleCard data : getItems()) {
            data.setEditing(true);
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both flags on every card, so every select image is hidden on the next bind.
     */
    public void exitEditMode() {
        for (ArticleCard data : getItems()) {
            data.setEditing(false);
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Also turns edit mode on, so select-all works even if enterEditMode was not called first.
     */
    public void selectAll() {
        for (ArticleCard data : getItems()) {
            data.setEditing(true);
            data.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pgc_layout_collection_list_item, parent, false);
        return new CollectionViewHolder(view, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        // The adapter position indexes the backing list directly: there is one row per card and a
        // single view type.
        ArticleCard data = getItems().get(position);
        bindItem(collectionViewHolder, data, position);
    }

    /** Puts the card back at its position and redraws that row. */
    private void updateItem(int position, ArticleCard item) {
        getItems().set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Cards outside edit mode are left unchanged. Unlike a tap on the select image, this does not
     * call the SelectionListener.
     */
    public void toggleSelection(ArticleCard item, int position) {
        if (item.isEditing()) {
            item.setSelected(!item.isSelected());
            updateItem(position, item);
        }
    }

    /**
     * Matching cards are gathered first and removed afterwards, because removing while iterating
     * the backing list would throw ConcurrentModificationException. Example: numbers [5, 9]
     * against cards 3, 5 and 7 remove only card 5; a number with no card is ignored.
     */
    public void removeByDocumentNos(ArrayList<Long> documentNoList) {
        ArrayList<ArticleCard> copyList = new ArrayList<>();
        for (ArticleCard data : getItems()) {
            for (Long documentNo : documentNoList) {
                if (documentNo == data.getDocumentNo()) {
                    copyList.add(data);
                }
            }
        }
        getItems().removeAll(copyList);
        notifyDataSetChanged();
    }


    public interface SelectionListener {
        void onSelectionChanged();
    }

    class SelectClickListener implements View.OnClickListener {
        private ImageView selectImg;
        private int position;
        private ArticleCard item;

        public SelectClickListener(ImageView view, int position, ArticleCard item) {
            this.selectImg = view;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            boolean isSelected;
            // The new state is taken from the image's current selected state, which bindItem keeps
            // equal to the card's flag.
            if (selectImg.isSelected()) {
                selectImg.setSelected(false);
                isSelected = false;
            } else {
                selectImg.setSelected(true);
                isSelected = true;
            }
            item.setSelected(isSelected);
            // Writes the card back and redraws just this row, which rebinds it and replaces this
            // listener.
            updateItem(position, item);
            selectionListener.onSelectionChanged();
        }
    }

    class CollectionViewHolder extends ClickableViewHolder {
        @BindView(R2.id.collection_list_select_img)
        ImageView mSelectImg;
        @BindView(R2.id.collection_list_item_img)
        ImageView mThumbImg;
        @BindView(R2.id.collection_list_item_video_img)
        ImageView mVideoImg;
        @BindView(R2.id.collection_list_item_title)
        TextView mTitleTxt;
        @BindView(R2.id.collection_list_item_time)
        TextView mTimeTxt;

        public CollectionViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            ButterKnife.bind(this, itemView);
        }
    }
}
