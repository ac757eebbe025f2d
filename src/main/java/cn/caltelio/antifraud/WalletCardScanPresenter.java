/*
 * Sends a base64 card photo for recognition and reports the outcome to a CardScanView. The result
 * array holds the card number at index 0 and the branch text at index 1. A card number rejected by
 * StringUtils.isNull counts as a failed scan. A failed scan or a server error also resets the scan
 * state, while a network failure only shows its toast.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

/**
 * 银行卡扫描
 */

public class WalletCardScanPresenter implements BasePresenter
{
	private final CardScanView mCardScanView;

	private final BankCardOcrRequest mWalletCardScanModel;

	public WalletCardScanPresenter(CardScanView cardScanView)
	{
		this.mCardScanView = cardScanView;
		this.mWalletCardScanModel = new BankCardOcrRequest();
	}


	/**
	 * Cancels a pending recognition request.
	 */
	@Override
	public void clear()
	{
		mWalletCardScanModel.cancelRecognizeRequest();
	}


	public void handleSubmitResult(String imgBase64)
	{
		mWalletCardScanModel.recognizeBankCard(imgBase64, new PusherStatusCallback<String[]>()
		{
			@Override
			public void onSuccess(String[] data, String message)
			{
				handleResult(data, message);
			}

			public void handleResult(String[] data, String message)
			{
				String cardNo = data[0];
				if (StringUtils.isNull(cardNo))
				{
					mCardScanView.showScanFailed();
					mCardScanView.resetScanState();
				}
				else
				{
					mCardScanView.showScanResult(cardNo, data[1]);
				}
			}

			@Override
			public void onError(String message, String responseCode)
			{
				mCardScanView.showToast(message);
				mCardScanView.resetScanState();
			}

			@Override
			public void onFailure(String errorMessage)
			{
				mCardScanView.showErrorNetworkToast(errorMessage);
			}

			@Override
			public void onStart()
			{
				mCardScanView.showScanLoading();
			}

			@Override
			public void onFinish()
			{
				mCardScanView.hideScanLoading();
			}

			@Override
			public void onStatusChecked()
			{
				mCardScanView.showErrorResponseSignToast();
			}

		});

	}
}
