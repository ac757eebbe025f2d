/*
 * Handles payment vouchers for an order: it fetches the history of uploaded vouchers, uploads new
 * voucher pictures as a multipart POST, and deletes local picture files. Both network calls go to
 * urlValue02 through OkHttpManager with caching off. Both relay onDisconnected to onStart,
 * onFailure to onFinish, a failed call to onFailure with its URL, and a JSON reply according to
 * its code. The history request is signed, and its reply is checked with SignUtil.verifySign
 * before parseHistoryList turns it into LoanProductInfo items with formatted amounts.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanProductInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherRequester {

    /**
     * Treats amount as hundredths and formats it with grouping and two decimals. For example,
     * 123456 becomes 1234.56 and prints as "1,234.56", and 5 prints as "0.05". A new DecimalFormat
     * is built on each call.
     */
    private String formatAmount(int amount) {
        DecimalFormat format = new DecimalFormat("###,##0.00");
        double money = (double) amount / 100;
        return format.format(money);
    }

    /**
     * Builds one LoanProductInfo per historyList entry, with the formatted amount, the date as tip
     * and the picList strings as options. A missing historyList gives an empty list.
     */
    private List<LoanProductInfo> parseHistoryList(JSONObject object) {
        List<LoanProductInfo> list = new ArrayList<>();

        JSONArray array = object.optJSONArray("historyList");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {

                // The try sits inside the loop, so an entry that is not an object is logged and
                // skipped while later entries are still read.
                try {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        LoanProductInfo info = new LoanProductInfo();
                        // optInt gives 0 for a missing amount, which formats as "0.00".
                        int amountFen = item.optInt("amount");
                        String amount = formatAmount(amountFen);
                        info.setAmount(amount);

                        String date = item.optString("date");
                        info.setTip(date);

                        List<String> pics = new ArrayList<>();
                        JSONArray picArray = item.optJSONArray("picList");
                        if (picArray != null) {
                            int size = picArray.length();
                            for (int j = 0; j < size; j++) {
                                String pic = picArray.optString(j);
                                pics.add(pic);
                            }
                        }
                        info.setOptions(pics);
                        list.add(info);
                    }
                } catch (JSONException e) {
                    DebugLogger.logError("parse json array error:" + e.getMessage());
                }

            }
        }
        return list;
    }

    public void cancelVoucherListRequest() {
        OkHttpManager.cancelRequest("request_voucher_list_tag");
    }

    public void cancelUploadVoucherRequest() {
        OkHttpManager.cancelRequest("upload_voucher_pics");
    }


    public void uploadCertificate(int amount, String orderNo, final List<LocalFileInfo> picList, final PusherStatusCallback<Void> callback) {

        // The form body holds only amount and orderNo besides the files.
        HashMap<String, Object> items = new HashMap<>();

        items.put("amount", amount);
        items.put("orderNo", orderNo);

        List<File> fileList = new ArrayList<>();
        // picList must not be null, because it is iterated directly. Paths that do not exist on
        // disk are dropped, and if none exist the request is still sent with an empty file list.
        for (LocalFileInfo info : picList) {
            File file = new File(info.getLocalPath());
            if (file.exists()) {
                fileList.add(file);
            }
        }

        // Connect, read and write timeouts are each 60000 ms, that is, one minute.
        OkHttpManager.postRequest(UrlConfig.urlValue02 + "certificate/uploadCertificate")
                .addParams(items)
                .addFiles("picList", fileList)
                .setCacheMode(CacheMode.NO_CACHE)
                .setTag("upload_voucher_pics")
                .setConnectTimeout(60000L)
                .setReadTimeout(60000L)
                .setWriteTimeout(60000L).execute(new JsonResponseHandler() {

            @Override
            public void onDisconnected(BaseRequest request) {

                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFailure(JSONObject throwable, Exception errorResponse) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {

                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // Success carries no data, so null is passed along with the code.
                        callback.onSuccess(null, code);
                    }

                } else {

                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

        });

    }

    /**
     * Deletes local files only for entries with no uri. Entries that have a uri are left alone, as
     * are entries with an empty local path. A null or empty list returns at once, and a failed
     * delete is ignored.
     */
    public void deleteVoucherFiles(List<LocalFileInfo> pictures) {
        if (pictures == null || pictures.size() <= 0) {
            return;
        }

        for (LocalFileInfo info : pictures) {
            if (info.getUri() == null || StringUtil.isNull(info.getUri())) {
                if (StringUtil.isEmpty(info.getLocalPath())) {
                    continue;
                }
                File file = new File(info.getLocalPath());
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    }

    /**
     * Deletes one file by path. An empty path or a file that does not exist does nothing, and the
     * delete result is not checked.
     */
    public void deleteFile(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void requestVoucherList(String orderNo, final PusherStatusCallback<List<LoanProductInfo>> callback) {

        HashMap<String, Object> items = new HashMap<>();
        items.put("orderNo", orderNo);

        // Asks for the first page only, with a page size of 100.
        items.put("pageNo", 1);
        items.put("pageSize", 100);

        // The timestamp is added before signParams so that it is signed, and the sign itself goes
        // in afterwards.
        items.put("timestamp", System.currentTimeMillis());
        items.put("sign", SignUtil.signParams(items));

        OkHttpManager.postRequest(UrlConfig.urlValue02 + "certificate/listHistory")
                .addParams(items)
                .setCacheMode(CacheMode.NO_CACHE)
                .setTag("request_voucher_list_tag").execute(new JsonResponseHandler() {

            @Override
            public void onDisconnected(BaseRequest request) {

                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFailure(JSONObject throwable, Exception errorResponse) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @SneakyThrows
            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                boolean validate = SignUtil.verifySign(response);
                if (!validate) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    // A blank content leaves object null, and then neither onSuccess nor onError
                    // is called for this reply.
                    JSONObject object = null;
                    if (!StringUtil.isNull(response.optString("content"))) {
                        object = new JSONObject(response.optString("content"));
                    }

                    // With no callback the list is not parsed at all.
                    if (null != object && callback != null) {

                        List<LoanProductInfo> list = parseHistoryList(object);
                        callback.onSuccess(list, code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

        });

    }


}
