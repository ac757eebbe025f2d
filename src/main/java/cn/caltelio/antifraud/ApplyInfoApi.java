/*
 * Loads and submits the three sections of an application form (home and base details, work
 * details, and reference contacts) as signed POST requests. Each section is picked by an applyType
 * string. loadApplyInfo chooses a get endpoint, and on code "000" its parseResponse fills a new
 * FormDataBean through the matching parse method. submitApplyInfo chooses a submit endpoint and
 * copies the same bean slots back into request parameters, so the key-to-slot mapping in each
 * parse method has to stay in step with the matching submit case. Requests are tagged with a fixed
 * prefix plus applyType, which is what the cancel methods rely on, and results reach the caller
 * only through VtCallback.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so each call builds its own parameters and handler, and one instance can
 * serve several sections at once.
 */
public class ApplyInfoApi {

    /**
     * Copies a key only when the server sent it, so a missing key leaves that slot at whatever a
     * new FormDataBean holds. The slots must match the base-info case of submitApplyInfo; for
     * example, "degree" goes to text02 and "degreeId" to text20 in both places.
     */
    private void parseHomeInfo(JSONObject object, FormDataBean dataModel) {
        if (object.has("degree")){dataModel.text02 = object.optString("degree");}
        if (object.has("degreeId")){dataModel.text20 = object.optString("degreeId");}
        if (object.has("homeAddress")){dataModel.text21 = object.optString("homeAddress");}
        if (object.has("homeCity")){dataModel.text22 = object.optString("homeCity");}
        if (object.has("homeCityId")){dataModel.text23 = object.optString("homeCityId");}
        if (object.has("homeDistrict")){dataModel.text24 = object.optString("homeDistrict");}
        if (object.has("homeDistrictId")){dataModel.text25 = object.optString("homeDistrictId");}
        if (object.has("homeProvince")){dataModel.text26 = object.optString("homeProvince");}
        if (object.has("homeProvinceId")){dataModel.text27 = object.optString("homeProvinceId");}
        if (object.has("housing")){dataModel.text28 = object.optString("housing");}
        if (object.has("housingId")){dataModel.text29 = object.optString("housingId");}
        if (object.has("incomeSource")){dataModel.text30 = object.optString("incomeSource");}
        if (object.has("incomeSourceId")){dataModel.text31 = object.optString("incomeSourceId");}
        if (object.has("marriage")){dataModel.text32 = object.optString("marriage");}
        if (object.has("marriageId")){dataModel.text33 = object.optString("marriageId");}
        // income and payday are read as ints with a default of 0, so a present but non-numeric
        // value becomes 0 rather than failing the parse.
        if (object.has("income")){dataModel.number01 = object.optInt("income", 0);}
        if (object.has("payday")){dataModel.number02 = object.optInt("payday", 0);}
    }

    /**
     * Fills the work-detail slots that the company-info case of submitApplyInfo reads back. The
     * numbering is not sequential: company uses text01, but its address starts at text34.
     */
    private void parseCompanyInfo(JSONObject object, FormDataBean dataModel) {
        if (object.has("company")){dataModel.text01 = object.optString("company");}
        if (object.has("companyAddress")){dataModel.text34 = object.optString("companyAddress");}
        if (object.has("companyCity")){dataModel.text35 = object.optString("companyCity");}
        if (object.has("companyCityId")){dataModel.text36 = object.optString("companyCityId");}
        if (object.has("companyDistrict")){dataModel.text37 = object.optString("companyDistrict");}
        if (object.has("companyDistrictId")){dataModel.text38 = object.optString("companyDistrictId");}
        if (object.has("companyIndustry")){dataModel.text39 = object.optString("companyIndustry");}
        if (object.has("companyIndustryId")){dataModel.text40 = object.optString("companyIndustryId");}
        if (object.has("companyProvince")){dataModel.text41 = object.optString("companyProvince");}
        if (object.has("companyProvinceId")){dataModel.text42 = object.optString("companyProvinceId");}
        if (object.has("position")){dataModel.text43 = object.optString("position");}
        // workType goes to text05 and workTypeId to text04, the reverse of the usual name-then-id
        // order; submitApplyInfo reads them back the same way round.
        if (object.has("workType")){dataModel.text05 = object.optString("workType");}
        if (object.has("workTypeId")){dataModel.text04 = object.optString("workTypeId");}
    }

