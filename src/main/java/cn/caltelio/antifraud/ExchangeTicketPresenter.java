/*
 * Checks and redeems exchange codes through TicketsModel and reports the results to a PagerView.
 * checkTicketStatus reacts only to a true status, by showing the first page, and ignores every
 * other callback. exchangeTicket sends a code together with the current user's phone from
 * AppConfig, but only when the code is exactly LENGTH_MAX_CODE characters long. On success the
 * view switches to the tab number the server returns, and clear cancels pending requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.StringUtils;

public class ExchangeTicketPresenter implements BasePresenter{

    private static final int LENGTH_MAX_CODE = 16;

    private TicketsModel mTicketsModel;

    private PagerView mTicketsView;

    public ExchangeTicketPresenter(PagerView ticketsView){
        this.mTicketsView = ticketsView;
        mTicketsModel = new TicketsModel();
    }

    public void checkTicketStatus (String code) {
        // Codes that StringUtils.isNull flags are dropped before any request is made.
        boolean isValid = !StringUtils.isNull(code);
        if (!isValid) {
            return;
        }
        mTicketsModel.checkTicketStatus(code, new TicketsPresenter.TicketsCallback<Boolean>() {

            @Override
            public void onLoginRequired() {
            }

            @Override
            public void onDataReceived(Boolean aStatus) {
                onStatusReceived(aStatus);
            }

            @Override
            public void onNetworkError(String message) {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onServerError(String message) {
            }

            public void onStatusReceived(Boolean aStatus) {
                if (aStatus) {
                    mTicketsView.showFirstPage();
                }
            }
        });
    }

    @Override
    public void clear() {
        mTicketsModel.cancelRequests();
    }

    public void exchangeTicket(String code){
        int length = code.length();
        // Lengths 1 to 15 are rejected at once with the failure message. An empty code, or one
        // longer than 16, falls through both checks and does nothing.
        if (length > 0 && length < LENGTH_MAX_CODE) {
            mTicketsView.showExchangeFailed();
            return;
        }
        if (length == LENGTH_MAX_CODE) {
            mTicketsModel.exchangeTicket(code, AppConfig.getInstance().getUser().getPhone(),
                    new TicketsPresenter.TicketsCallback<Integer>() {

                        // This is set on success so that onLoadEnd leaves the load view up while
                        // the view moves to the returned tab. Every other outcome lets onLoadEnd
                        // finish it.
                        private boolean isSuccess = false;

                        @Override
                        public void onLoginRequired() {
                            mTicketsView.startToLoginTransToMainActivity();
                        }

                        @Override
                        public void onDataReceived(Integer aTab) {
                            onExchangeSucceeded(aTab);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            mTicketsView.showErrorNetworkToast(message);
                        }

                        @Override
                        public void onLoadStart() {
                            mTicketsView.showLoadView();
                        }

                        @Override
                        public void onLoadEnd() {
                            if (!isSuccess) {
                                mTicketsView.finishLoadView();
                            }
                        }

                        @Override
                        public void onServerError(String message) {
                            mTicketsView.showToast(message);
                        }

                        public void onExchangeSucceeded(Integer aTab) {
                            isSuccess = true;
                            mTicketsView.onTabSelected(aTab);
                        }
                    });
        }
    }
}
