package cn.caltelio.antifraud;

/**
 * Withhold card form view: fills name and ID number, shows one message per invalid field, the
 * countdown and the agreement page.
 */
public interface CardInfoView extends BaseActivityView
{
	void setName(String name);

	void setIdNo(String idNo);

	void startCountdown();

	void showWithholdCard();

	void showNameInvalid();

	void showIdNoInvalid();

	void showPhoneInvalid();

	void openWebPage(String title, String data);

	void showGetCodeFirst();

	void setCodeButtonEnabled(boolean enabled);

	void showSubmitSuccess();
}