    /**
     * Fills the reference-contact slots text06 to text19, plus text03, in the layout that the
     * contact-info case of submitApplyInfo sends back.
     */
    private void parseContactInfo(JSONObject object, FormDataBean dataModel) {
        if (object.has("directReferenceAddress")){dataModel.text06 = object.optString("directReferenceAddress");}
        if (object.has("directReferenceCity")){dataModel.text07 = object.optString("directReferenceCity");}
        if (object.has("directReferenceCityId")){dataModel.text08 = object.optString("directReferenceCityId");}
        if (object.has("directReferenceDistrict")){dataModel.text09 = object.optString("directReferenceDistrict");}
        if (object.has("directReferenceDistrictId")){dataModel.text10 = object.optString("directReferenceDistrictId");}
        if (object.has("directReferenceName")){dataModel.text11 = object.optString("directReferenceName");}
        if (object.has("directReferencePhone")){dataModel.text12 = object.optString("directReferencePhone");}
        if (object.has("directReferenceProvince")){dataModel.text13 = object.optString("directReferenceProvince");}
        if (object.has("directReferenceProvinceId")){dataModel.text14 = object.optString("directReferenceProvinceId");}
        if (object.has("directReferenceRelation")){dataModel.text15 = object.optString("directReferenceRelation");}
        if (object.has("directReferenceRelationId")){dataModel.text16 = object.optString("directReferenceRelationId");}
        if (object.has("undirectReferenceName")){dataModel.text17 = object.optString("undirectReferenceName");}
        if (object.has("undirectReferencePhone")){dataModel.text18 = object.optString("undirectReferencePhone");}
        if (object.has("undirectReferenceRelation")){dataModel.text19 = object.optString("undirectReferenceRelation");}
        // undirectReferenceRelationId is stored in text03, outside the text06–text19 run used by
        // the other reference fields.
        if (object.has("undirectReferenceRelationId")){dataModel.text03 = object.optString("undirectReferenceRelationId");}
    }

    /**
     * Each tag is a prefix joined directly to applyType with no separator, matching the .tag calls
     * in loadApplyInfo and submitApplyInfo. Any change to a prefix or type string must be made in
     * both places, or these calls will cancel nothing.
     */
    public void cancelCompanyInfo(){
        OkHttpManager.cancelRequest("tag_request_apply_base_infoapply_type_company_info");
        OkHttpManager.cancelRequest("tag_submit_apply_base_infoapply_type_company_info");
    }

    /**
     * Aborts both the pending load and the pending submit for the contact section, using the same
     * prefix-plus-type tags.
     */
    public void cancelContactInfo(){
        OkHttpManager.cancelRequest("tag_request_apply_base_infoapply_type_contact_info");
        OkHttpManager.cancelRequest("tag_submit_apply_base_infoapply_type_contact_info");
    }

    /**
     * Aborts both the pending load and the pending submit for the base-info section.
     */
    public void cancelBaseInfo(){
        OkHttpManager.cancelRequest("tag_request_apply_base_infoapply_type_base_info");
        OkHttpManager.cancelRequest("tag_submit_apply_base_infoapply_type_base_info");
    }

