/*
 * Fetches one page of income or withdrawal detail over HTTP and flattens the nested month and day
 * JSON into one mixed-type list for a paged view. requestDetail picks the endpoint and cancel tag
 * from isIncome, and parseResponse hands the "content" object to parseIncomeList or
 * parseWithdrawList. Handler events are forwarded to the VtCallback. Both parsers share the
 * lastMonth field, so pages must be requested in order with first set on the opening page, and
 * switching between the two kinds needs a new first page.
 */
package cn.caltelio.antifraud;

import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.talent.model.bean.BankCardBean;
import cn.caltelio.mmd.talent.model.bean.GiftOrderBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackerDetailRequest {
    /**
     * Month label of the last header added. It carries over between pages, so a month split across
     * a page boundary gets only one header. Either parser resets it to "" on a first page.
     */
    private String lastMonth;

    // The first page starts with a summary entry; a month header is added whenever the month changes.
    private List parseIncomeList(boolean first, JSONObject json) {
        // Elements are untyped and in display order: a String[] summary, String month headers and
        // GiftOrderBean rows.
        List list = new ArrayList();
        if (json != null) {
            JSONArray monthList = json.optJSONArray("incomeDetailList");
            if (first) {
                this.lastMonth = "";
                // Summary pair: index 0 is the formatted accumulatedAmount and index 1 the
                // formatted toBePaidAmount, each defaulting to 0.0 when absent.
                list.add(new String[]{StringUtils.formatAmount(json.optDouble("accumulatedAmount", 0.0d)), StringUtils.formatAmount(json.optDouble("toBePaidAmount", 0.0d))});
            }
            for (int i = 0; i < monthList.length(); i++) {
                JSONObject itemJson = monthList.optJSONObject(i);
                String month = itemJson.optString("createMonth", "");
                // Example: page 1 holds month A then month B, giving summary, "A", rows, "B",
                // rows. If page 2 opens with month B again, lastMonth already equals "B", so only
                // its rows are appended.
                if (!month.equals(this.lastMonth)) {
                    this.lastMonth = month;
                    list.add(month);
                }
                JSONArray dayList = itemJson.optJSONArray("incomeDetailListMonthly");
                for (int j = 0; j < dayList.length(); j++) {
                    JSONObject detailJson = dayList.optJSONObject(j);
                    // Each day entry becomes one row. status defaults to 1 and incomeAmount to 0
                    // when missing, and the display name is read from the nested actionInfo
                    // object.
                    list.add(new GiftOrderBean(detailJson.optString("fansHeadImage", ""), detailJson.optString("incomePrompt", ""), detailJson.optJSONObject("actionInfo").optString("merchandiseDisplayName", ""), detailJson.optString("statusDesc", ""), detailJson.optString("createTime", ""), detailJson.optInt("status", 1), detailJson.optLong("incomeAmount", 0)));
                }
            }
        }
        // a first page holding only the summary counts as empty
        if (first && list.size() == 1) {
            list.clear();
        }
        return list;
    }

    /**
     * Same layout as parseIncomeList, using a Long total in place of the summary array, applyMonth
     * headers and BankCardBean rows; a first page with nothing after the total is likewise
     * returned empty.
     */
    private List parseWithdrawList(boolean first, JSONObject json) {
        List list = new ArrayList();
        if (json != null) {
            JSONArray monthList = json.optJSONArray("withdrawList");
            if (first) {
                this.lastMonth = "";
                // The total is stored as a raw Long rather than as formatted text.
                list.add(Long.valueOf(json.optLong("totalWithdrawAmount", 0)));
            }
            for (int i = 0; i < monthList.length(); i++) {
                JSONObject itemJson = monthList.optJSONObject(i);
                String month = itemJson.optString("applyMonth", "");
                if (!month.equals(this.lastMonth)) {
                    this.lastMonth = month;
                    list.add(month);
                }
                JSONArray dayList = itemJson.optJSONArray("withdrawListMonthly");
                for (int j = 0; j < dayList.length(); j++) {
                    JSONObject detailJson = dayList.optJSONObject(j);
                    // withdrawStatus defaults to 2 and withdrawAmount to 0 when absent.
                    list.add(new BankCardBean(detailJson.optString("bankName", ""), detailJson.optString("bankCardEndNumber", ""), detailJson.optLong("withdrawAmount", 0), detailJson.optString("applyTime", ""), detailJson.optInt("withdrawStatus", 2), detailJson.optString("withdrawStatusDesc", "")));
                }
            }
        }
        if (first && list.size() == 1) {
            list.clear();
        }
        return list;
    }

    /**
     * The tags are fixed strings, so both kinds of in-flight page request are cancelled, whichever
     * one this instance started.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest("backerIncomeInfo");
        OkHttpManager.cancelRequest("backerWithdrawInfo");
    }

    /**
     * pageNum and pageSize go straight into the pageNo and pageSize POST parameters. first must be
     * true for the opening page so the summary is prepended and lastMonth is reset.
     */
    public void requestDetail(final boolean first, final boolean isIncome, int pageNum, int pageSize, final VtCallback<List> callback) {
        // isIncome selects both the endpoint path and the tag, and these tags match the ones
        // cancelRequests uses. Caching is off, so every page comes from the server.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + (isIncome ? "/commission/v1.1/income/detail" : "/commission/v1.1/withdraw/detail")).tag(isIncome ? "backerIncomeInfo" : "backerWithdrawInfo").cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNum).params("pageSize", pageSize).execute(new BaseMmdResponseHandler<List>() {
            @Override
            public MmdResponse<List> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List> mmdResponse = new MmdResponse<>();
                JSONObject resultJson = new JSONObject(response.body().string());
                mmdResponse.code = resultJson.optString("code");
                mmdResponse.desc = resultJson.optString("desc");
                // Only code "000" parses the content. Any other code leaves data null, and
                // onSuccess then reports it through onError with the server's desc.
                if (mmdResponse.code.equals("000")) {
                    JSONObject jsonContent = resultJson.optJSONObject("content");
                    mmdResponse.data = isIncome ? BackerDetailRequest.this.parseIncomeList(first, jsonContent) : BackerDetailRequest.this.parseWithdrawList(first, jsonContent);
                }
                return mmdResponse;
            }

            @Override
            public void onSuccess(MmdResponse<List> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<List> mmdResponse, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                super.onDisconnected(request);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }
}
