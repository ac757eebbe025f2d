/*
 * Validates and submits a user nickname, and keeps the edit screen in step with the stored one.
 * Every method reads or writes the shared AppConfig user, uses the formatted phone number when no
 * nickname is set, and reports only through the NicknameView. Length is weighted: a char whose
 * UTF-8 form is one byte counts 1, any other counts 2, and the cap is 16. getUsefulNickName trims
 * live input to that cap and confirmNickname validates and sends it. A successful update writes
 * the new name to memory and to the session store before the view is closed.
 */
package cn.caltelio.antifraud;

import java.nio.charset.Charset;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.utillib.StringUtils;

public class NicknamePresenter implements PresenterContract {
    public static final String KEY_NICKNAME = "nickname";
    private NicknameView mView;
    private static final String UTF_8 = "UTF-8";
    private static final int NAME_MAX_LENGTH = 16;

    public NicknamePresenter(NicknameView view) {
        mView = view;
    }

    /**
     * Compares mBank with the current name, using the same phone fallback as getNickname. When
     * either is null or they are equal it calls disableSave; this method never enables saving.
     */
    public void checkNameChanged(String mBank) {
        String nickName = AppConfig.getInstance().getUser().getNickName();
        nickName = StringUtils.isNull(nickName) ? StringUtils.formatPhone(AppConfig.getInstance().getUser().getPhone()) : nickName;
        if(mBank == null || nickName == null || mBank.equals(nickName)) {
            mView.disableSave();
        }
    }

    @Override
    public void clear() {
        PersonalDataApi.cancelPersonalDataRequest();
    }

    /**
     * Sends the update only when the weighted length is 4 to 16 and the name has 2 to 20
     * characters from digits, letters, U+4E00 to U+9FA5, '-' and '_'. Otherwise showNicknameError is
     * called. nickname must not be null.
     */
    public void confirmNickname(final String nickname) {

        // getNickNameLength runs before the pattern. For example "ab" has weight 2 and is
        // rejected, while "中文" has weight 4 and 2 characters and passes.
        if (getNickNameLength(nickname) >= 4 && getNickNameLength(nickname) <= NAME_MAX_LENGTH && nickname.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5-_]{2,20}$")) {
            PusherStatusCallback requestCallback = new PusherStatusCallback() {

                public void onUpdated(String data, String msg) {
                    // The in-memory user is updated first so that saveSession persists the new
                    // name; finishWithNickname runs only after both steps.
                    AppConfig.getInstance().getUser().setNickName(nickname);
                    SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                    mView.finishWithNickname(nickname);
                }

                @Override
                public void onSuccess(Object object, String msg) {
                    // The success payload is cast to String, so a payload of any other type throws
                    // here; onUpdated never reads it.
                    onUpdated((String) object, msg);
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                }

                @Override
                public void onError(String errorMessage, String errorCode) {
                    if (errorCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorMessage);
                    }
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }

            };

            // The first argument differs per field: 0 for the nickname here, 1 in
            // WalletSetEmailPresenter and 2 in QqPresenter.
            PersonalDataApi.updatePersonalData(0, nickname, requestCallback);
        } else {
            mView.showNicknameError();
        }

    }

    /**
     * Adds 1 for each char that encodes to one UTF-8 byte and 2 for any other, so "ab中" gives 1 +
     * 1 + 2 = 4.
     */
    public int getNickNameLength(String keyWord) {
        char[] nickName = keyWord.toCharArray();
        int valueLength = 0;
        for (char name : nickName) {
            if (String.valueOf(name).getBytes(Charset.forName(UTF_8)).length == 1) {
                valueLength++;
            } else if (String.valueOf(name).getBytes(Charset.forName(UTF_8)).length > 1) {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    public void getNickname() {
        String nickName = AppConfig.getInstance().getUser().getNickName();
        nickName = StringUtils.isNull(nickName) ? StringUtils.formatPhone(AppConfig.getInstance().getUser().getPhone()) : nickName;

        mView.setNickname(nickName);
    }

    /**
     * Keeps the characters that match the single-character pattern and drops the others. It stops
     * before the weighted length would pass 16: for "abcdefghijklmno中" the fifteen letters reach
     * 15, 中 would make 17, so only the letters are kept. '*' passes this filter although
     * confirmNickname's pattern rejects it.
     */
    public void getUsefulNickName(String nickName) {
        StringBuilder operateNickName = new StringBuilder();
        char[] nickNameFirstOperate = nickName.toCharArray();
        int value = 0;

        for (char name : nickNameFirstOperate) {
            if (String.valueOf(name).matches("^[\\u4e00-\\u9fa5a-zA-Z0-9-_*]{1,5}$")) {
                if (value < NAME_MAX_LENGTH) {
                    if (String.valueOf(name).getBytes(Charset.forName(UTF_8)).length == 1) {
                        value++;
                    } else {
                        value += 2;
                    }
                    if (value > NAME_MAX_LENGTH) {
                        break;
                    }
                    operateNickName.append(name);
                } else {
                    break;
                }
            }
        }
        // The view is updated only when trimming changed the text, so unchanged input is not
        // written back.
        if(!operateNickName.toString().equals(nickName)){
            mView.setNickname(operateNickName.toString());
        }
    }

}
