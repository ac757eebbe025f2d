package cn.caltelio.antifraud;

/**
 * Cardholder form view: fills name and ID number and shows one message per invalid field.
 */
public interface CardInfoView extends BaseActivityView
{
	void setName(String name);

	void setIdNo(String idNo);

	void showCardNoInvalid();

	void showIdNoInvalid();

	void showPhoneInvalid();

	void showCardExists();

	void showAgreementUnchecked();

	void showMessage(String title, String message);

	void hideKeyboard();

	void setCodeButtonEnabled(boolean enabled);

	void showSubmitSuccess();
}
