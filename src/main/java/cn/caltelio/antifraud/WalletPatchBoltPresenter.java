/*
 * Manages the supplementary items of one order: it loads them, records the user's choice, text or
 * photo for each, and submits the result. handlePatchBoltData stores the order number and fills
 * mPatchBoltList, either from the given bean or from a signed request. Each click or input handler
 * first sets mCurrentPatchBoltBean. The later result paths (initSelection, submitPatchBoltPic,
 * handleInputItemTextChange) then go through updatePatchBoltList, which swaps that bean into the
 * list, redraws it and checks again whether every item has succeeded. submitPatchBolt sends the
 * key and valueId of each filled item together with a signature.
 */
package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补件页面中的各个补件项
 * 根据data数据，获取各个补件
 * 根据不同的各个补件选项情况，提交订单的补件信息
 */

public class WalletPatchBoltPresenter implements BasePresenter {

    /**
     * 补件的标识符列表
     */
    private List<String> mPatchCacheKeyList = new ArrayList<>();

    /**
     * Extra data passed unchanged to openSuningPatch when the BC001 item is clicked; it stays null
     * until setSuningPatchBean is called.
     */
    private SuningPatchBean mSuningPatchBean;

    /**
     * 当前点击操作的补件选项
     */
    private PatchBoltBean mCurrentPatchBoltBean;

    /**
     * 目标补件的列表
     */
    private List<PatchBoltBean> mPatchBoltList;

    /**
     * 订单号
     */
    private String mOrderNo;

    private final WalletPatchBoltView mWalletPatchBoltView;
    private final PatchBoltApi mWalletPatchBoltModel;

    public WalletPatchBoltPresenter(final WalletPatchBoltView walletPatchBoltView) {
        mWalletPatchBoltView = walletPatchBoltView;
        mWalletPatchBoltModel = new PatchBoltApi();
    }

    /**
     * 设置补件附加数据
     *
     * @param suningPatchBean 补件附加数据
     */
    public void setSuningPatchBean(final SuningPatchBean suningPatchBean) {
        mSuningPatchBean = suningPatchBean;
    }

