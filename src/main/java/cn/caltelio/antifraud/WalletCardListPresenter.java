/*
 * Loads the user's bank cards in pages of 10 and handles taps, withhold changes and unbinding.
 * requestPageCardList fills mCardListData and appends add-card entries from buildAddCardList when
 * the last page ends in a normal card (type 0) or when nothing was returned. handleCardItemClick
 * records the tapped index, and changeCardToWithhold and deleteBankCard then act on that index, so
 * both rely on a prior tap on a normal card. Response code 111 sends the user to login.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletCardListPresenter implements BasePresenter {

    private final CardListView mCardView;
    /**
     * Builds the add-card entries and makes the withhold and unbind calls; the list query itself
     * goes through the static queryBankCardList.
     */
    private final BankCardRequest mWalletCardModel;

    /**
     * Handed to the view through showCardList. On a reload it is replaced by the list the callback
     * received.
     */
    private List<WalletBankCardBean> mCardListData = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 on a reload and advanced only when a page comes back
     * non-empty.
     */
    private int mCurrentPage = 1;
    /**
     * With 1, tapping a normal card selects it; any other value opens the edit dialog.
     */
    private int mFromType = 0;
    /**
     * Stays -1 until a normal card is tapped outside selection mode.
     */
    private int mCurrentSelectCardBeanPosition = -1;

    private static final int PAGE_SIZE = 10;

    public WalletCardListPresenter(CardListView cardView) {
        this.mCardView = cardView;
        this.mWalletCardModel = new BankCardRequest();
    }

    /**
     * If append or show is true, loading restarts from page 1 and the list is replaced; if both
     * are false, the next page is loaded and added to the list. show also controls the load view
     * and is passed on to showCardList.
     */
    public void requestPageCardList(final boolean append, final boolean show) {
        // A load-more stops here when the normal card count is not a multiple of 10 and there are
        // at least two entries of type 1 or 2. With 13 normal cards, 13 % 10 is 3, so the last
        // page was short and there is nothing more to fetch.
        if (!append && getNormalCardCount() % PAGE_SIZE != 0 && hasAddAndTipCard()) {
            mCardView.showNoMoreCards();
            return;
        }
        if (!NetworkUtils.isNetworkConnected(mCardView.getActivity())) {
            mCardView.showNetworkError();
            return;
        }
        if (show || append) {
            mCurrentPage = 1;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("pageSize", PAGE_SIZE);
        param.put("pageNum", mCurrentPage);
        param.put("scene", "myCard");
        param.put("sign", SignUtil.signParams(param));

        BankCardRequest.queryBankCardList(param, new PusherStatusCallback() {

            // Fresh for each request, since each call creates a new callback.
            private boolean isLastPage = false;

            @Override
            public void onSuccess(Object data, String message) {
                handleCardList((List<WalletBankCardBean>) data, message);
            }

            public void handleCardList(List<WalletBankCardBean> walletBankCardBeanList, String message) {
                // The server message is compared with the page number before that number advances.
                // Requesting page 2 with message "2" marks the last page.
                isLastPage = String.valueOf(mCurrentPage).equals(message);
                if (walletBankCardBeanList != null && walletBankCardBeanList.size() > 0) {
                    // An empty page leaves the counter as it is, so the next load-more asks for
                    // the same page again.
                    mCurrentPage++;
                }
                // On a reload, the callback's list object itself becomes mCardListData.
                if (append || show) {
                    mCardListData = walletBankCardBeanList;
                } else {
                    mCardListData.addAll(walletBankCardBeanList);
                }
                // Add-card entries are appended only on the last page and only while the list
                // still ends in a normal card, so a repeated last page does not add them twice.
                if (isLastPage && mCardListData.size() > 0 && mCardListData.get(mCardListData.size() - 1).getItemType() == 0) {
                    mCardListData.addAll(mWalletCardModel.buildAddCardList());
                }
                // An empty result still shows the add-card entries.
                if (mCardListData.size() == 0) {
                    mCardListData.addAll(mWalletCardModel.buildAddCardList());
                }
                mCardView.showCardList(mCardListData, show);
            }

            @Override
            public void onFailure(String errorMessage) {
                mCardView.showErrorNetworkToast(errorMessage);
                // Errors and failures show only the add-card entries and leave mCardListData
                // unchanged.
                mCardView.showCardList(mWalletCardModel.buildAddCardList(), show);
            }

            @Override
            public void onError(String message, String respCode) {
                if (respCode.equals("111")) {
                    mCardView.startToLoginTransToMainActivity();
                    return;
                }
                mCardView.showToast(message);
                mCardView.showCardList(mWalletCardModel.buildAddCardList(), show);
            }

            @Override
            public void onStart() {
                if (show) {
                    mCardView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (show) {
                    mCardView.finishLoadView();
                }
            }

            @Override
            public void onStatusChecked() {
                mCardView.showErrorResponseSignToast();
            }
        });
    }

    public void initIntentData(int fromType) {
        this.mFromType = fromType;
    }

    /**
     * size() is tested first, so get(pos) is never reached on an empty list; otherwise pos must be
     * a valid index.
     */
    public void handleCardItemClick(int pos) {
        // Clicks on type 1 or 2 entries do nothing further. A type 1 entry or an empty list goes
        // to the add card screen.
        if (mCardListData.size() == 0 || mCardListData.get(pos).getItemType() == 1 || mCardListData.get(pos).getItemType() == 2) {
            if (mCardListData.size() == 0 || mCardListData.get(pos).getItemType() == 1) {
                mCardView.requestAddCard();
            }
            return;
        }
        // Selection mode hands the card back. Otherwise the index is kept for the edit dialog's
        // later actions.
        if (mFromType == 1) {
            WalletBankCardBean cardBean = mCardListData.get(pos);
            mCardView.selectCard(cardBean);
        } else {
            mCurrentSelectCardBeanPosition = pos;
            WalletBankCardBean cardBean = mCardListData.get(pos);
            mCardView.showCardEditDialog(cardBean);
        }
    }

    public void handleClickAddItem() {
        mCardView.openAddCard();
    }

    /**
     * Acts on the card tapped last. If its withhold protocol flag is set, the server is asked to
     * make it the withhold card; otherwise the view opens the withhold setting for it.
     */
    public void changeCardToWithhold() {
        WalletBankCardBean cardBean = mCardListData.get(mCurrentSelectCardBeanPosition);
        if (cardBean.isWithholdProtocolFlag()) {
            mWalletCardModel.setBankCardWithhold(cardBean.getCardId(), new PusherStatusCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    handleSuccess((String) data, message);
                }

                public void handleSuccess(String id, String message) {
                    // Reloads from page 1 with the load view, so the new withhold state is shown.
                    requestPageCardList(true, true);
                }

                @Override
                public void onFailure(String errorMessage) {
                    mCardView.finishLoadView();
                    mCardView.showErrorNetworkToast(errorMessage);
                }

                @Override
                public void onError(String message, String respCode) {
                    mCardView.finishLoadView();
                    if (respCode.equals("111")) {
                        mCardView.startToLoginTransToMainActivity();
                        return;
                    }
                    mCardView.showToast(message);
                }

                @Override
                public void onStart() {
                    mCardView.showLoadView();
                }

                // Left empty. The error paths close the load view themselves, and success starts a
                // reload whose callback shows and closes its own.
                @Override
                public void onFinish() {

                }

                @Override
                public void onStatusChecked() {
                    mCardView.finishLoadView();
                    mCardView.showErrorResponseSignToast();
                }
            });
        } else {
            mCardView.showWithholdSetting(cardBean);
        }
    }

    /**
     * Unbinds the card tapped last; with no tap yet (-1) it does nothing.
     */
    public void deleteBankCard() {
        if (mCurrentSelectCardBeanPosition == -1) {
            return;
        }
        WalletBankCardBean carBean = mCardListData.get(mCurrentSelectCardBeanPosition);
        mWalletCardModel.unbindBankCard(carBean.getCardId(), new PusherStatusCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((String) data, message);
            }

            public void handleSuccess(String gradeId, String message) {
                // The entry is removed from the list before the view is told, so the view's
                // position and the list agree.
                mCardListData.remove(mCurrentSelectCardBeanPosition);
                mCardView.onCardRemoved(mCurrentSelectCardBeanPosition);
            }

            @Override
            public void onError(String message, String respCode) {
                if (respCode.equals("111")) {
                    mCardView.startToLoginTransToMainActivity();
                    return;
                }
                mCardView.showToast(message);
            }

            @Override
            public void onFailure(String errorMessage) {
                mCardView.showErrorNetworkToast(errorMessage);
            }

            @Override
            public void onStart() {
                mCardView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCardView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mCardView.showErrorResponseSignToast();
            }
        });
    }


    /**
     * Counts type 0 entries only. requestPageCardList uses the count to tell whether the last
     * loaded page was full.
     */
    public int getNormalCardCount() {
        int count = 0;
        for (WalletBankCardBean bankCardBean : mCardListData) {
            if (bankCardBean.getItemType() == 0) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * True only with two or more entries of type 1 or 2; a single such entry gives false.
     */
    private boolean hasAddAndTipCard() {
        int count = 0;
        for (WalletBankCardBean bankCardBean : mCardListData) {
            if (1 == bankCardBean.getItemType() || 2 == bankCardBean.getItemType()) {
                count += 1;
            }
        }
        boolean hasAddAndTipCard = false;
        if (count > 1) {
            hasAddAndTipCard = true;
        }
        return hasAddAndTipCard;
    }


    private boolean checkHasWithholdCard() {
        for (WalletBankCardBean bankCardBean : mCardListData) {
            if (bankCardBean.isDefaultWithholdFlag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the pending card list request.
     */
    @Override
    public void clear() {
        mWalletCardModel.cancelBankCardListRequest();
    }
}
