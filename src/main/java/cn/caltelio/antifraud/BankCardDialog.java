/*
 * Shows a full-width dialog at the bottom of the screen that lists bank cards with an "add card"
 * row after them. It closes when the exit image is tapped, when the area outside it is touched, or
 * after any row is clicked. The constructor copies the cards, falls back to the first card whose
 * getSelected() is true when no selection is passed, and appends a card with id 0. The adapter
 * receives the cards, the selection, the listener and this dialog, so it can cancel the dialog
 * after a click.
 */
package cn.caltelio.antifraud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class BankCardDialog extends Dialog {

	private ImageView     exitImg;
	private ListView      mListView;
	private BankCardAdapter adapter;

	/**
	 * This is the dialog's own list, so appending the add row leaves the caller's list unchanged.
	 */
	private List<WalletBankCardBean> cards = new ArrayList<>();

	private WalletBankCardBean selectedCard;

	private BankCardAdapter.OnBankCardSelectListener listener;

	public BankCardDialog(Context context,
			List<WalletBankCardBean> cards, WalletBankCardBean selectedCard,
			BankCardAdapter.OnBankCardSelectListener l) {

		super(context);

		this.cards.addAll(cards);
		this.selectedCard = selectedCard;
		if (this.selectedCard == null) {
			for (WalletBankCardBean item : cards) {
				if (item.getSelected()) {
					this.selectedCard = item;
					break;
				}
			}
		}
		this.listener = l;

		WalletBankCardBean addCard = new WalletBankCardBean();
		// The adapter treats id 0 as the add-card row, and because this entry is appended after
		// the real cards it shows as the last row.
		addCard.setCardId(0L);
		this.cards.add(addCard);

		// setupWindow calls requestWindowFeature, which must run before setupContent sets the
		// content view.
		setupWindow();

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.myDialogStyle);

		setupContent();
	}

	/**
	 * setupWindow
	 */
	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//	透明化背景
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		//	背景变暗
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		//	点击空白处消失
		setCanceledOnTouchOutside(true);
	}

	private void setupContent() {
		setContentView(R.layout.dialog_wallet_bank_card_list);
		exitImg = (ImageView) findViewById(R.id.dialog_exit_img);
		exitImg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				cancel();
			}
		});

		mListView = (ListView) findViewById(R.id.bank_card_list_view);
		adapter = new BankCardAdapter(getContext(), cards, selectedCard);
		if (listener != null) {
			adapter.setOnBankCardSelectListener(listener);
		}
		adapter.setDialog(this);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		//	弹出框的大小参数
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// The width is set here, after the window is attached, to the full screen width in pixels.
		wlp.width = metrics.widthPixels;
		window.setAttributes(wlp);
	}
}
