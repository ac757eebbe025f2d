/*
 * Fills a ListView with bank card rows plus an "add card" row, and picks each row's type from the
 * card's id: an id of 0 means the add row. getView inflates a new row or reuses an old one, keeps
 * a holder in the view's tag and binds it. A card row shows a logo, a name and a number, and it is
 * highlighted when its id matches the selected card. Clicking a card row clears the highlight on
 * every tracked card holder, highlights the clicked row, records that card as selected and tells
 * the listener. Clicking any row then posts a cancel to the attached dialog.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor replaces this with the caller's list reference, so the adapter reads that
	 * list directly and every position indexes it.
	 */
	private List<WalletBankCardBean>bankCards = new ArrayList<>();
	/**
	 * May be null, and then no card row is highlighted until one is clicked.
	 */
	private WalletBankCardBean selectedCard;
	private BankCardDialog dialog;

	/**
	 * Holds card-row holders, added only when getView creates a new card row view; the click
	 * handler walks this list to clear old highlights.
	 */
	private List<BankCardViewHolder>bankCardViews = new ArrayList<>();

	public BankCardAdapter(Context context,List<WalletBankCardBean>bankCards,WalletBankCardBean selectedCard){
		this.mContext = context;
		this.bankCards = bankCards;
		this.selectedCard = selectedCard;
	}

	/**
	 * 监听
	 */
	public interface OnBankCardSelectListener{
		/**
		 * 选择银行卡
		 * @param card 银行卡
		 */
		void onBankCardSelected(WalletBankCardBean card);

		/**
		 * 添加银行卡
		 */
		void onAddCardClick();

	}

	/**
	 * Optional; while it is null, selection and add clicks skip the callback.
	 */
	private OnBankCardSelectListener listener;

	/**
	 * 监听
	 * @param l 监听
	 */
	public void setOnBankCardSelectListener(OnBankCardSelectListener l){
		this.listener = l;
	}

	/**
	 * 设置BankCardDialog
	 * @param dialog 钱包bankcarddialog
	 */
	public void setDialog(BankCardDialog dialog){
		this.dialog = dialog;
	}

	/**
	 * 绑定添加银行卡的View
	 * @param position 位置
	 * @param holder ViewHolder
	 */
	private void bindAddCardView(final int position,final AddCardViewHolder holder){

		// The add-card callback runs first and the dialog is closed after it; an add row never
		// changes selectedCard.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击添加银行卡的回调
				if(listener != null){
					listener.onAddCardClick();
				}
				if (dialog != null) {
					// post queues the cancel on the UI thread, so it runs after this click handler
					// returns rather than inside it.
					holder.layout.post(new Runnable() {
						@Override public void run() {
							dialog.cancel();
						}
					});
				}
			}
		});
	}

	/**
	 * 绑定银行卡的View
	 * @param position 位置
	 * @param holder holder
	 */
	private void bindBankCardView(final int position,final BankCardViewHolder holder) {
		// An IllegalArgumentException from the image load is logged and binding goes on, so the
		// name, number and highlight are still set.
		try {
			GlideUtil
					.with(mContext)
					.load(bankCards.get(position).getBigBankLogoImgUrl())
					.error(R.drawable.order_icon_default)
					.placeholder(R.drawable.order_icon_default)
					.centerCrop()
					.into(holder.mBankCardIconImg);
		} catch (IllegalArgumentException ex) {
			DebugLogger.logError("You cannot start a load for a destroyed activity.");
		}

		holder.mBankNameTxt.setText(bankCards.get(position).getBankName());
		holder.cardNumberTxt.setText(bankCards.get(position).getBankCardNo());

		// Row state is worked out again on every bind, because a reused row may still show the
		// highlight of the card it held before.
		if (selectedCard != null && bankCards.get(position).getCardId() == selectedCard.getCardId()) {
			holder.layout.setBackgroundColor(
					ContextCompat.getColor(mContext, R.color.common_layout_selected));
			holder.mSelectImg.setVisibility(View.VISIBLE);
		} else {
			holder.layout.setBackgroundColor(Color.WHITE);
			holder.mSelectImg.setVisibility(View.GONE);
		}
		// Each bind replaces the click listener with one that captures this position.
		holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Clicking the card that is already selected skips the update and the
					// callback, but the dialog is still cancelled below.
					if ((selectedCard == null) || (bankCards.get(position).getCardId() != selectedCard.getCardId()))
					{
						// Every tracked holder is reset before the clicked row is highlighted,
						// including rows that have since been reused for other cards.
						Iterator it = bankCardViews.iterator();
						while (it.hasNext()){
							BankCardViewHolder tmp = (BankCardViewHolder) it.next();
							if (tmp.layout != null) {
								tmp.layout.setBackgroundColor(Color.WHITE);
							}

							if (tmp.mSelectImg != null) {
								tmp.mSelectImg.setVisibility(View.GONE);
							}

								}
								BankCardViewHolder selectedHolder = holder;
								selectedHolder.layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_layout_selected));

					selectedHolder.mSelectImg.setVisibility(View.VISIBLE);
					// Stored so that later binds of any row highlight this card.
					selectedCard = bankCards.get(position);

					if (listener != null) {
						listener.onBankCardSelected(bankCards.get(position));
					}
				}
				// This runs on every click, whether or not the selection changed.
				if (dialog != null) {
					holder.layout.post(new Runnable() {
						@Override public void run() {
							dialog.cancel();
						}
					});
				}
			}
		});
	}

	public WalletBankCardBean getBankCard(int position) {
		return bankCards.get(position);
	}

	@Override
	public int getCount() {
		return bankCards.size();
	}

	@Override
	public Object getItem(int position) {
		return getBankCard(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a card when the list changes.
		return position;
	}

	/**
	 * 位置
	 * @param position 位置
	 * @return 0 银行卡, 1 添加银行卡
	 */
	@Override
	public int getItemViewType(int position) {
		// Example: the dialog appends a card with id 0L after the real cards, so with three real
		// cards, positions 0 to 2 return 0 and position 3 returns 1.
		return (bankCards.get(position).getCardId() == 0L) ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		if (view == null) {
			// A new row is inflated for its type and its holder is kept in the tag for reuse; card
			// holders are also added to bankCardViews.
			switch (type) {
				case 0:
					view = LayoutInflater.from(mContext).inflate(
							R.layout.listview_item_wallet_bank_card, parent,
							false);
					BankCardViewHolder holderA = new BankCardViewHolder(view);
					view.setTag(holderA);
					bindBankCardView(position, holderA);
					bankCardViews.add(holderA);
					break;
				case 1:
					view = LayoutInflater.from(mContext).inflate(
							R.layout.listview_item_wallet_add_bank_card, parent,
							false);
					AddCardViewHolder holderB = new AddCardViewHolder(view);
					view.setTag(holderB);
					bindAddCardView(position, holderB);
					break;
				default:
					break;
			}
		} else {
			// The recycled view has the same type as this position because getViewTypeCount
			// reports both types, so the tag cast matches.
			switch (type) {
				case 0:
					BankCardViewHolder holderA = (BankCardViewHolder) view.getTag();
					bindBankCardView(position, holderA);
					break;
				case 1:
					AddCardViewHolder holderB = (AddCardViewHolder) view.getTag();
					bindAddCardView(position, holderB);
					break;
				default:
					break;
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// This must cover both values getItemViewType returns, so the ListView keeps a separate
		// set of recycled views for each type.
		return 2;
	}

	/**
	 * Looks up the card row's child views once, when the row is inflated, so later binds do not
	 * search the layout again.
	 */
	class BankCardViewHolder{

		public RelativeLayout layout;
		public ImageView mBankCardIconImg;
		public TextView mBankNameTxt;
		public TextView cardNumberTxt;
		public ImageView mSelectImg;

		public BankCardViewHolder(View view){
			layout = (RelativeLayout) view.findViewById(R.id.list_item_layout);
			mBankCardIconImg = (ImageView) view.findViewById(R.id.bank_card_icon_img);
			mBankNameTxt = (TextView) view.findViewById(R.id.bank_card_name_txt);
			cardNumberTxt = (TextView) view.findViewById(R.id.bank_card_num_txt);
			mSelectImg = (ImageView) view.findViewById(R.id.bank_card_select_img);
		}

	}

	class AddCardViewHolder{

		public RelativeLayout layout;

		public AddCardViewHolder(View view){
			layout = (RelativeLayout) view.findViewById(R.id.add_card_item_layout);
		}

	}

}
