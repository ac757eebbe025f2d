/*
 * Holds two contacts picked through the view and uploads them. Phone numbers are reduced to their
 * digits and a valid last-11 tail, and names have their spaces stripped. The commit button is
 * enabled once both names are set. The two contacts are then built into a JSON array and posted
 * through ContactApi with a timestamp and a signature. The request callbacks only drive the view
 * when state is 3; for any other state the upload runs with no feedback. clear cancels pending
 * contact requests.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.PhoneValidator;

/**
 * this class:button click logic
 * this class is MVP pattern mPresenter
 */
public class SelectContactPresenter implements BasePresenter {
    private final SelectContactView mSelectContactView;

    /**
     * Filled by handlePhoneNumberResult: request code 1 fills the first pair, any other code the
     * second.
     */
    private String mContactPhoneNumber1;
    private String mContactPhoneNumber2;
    private String mContactName1;
    private String mContactName2;

    /**
     * True until the first pick result arrives, so onFirstContactSelected fires once per
     * presenter, even when that first pick is rejected.
     */
    private boolean mFirstUploadContacts = true;

    public SelectContactPresenter(SelectContactView selectContactView) {
        this.mSelectContactView = selectContactView;
    }

    /**
     * keeps the digits of the picked phone number, at most the last 11,
     * returns null when they are no valid phone number
     */
    private String handlePhoneNumber(String originalPhoneNumber) {
        // Concatenates every run of digits, so "+86 139-0000-0000" becomes "8613900000000", 13
        // digits.
        Pattern phoneNumberPattern = Pattern.compile("(\\d+)");
        Matcher matcher = phoneNumberPattern.matcher(originalPhoneNumber);
        StringBuilder phoneNumberBuilder = new StringBuilder("");
        while (matcher.find()) {
            phoneNumberBuilder.append(matcher.group(1));
        }

        String phoneNumber = phoneNumberBuilder.toString();
        int length = phoneNumber.length();
        // Keeps the last 11 digits, so the 13-digit example becomes "13900000000". Input with no
        // digits leaves an empty string, which still goes to the validator.
        if (length > 11) {
            phoneNumber = phoneNumber.substring(length - 11);
        }
        return PhoneValidator.isMobileNumber(phoneNumber) ? phoneNumber : null;
    }

    /**
     * the commit button is enabled when both contact names are set
     */

    public void handleContactChanged() {
        boolean enableBtn = !TextUtils.isEmpty(mContactName1) && !TextUtils.isEmpty(mContactName2);
        mSelectContactView.setCommitEnabled(enableBtn);
    }

    /**
     * confirm contact information when you select contact
     */
    public void handlePhoneNumberResult(String originalPhoneNumber, final String contactName, int requestCode) {
        // A null or empty raw number skips parsing. That case, or a number the validator rejects,
        // shows the contact error and leaves the stored contact unchanged.
        String phoneNumber = TextUtils.isEmpty(originalPhoneNumber) ? null : handlePhoneNumber(originalPhoneNumber);
        if (TextUtils.isEmpty(originalPhoneNumber) || TextUtils.isEmpty(phoneNumber)) {
            mSelectContactView.showContactError();
        } else {
            if (requestCode == 1) {
                mContactPhoneNumber1 = phoneNumber;
                // The stored name has every space removed, but the view shows the name as picked.
                // contactName must not be null here, or replace throws.
                mContactName1 = contactName.replace(" ", "").trim();
                mSelectContactView.showFirstContact(contactName);
            } else {
                mContactPhoneNumber2 = phoneNumber;
                mContactName2 = contactName.replace(" ", "").trim();
                mSelectContactView.showSecondContact(contactName);
            }
        }
        if (mFirstUploadContacts) {
            mSelectContactView.onFirstContactSelected();
            mFirstUploadContacts = false;
        }
    }

    /**
     * commit the two selected contacts
     * contact json format:
     * {"name": "XX", "phoneNo": "177xxxxxxxx"}
     */
    public void commitRequest(int state) {
        // Returns with no message unless both names are set. The names are compared after space
        // stripping, so "A B" and "AB" count as the same contact and show the error.
        if (TextUtils.isEmpty(mContactName1) || TextUtils.isEmpty(mContactName2)) {
            return;
        }
        if (mContactName1.equals(mContactName2)) {
            mSelectContactView.showContactError();
            return;
        }
        JSONArray contactArray = new JSONArray();
        try {
            JSONObject firstContact = new JSONObject();
            firstContact.put("name", mContactName1);
            firstContact.put("phoneNo", mContactPhoneNumber1);
            JSONObject secondContact = new JSONObject();
            secondContact.put("name", mContactName2);
            secondContact.put("phoneNo", mContactPhoneNumber2);
            contactArray.put(firstContact);
            contactArray.put(secondContact);
        } catch (JSONException exception) {
            DebugLogger.logError("the method selectContactCommit has a JSONException.");
        }

        commitRequest(state, contactArray);
    }

    /**
     * commit the contacts
     * the contacts format like this:
     * [{"name": "XX", "phoneNo": "177xxxxxxxx"},{"name": "XX2", "phoneNo": "177xxxxxxx2"}]
     */
    public void commitRequest(final int state, final JSONArray jsonArray) {
        // The view checks connectivity and shows its own error when there is none.
        if (!mSelectContactView.checkNetworkOrShowError()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Timestamp and payload go in before signParams so the signature covers them. The "sign"
        // key is added afterwards and is not in the map while signing.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // State 3 sends the array under "contacts"; any other state sends it under
        // "mobilePhoneBook".
        map.put(state == 3 ? "contacts" : "mobilePhoneBook", jsonArray.toString());
        map.put("sign", SignUtil.signParams(map));
        // Every callback acts only when state is 3. On success it opens trade password setup,
        // error code "111" leads to login, and other errors toast the message.
        ContactApi.submitContacts("", state, map, new PusherStatusCallback() {
            @Override
            public void onSuccess(Object t, String message) {
                handleSuccess((String) t, message);
            }

            public void handleSuccess(String responseBean, String message) {
                if (state == 3) {
                    mSelectContactView.openTradePasswordSet();
                }
            }

            @Override
            public void onError(String message, String errorCode) {
                if (state == 3) {
                    if (errorCode.equals("111")) {
                        mSelectContactView.startToLoginTransToMainActivity();
                    } else {
                        mSelectContactView.showToast(message);
                    }
                }
            }

            @Override
            public void onStatusChecked() {
                if (state == 3) {
                    mSelectContactView.showToast(R.string.sign_error);
                }
            }

            @Override
            public void onFailure(String message) {
                if (state == 3) {
                    mSelectContactView.showErrorNetworkToast(message);
                }
            }

            @Override
            public void onStart() {
                if (state == 3) {
                    mSelectContactView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (state == 3) {
                    mSelectContactView.finishLoadView();
                }
            }
        });
    }

    @Override
    public void clear() {
        ContactApi.cancelContactRequests();
    }
}