    /**
     * 根据data数据，填充需要补件的列表
     *
     * @param patchBoltListBean 已返回的补件的data数据
     * @param orderNo           补件订单号
     */
    public void handlePatchBoltData(final PatchBoltListBean patchBoltListBean, final String orderNo) {
        // Stored before either branch, because openSuningPatch, openAddCard, the picture upload
        // and submitPatchBolt all read it later.
        mOrderNo = orderNo;
        if (patchBoltListBean != null) {
            mPatchBoltList = patchBoltListBean.getPatchBoltList();
            mWalletPatchBoltView.showBoltGroup(patchBoltListBean.getPatchMemo(), mPatchBoltList);
        } else {
            final Map<String, Object> patchBoltParamsMap = new HashMap<>(); // 根据订单号请求补件数据
            patchBoltParamsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            patchBoltParamsMap.put("orderNo", mOrderNo);
            // signParams runs before sign is added to the map, so it receives only timestamp and
            // orderNo.
            patchBoltParamsMap.put("sign", cn.caltelio.mmd.common.model.helper.SignUtil.signParams(patchBoltParamsMap));
            PatchBoltApi.requestPatchBoltData(patchBoltParamsMap, new PusherStatusCallback<PatchBoltListBean>() {
                @Override
                public void onSuccess(final PatchBoltListBean patchBoltListBean, final String message) {
                    // The list is filled only here or in the branch above, so any update or submit
                    // needs one of them to have run first.
                    mPatchBoltList = patchBoltListBean.getPatchBoltList();
                    mWalletPatchBoltView.showBoltGroup(patchBoltListBean.getPatchMemo(), mPatchBoltList);
                }

                @Override
                public void onError(final String message, final String code) {
                    // Code "111" sends the user to log in. Any other error, and a network failure,
                    // returns to showNetError.
                    if (code.equals("111")) {
                        mWalletPatchBoltView.startToLoginTransToMainActivity();
                    } else {
                        mWalletPatchBoltView.showToast(message);
                        mWalletPatchBoltView.showNetError();
                    }
                }

                @Override
                public void onStart() {
                    mWalletPatchBoltView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mWalletPatchBoltView.finishLoadView();
                }

                @Override
                public void onFailure(final String msg) {
                    mWalletPatchBoltView.showErrorNetworkToast(msg);
                    mWalletPatchBoltView.showNetError();
                }

                @Override
                public void onStatusChecked() {
                    mWalletPatchBoltView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * 点击图片选项
     *
     * @param patchBoltBean 被点击的item
     */
    public void handleClickPicItem(final PatchBoltBean patchBoltBean) {
        // Stored first so that a later submitPatchBoltPic uploads under this item's key and
        // updatePatchBoltList updates this item.
        mCurrentPatchBoltBean = patchBoltBean;
        // Only multi-image items record their key for deleteAgreementCache; a key is added once
        // however often it is clicked. Single-image items open the camera and record
        // nothing.
        if (patchBoltBean.getMaxImageCount() > 1) { //处理多图
            mWalletPatchBoltView.openUploadAgreement(patchBoltBean.getKey(), patchBoltBean.getTips(), patchBoltBean.getReminder(), patchBoltBean.getMaxImageCount());
            if (!mPatchCacheKeyList.contains(patchBoltBean.getKey())) {
                mPatchCacheKeyList.add(patchBoltBean.getKey());
            }
        } else { //处理单图
            mWalletPatchBoltView.openCamera();
        }
    }

    /**
     * 点击选择资料选项
     *
     * @param patchBoltBean 被点击的item
     */
    public void handleClickSelectItem(final PatchBoltBean patchBoltBean) {
        mCurrentPatchBoltBean = patchBoltBean;
        // BC001 and JS005 open their own screens with the order number. JS001, JS002 and JS003
        // open the common selector with 12, 20 and 8, the same numbers initSelection switches on.
        // Any other key only becomes the current item.
        if ("BC001".equals(mCurrentPatchBoltBean.getKey())) {
            mWalletPatchBoltView.openSuningPatch(mSuningPatchBean, mOrderNo);
        } else if ("JS005".equals(mCurrentPatchBoltBean.getKey())) {
            mWalletPatchBoltView.openAddCard(mOrderNo);
        } else {
            if ("JS001".equals(mCurrentPatchBoltBean.getKey())) {
                mWalletPatchBoltView.openCommonSelect(12, patchBoltBean.getTips());
            } else if ("JS002".equals(mCurrentPatchBoltBean.getKey())) {
                mWalletPatchBoltView.openCommonSelect(20, patchBoltBean.getTips());
            } else if ("JS003".equals(mCurrentPatchBoltBean.getKey())) { //居住地址
                mWalletPatchBoltView.openCommonSelect(8, patchBoltBean.getTips());
            }
        }
    }

    /**
     * type must be the number the selector was opened with, and a null result changes nothing.
     * With 12 or 20 the value becomes valueId directly; with 8 it is turned into address JSON; any
     * other type leaves valueId as it was. In every non-null case the item is then marked
     * successful, with the name as its shown text.
     */
    public void initSelection(final int type, final WalletDictSearchBean searchResultBean) {
        if (searchResultBean != null) {
            final String selectedNameResult = searchResultBean.getName();
            final String selectedValueResult = searchResultBean.getValue();
            switch (type) {
                case 12: //不需要解析名称，直接赋值
                case 20:
                    mCurrentPatchBoltBean.setValueId(selectedValueResult);
                    break;
                case 8: //居住地址，需要解析并且组装
                    parseLiveDistractData(selectedNameResult, selectedValueResult);
                    break;
                default:
                    break;
            }
            updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, selectedNameResult);
        }
    }

    /**
     * 解析居住地址，并且处理省市区联动
     *
     * @param areaName 以制表符分隔的省市区名称
     * @param areaId   区县编码
     */
    private void parseLiveDistractData(final String areaName, final String areaId) {
        String provinceName = "";
        String cityName = "";
        String districtName = "";
        String provinceId = "";
        String cityId = "";
        String districtId = "";
        // Names are split on tabs: "A\tB\tC" gives province A, city B and county C. Fewer than
        // three parts, as in "A\tB", put the whole string in provinceName and leave city and
        // county empty. A string made only of tabs yields no parts and leaves provinceName empty.
        final String[] resultsArray = areaName.split("\t");
        if (resultsArray.length >= 1) {
            provinceName = areaName;
            if (resultsArray.length >= 3) {
                provinceName = resultsArray[0];
                cityName = resultsArray[1];
                districtName = resultsArray[2];
            }
        }
        // Ids come from the leading digits of the county code: "123456" gives cityId "123400" and
        // provinceId "120000". A null code, or one shorter than six characters, leaves all three
        // ids empty.
        if (!StringUtils.isNull(areaId) && areaId.length() >= 6) {
            districtId = areaId;
            cityId = areaId.substring(0, 4) + "00";
            provinceId = areaId.substring(0, 2) + "0000";
        }
        // The JSON text itself becomes valueId, so submitPatchBolt sends it as this item's value.
        final JSONObject liveDistractObject = new JSONObject();
        try {
            liveDistractObject.put("province", provinceName);
            liveDistractObject.put("provinceId", provinceId);
            liveDistractObject.put("city", cityName);
            liveDistractObject.put("cityId", cityId);
            liveDistractObject.put("county", districtName);
            liveDistractObject.put("countyId", districtId);
        } catch (JSONException e) {
            DebugLogger.e("select live distract error !");
        }
        mCurrentPatchBoltBean.setValueId(liveDistractObject.toString());
    }

    /**
     * 选择了某个选项之后，开始更新整个补件列表源，此时需要检查一下补件选项是否都已经全部选择
     * 若都已选择，那么即可启动提交按钮
     *
     * @param status    当前的状态
     * @param inputText 取到的输入文字
     */
    public void updatePatchBoltList(final int status, final String inputText) {
        // The status set here is what checkConfirmStatus reads. inputText becomes the shown value,
        // not the submitted valueId.
        mCurrentPatchBoltBean.setPatchBlotStatus(status);
        mCurrentPatchBoltBean.setValue(inputText);
        final List<PatchBoltBean> tempPatchBoltList = new ArrayList<>();
        // Builds a new list in which every entry with the current key is replaced by
        // mCurrentPatchBoltBean and all other entries are kept. The current bean therefore ends up
        // in the list even when it is a different object with the same key.
        for (int i = 0; i < mPatchBoltList.size(); i++) {
            final PatchBoltBean patchBoltBean = mPatchBoltList.get(i);
            tempPatchBoltList.add(patchBoltBean.getKey().equals(mCurrentPatchBoltBean.getKey()) ? mCurrentPatchBoltBean : patchBoltBean);
        }
        // For PATCH_BOLT_TYPE_INPUT the view is not redrawn, but the stored list and the submit
        // button state are still updated.
        if (PatchBoltBean.PATCH_BOLT_TYPE_INPUT != mCurrentPatchBoltBean.getKeyType()) {
            mWalletPatchBoltView.showBolts(tempPatchBoltList);
        }
        // The stored list is swapped after the redraw, and checkConfirmStatus then reads the new
        // one.
        mPatchBoltList = tempPatchBoltList;
        checkConfirmStatus();
    }

    /**
     * 用户输入
     *
     * @param patchBoltBean 当前输入的item
     * @param inputText     取到的输入文字
     */
    public void handleInputItemTextChange(final PatchBoltBean patchBoltBean, final String inputText) {
        mCurrentPatchBoltBean = patchBoltBean;
        // Typed text is both the submitted valueId and, through updatePatchBoltList, the shown
        // value.
        mCurrentPatchBoltBean.setValueId(inputText);
        // Empty text marks the item failed, which disables submit until the item is filled again.
        updatePatchBoltList(StringUtils.isEmpty(inputText) ? PatchBoltBean.PATCH_BOLT_TYPE_STATUS_FAIL : PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, inputText);
    }

    /**
     * 检查是否可以提交操作
     */
    private void checkConfirmStatus() {
        // An empty list leaves isAllPassed true and so enables submit.
        boolean isAllPassed = true;
        for (final PatchBoltBean patchBoltBean : mPatchBoltList) {
            if (patchBoltBean.getPatchBlotStatus() != PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS) {
                isAllPassed = false;
                break;
            }
        }
        mWalletPatchBoltView.setPatchEnabled(isAllPassed);
    }

    /**
     * 删除缓存的补件图片
     */
    public void deleteAgreementCache() {
        // The key list holds only multi-image items opened through handleClickPicItem, so nothing
        // is cleared when none was opened.
        if (mPatchCacheKeyList.size() > 0) {
            AgreementPictureApi.clearAgreementPictures(mPatchCacheKeyList);
        }
    }

    /**
     * 删除本地文件
     *
     * @param filePath 文件路径
     */
    public void deleteFile(final String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                // file.delete() runs while the log text is built, so the deletion depends on this
                // line; its result is only written to the log.
                DebugLogger.d("method [deleteFile], where delete file on the path [" + filePath + "], and the result is [" + file.delete() + "]");
            }
        }
    }

    /**
     * 点击提交触发补件的上传，只提交已填写的补件项
     */
    public void submitPatchBolt() {
        // Without a network the view shows an error and nothing is sent.
        if (!mWalletPatchBoltView.checkNetworkOrShowError()) return;
        final JSONArray jsonArray = new JSONArray();
        for (final PatchBoltBean patchBoltBean : mPatchBoltList) {
            try {
                // Items whose valueId is null per StringUtils.isNull are left out, so only filled
                // items are submitted.
                if (!StringUtils.isNull(patchBoltBean.getValueId())) {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", patchBoltBean.getKey());
                    jsonObject.put("value", patchBoltBean.getValueId());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                DebugLogger.e("method [submitPatchBolt], where generate the jsonString to update, now a jsonException break out");
            }
        }
        final Map<String, Object> patchBoltMap = new HashMap<>();
        patchBoltMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        patchBoltMap.put("orderNo", mOrderNo);
        // Every double quote becomes a single quote: [{"key":"JS001","value":"x"}] is sent as
        // [{'key':'JS001','value':'x'}].
        patchBoltMap.put("fieldsInfo", jsonArray.toString().replaceAll("\"", "'"));
        // Signed after fieldsInfo is added, so signParams receives timestamp, orderNo and
        // fieldsInfo.
        patchBoltMap.put("sign", cn.caltelio.mmd.common.model.helper.SignUtil.signParams(patchBoltMap));
        mWalletPatchBoltModel.submitPatchInfo(patchBoltMap, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(final String data, final String message) {
                mWalletPatchBoltView.finishPatchBolt();
                // After a successful submit, the wallet is queried again with a null argument.
                WalletApi.queryWallet(null);
            }

            @Override
            public void onFailure(final String msg) {
                mWalletPatchBoltView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(final String message, final String code) {
                if (code.equals("111")) {
                    mWalletPatchBoltView.startToLoginTransToMainActivity();
                } else {
                    mWalletPatchBoltView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mWalletPatchBoltView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletPatchBoltView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletPatchBoltView.showErrorResponseSignToast();
            }
        });

    }

    /**
     * 上传补件图片，结束后删除本地文件
     *
     * @param uriImageString 图片文件路径
     */
    public void submitPatchBoltPic(final String uriImageString) {
        final File file = new File(uriImageString);
        // A missing file returns before any request or callback, so the item's status stays as it
        // was.
        if (!file.exists()) {
            return;
        }
        // Uploads under the key of the current item, which handleClickPicItem must have set.
        mWalletPatchBoltModel.uploadPatchPic(mOrderNo, mCurrentPatchBoltBean.getKey(), uriImageString, new RequestCallback<String>() {
            @Override
            public void onSuccess(final String data, final String message) {
                // A photo item records an empty shown value; only its status changes.
                updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, "");
            }

            @Override
            public void onFailure(final String msg) {
                updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_FAIL, "");
                mWalletPatchBoltView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(final String message, final String code) {
                updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_FAIL, "");
                mWalletPatchBoltView.showToast(message);
            }

            @Override
            public void onStart() {
                mWalletPatchBoltView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletPatchBoltView.finishLoadView();
                // The local file is removed in onFinish rather than in any one result branch.
                deleteFile(uriImageString);
            }
        });
    }

    @Override
    public void clear() {
        mWalletPatchBoltModel.cancelPatchBoltRequests();
    }
}
