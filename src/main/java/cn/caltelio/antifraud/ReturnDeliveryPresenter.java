/*
 * Collects the return shipment details for one return order: carrier name, tracking number, an
 * optional note and any number of pictures. Submit is enabled only while both the carrier name and
 * the tracking number pass StringUtils.isNull. On submit, every stored picture is turned into a
 * string and sent with the text fields to the logistics API. On success the view closes with a
 * result. addPic and delPic edit the same mPicList that the submit step reads.
 */
package cn.caltelio.antifraud;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;
import cn.caltelio.utillib.StringUtils;

public class ReturnDeliveryPresenter implements PresenterContract {

    private FilterListView mView;
    private LogisticsApi mModel;
    /**
     * Holds pictures in display order; delPic positions index into this list.
     */
    private List<DeliveryPicBean> mPicList;

    private String mReturnOrderNo;
    private String mCompanyName;
    private String mDeliveryNo;
    private String mDeliveryDesc;

    public ReturnDeliveryPresenter(FilterListView view) {
        mView = view;
        mModel = new LogisticsApi();
        mPicList = new ArrayList<>();
    }

    /**
     * Makes one string per picture and logs and skips any that fail, so the result can be shorter
     * than mPicList; for example, 3 pictures with one undecodable give 2 strings.
     */
    private ArrayList<String> buildAllPicData() {
        ArrayList<String> strList = new ArrayList<>();
        String picData;
        for (DeliveryPicBean bean : mPicList) {
            picData = buildOnePicData(bean);
            if (picData != null) {
                strList.add(picData);
            } else {
                DebugLogger.logError("Return Goods:Add delivery pic.str is null(uri:"
                        + bean.getUri() + ", path:" + bean.getPath() + ")");
            }
        }
        return strList;
    }

    /**
     * Returns null for a null bean, for a bean with neither a path nor a URI, or when decoding
     * yields no bitmap. When both a path and a URI are set, the path is used.
     */
    private String buildOnePicData(DeliveryPicBean bean) {
        if (bean == null) {
            return null;
        } else {
            if (!StringUtils.isNull(bean.getPath()) || bean.getUri() != null) {
                Bitmap bitmap = StringUtils.isNull(bean.getPath())
                        ? BitmapSampler.decodeSampledBitmapFromUri(mView.getActivity().getContentResolver(), bean.getUri())
                        : BitmapSampler.decodeSampledBitmapFromFile(bean.getPath());
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Each picture is decoded from its file path, or from its URI when it has no path,
                // compressed to JPEG at quality 80 and Base64-encoded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                return Base64Encoder.encode(baos.toByteArray());
            } else {
                return null;
            }
        }
    }

    /**
     * The return order number is kept for the submit request.
     */
    public void initIntentData(String code) {
        mReturnOrderNo = code;
    }

    public void onCompanyNameEdit(String companyName) {
        mCompanyName = companyName;
        // Submit availability is recomputed on every edit of either required field, so clearing
        // one disables submit again.
        mView.setSubmitAvailable(!StringUtils.isNull(mCompanyName) && !StringUtils.isNull(mDeliveryNo));
    }

    public void onDeliveryNoEdit(String deliveryNo) {
        mDeliveryNo = deliveryNo;
        mView.setSubmitAvailable(!StringUtils.isNull(mCompanyName) && !StringUtils.isNull(mDeliveryNo));
    }

    /**
     * The note is optional and does not affect submit availability.
     */
    public void onDeliveryDescEdit(String deliveryDesc) {
        mDeliveryDesc = deliveryDesc;
    }

    public void onSubmitClick() {
        // Repeats the availability rule in case submit is triggered while the required fields are
        // empty.
        if (StringUtils.isNull(mCompanyName) || StringUtils.isNull(mDeliveryNo)) {
            return;
        }
        // All pictures are decoded and encoded right here, before the request starts, on whatever
        // thread calls onSubmitClick.
        ArrayList<String> strList = buildAllPicData();
        VtCallback callback = new VtCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String jsonResponse, String errorMsg) {
                mView.finishWithResult();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                //拓展返回错误码判断
                mView.showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                // A transport failure and onCompleted both show the no-network state.
                mView.showErrorNoNetwork();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        };

        mModel.submitLogisticsInfo(mReturnOrderNo, mCompanyName, mDeliveryNo, mDeliveryDesc, strList, callback);
    }

    public void addPic(String path, Uri uri) {
        // Ignores the call when there is no path and the URI is null or prints as empty, so every
        // stored bean has a path or a URI.
        if (StringUtils.isNull(path) && (uri == null || StringUtils.isNull(uri.toString()))) {
            return;
        }
        mPicList.add(new DeliveryPicBean(path, uri));
        mView.showItems(mPicList);
    }

    /**
     * position must be a valid index into mPicList; the view is redrawn from the same list.
     */
    public void delPic(int position) {
        mPicList.remove(position);
        mView.showItems(mPicList);
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

}