    /**
     * Builds a parameter map from the bean slots chosen by applyType, signs it, and posts it. The
     * server's nextPage, or its desc, is passed on as the success value. formDataModel is
     * dereferenced for the three known types, so it must not be null there.
     */
    public void submitApplyInfo(final String applyType, FormDataBean formDataModel, final VtCallback<String> callback) {
        Map<String, Object> postParams = new HashMap<>();
        // The timestamp is added before signing, so it is part of what signParams receives.
        postParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Kept as the endpoint when applyType matches no case; the default branch then posts only
        // timestamp and sign to the base-info submit URL.
        String relativeUrl = "apply/submitMemberExpandBaseInfo";
        switch (applyType){
            case "apply_type_base_info":
                relativeUrl = "apply/submitMemberExpandBaseInfo";
                postParams.put("degree", formDataModel.text02);
                postParams.put("degreeId", formDataModel.text20);
                postParams.put("homeAddress", formDataModel.text21);
                postParams.put("homeCity", formDataModel.text22);
                postParams.put("homeCityId", formDataModel.text23);
                postParams.put("homeDistrict", formDataModel.text24);
                postParams.put("homeDistrictId", formDataModel.text25);
                postParams.put("homeProvince", formDataModel.text26);
                postParams.put("homeProvinceId", formDataModel.text27);
                postParams.put("housing", formDataModel.text28);
                postParams.put("housingId", formDataModel.text29);
                // income and payday are put as the numeric slot values rather than strings, unlike
                // every other field in this map.
                postParams.put("income", formDataModel.number01);
                postParams.put("incomeSource", formDataModel.text30);
                postParams.put("incomeSourceId", formDataModel.text31);
                postParams.put("marriage", formDataModel.text32);
                postParams.put("marriageId", formDataModel.text33);
                postParams.put("payday", formDataModel.number02);
                break;
            case "apply_type_company_info":
                relativeUrl = "apply/submitMemberWorkInfo";
                postParams.put("company", formDataModel.text01);
                postParams.put("companyAddress", formDataModel.text34);
                postParams.put("companyCity", formDataModel.text35);
                postParams.put("companyCityId", formDataModel.text36);
                postParams.put("companyDistrict", formDataModel.text37);
                postParams.put("companyDistrictId", formDataModel.text38);
                postParams.put("companyIndustry", formDataModel.text39);
                postParams.put("companyIndustryId", formDataModel.text40);
                postParams.put("companyProvince", formDataModel.text41);
                postParams.put("companyProvinceId", formDataModel.text42);
                postParams.put("position", formDataModel.text43);
                postParams.put("workType", formDataModel.text05);
                postParams.put("workTypeId", formDataModel.text04);
                break;
            case "apply_type_contact_info":
                relativeUrl = "apply/submitMemberRelationInfo";
                postParams.put("directReferenceAddress", formDataModel.text06);
                postParams.put("directReferenceCity", formDataModel.text07);
                postParams.put("directReferenceCityId", formDataModel.text08);
                postParams.put("directReferenceDistrict", formDataModel.text09);
                postParams.put("directReferenceDistrictId", formDataModel.text10);
                postParams.put("directReferenceName", formDataModel.text11);
                postParams.put("directReferencePhone", formDataModel.text12);
                postParams.put("directReferenceProvince", formDataModel.text13);
                postParams.put("directReferenceProvinceId", formDataModel.text14);
                postParams.put("directReferenceRelation", formDataModel.text15);
                postParams.put("directReferenceRelationId", formDataModel.text16);
                postParams.put("undirectReferenceName", formDataModel.text17);
                postParams.put("undirectReferencePhone", formDataModel.text18);
                postParams.put("undirectReferenceRelation", formDataModel.text19);
                postParams.put("undirectReferenceRelationId", formDataModel.text03);
                break;
            default:
                break;
        }
        // signParams sees the map as it stands here, so the sign entry itself is not part of its
        // input, and any parameter put after this line would not be covered.
        postParams.put("sign", SignUtil.signParams(postParams));
        OkHttpManager
                .postRequest(UrlConfig.API_BASE_URL + relativeUrl)
                .tag("tag_submit_apply_base_info" + applyType)
                .params(postParams)
                .cacheMode(CacheMode.NO_CACHE)
                .callback(new BaseMmdResponseHandler<String>() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    // On this path only onFinish reaches the caller; neither the response nor the
                    // exception is passed on.
                    @Override
                    public void onFailure(MmdResponse<String> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    // response.code comes from optString in parseResponse, which gives an empty
                    // string rather than null for a missing key, so a response without a code goes
                    // to onError with its desc.
                    @Override
                    public void onSuccess(MmdResponse<String> response, Call call, Response serverResponse) {
                        if (callback == null) {
                            return;
                        }
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data, response.code);
                        } else {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    // The caller is given the request URL, not the response body, and receives
                    // null when no Call is available.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            String responseStr = null;
                            if (call != null) {
                                responseStr = call.request().url().toString();
                            }
                            callback.onFailure(responseStr);
                        }
                    }

                    @Override
                    public MmdResponse<String> parseResponse(Response response) throws Exception{
                        MmdResponse<String> result = new MmdResponse<String>();
                        JSONObject json = new JSONObject(response.body().string());

                        result.code = json.optString("code");
                        result.desc = json.optString("desc");

                        if ("000".equals(result.code)) {
                            // content is taken through optString and parsed again from its text.
                            // If the key is missing, the empty default makes the JSONObject
                            // constructor throw, and that exception leaves parseResponse.
                            JSONObject content = new JSONObject(json.optString("content", ""));
                            // Next page to open, or the server's message when none is given
                            if(content.has("nextPage")) {
                                result.data = content.optString("nextPage");
                            } else {
                                result.data = result.desc;
                            }
                        }

                        return result;
                    }
                });
    }

    /**
     * Fetches one section's saved values for display. The request carries only timestamp and sign,
     * so the server has to identify the member some other way than these parameters.
     */
    public void loadApplyInfo(final String applyType, final VtCallback<FormDataBean> callback){
        String relativeUrl =  "apply/getMemberExpandBaseInfo";
        // Unlike submitApplyInfo, this switch has no default branch. An unknown applyType keeps
        // the base-info URL, and the switch in parseResponse then matches nothing, so success
        // returns an empty FormDataBean.
        switch (applyType){
            case "apply_type_base_info":
                relativeUrl = "apply/getMemberExpandBaseInfo";
                break;
            case "apply_type_company_info":
                relativeUrl = "apply/getMemberWorkInfo";
                break;
            case "apply_type_contact_info":
                relativeUrl = "apply/getMemberRelationInfo";
                break;
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Signed over the timestamp alone, computed before the sign key is added.
        postParams.put("sign", SignUtil.signParams(postParams));
        OkHttpManager
                .postRequest(UrlConfig.API_BASE_URL + relativeUrl)
                .tag("tag_request_apply_base_info" + applyType)
                .params(postParams)
                .cacheMode(CacheMode.NO_CACHE)
                .callback(new BaseMmdResponseHandler<FormDataBean>() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<FormDataBean> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<FormDataBean> response, Call call, Response serverResponse) {
                        if (callback == null) {
                            return;
                        }
                        // A successful load hands over a newly built bean, not the caller's own
                        // form object, so the caller must copy or replace its data.
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data, response.code);
                        } else {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    // Reports the request URL through onFailure, or null when no Call is present.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            String responseStr = null;
                            if (call != null) {
                                responseStr = call.request().url().toString();
                            }
                            callback.onFailure(responseStr);
                        }
                    }

                    @Override
                    public MmdResponse<FormDataBean> parseResponse(Response response) throws Exception{
                        MmdResponse<FormDataBean> result = new MmdResponse<FormDataBean>();
                        // The body is parsed as a whole JSON object; if it is not valid JSON, the
                        // constructor throws before code or desc are set.
                        JSONObject json = new JSONObject(response.body().string());

                        result.code = json.optString("code");
                        result.desc = json.optString("desc");

                        if ("000".equals(result.code)) {
                            // The same optString-and-reparse step as in submitApplyInfo. A "000"
                            // response without content throws here instead of yielding an empty
                            // bean.
                            JSONObject content = new JSONObject(json.optString("content", ""));
                            // A fresh bean is made for each response, so any slot the server
                            // leaves out stays at its default value.
                            FormDataBean dataModel = new FormDataBean();
                            // applyType is the final method parameter captured by this handler, so
                            // the parser always matches the endpoint chosen above.
                            switch (applyType) {
                                case "apply_type_base_info":
                                    parseHomeInfo(content, dataModel);
                                    break;
                                case "apply_type_company_info":
                                    parseCompanyInfo(content, dataModel);
                                    break;
                                case "apply_type_contact_info":
                                    parseContactInfo(content, dataModel);
                                    break;
                            }
                            // Set only on code "000"; for other codes, data stays unset and
                            // onSuccess routes desc to onError.
                            result.data = dataModel;
                        }
                        return result;
                    }
                });
    }

}
