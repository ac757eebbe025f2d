/*
 * Collects pictures and a return reason for one merchandise order and submits the return request.
 * addPic, delPic and onChooseReason each recompute whether the commit button is enabled. Return
 * type 2 also needs at least one picture. On commit, each picture is decoded, compressed to JPEG
 * and Base64 encoded before submission. Return reasons are fetched once and then served from
 * memory.
 */
package cn.caltelio.antifraud;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.DeliveryPicBean;
import cn.caltelio.utillib.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsPresenter implements BasePresenter {

    private MerchandiseSearchView mView;

    private ReturnRequestManager mModel;

    /**
     * Displayed pictures in insertion order; delPic removes by position in this list.
     */
    private List<DeliveryPicBean> mPicList;

    private ArrayList<String> mReturnReasonList;

    /**
     * Null or empty until a reason is chosen, which keeps commit unavailable.
     */
    private String mChooseReason;

    /**
     * Stays 0 until initData runs; only the value 2 adds the picture requirement.
     */
    private int mReturnType;

    private String mMerchandiseOrderNo;

    private int mReturnMoney;

    public ReturnGoodsPresenter(MerchandiseSearchView view) {
        mView = view;
        mModel = new ReturnRequestManager();
        mPicList = new ArrayList<>();
    }

    /**
     * Pictures that fail to encode are logged and skipped, so the result can be shorter than
     * mPicList while keeping its order.
     */
    private ArrayList<String> buildAllPicData() {
        ArrayList<String> picData = new ArrayList<>();
        for (DeliveryPicBean bean : mPicList) {
            String pic = buildOnePicData(bean);
            if (pic != null) {
                picData.add(pic);
            } else {
                DebugLogger.logError("Return Goods:Add pic.str is null(uri:" + bean.getUri() + ", path:"
                        + bean.getPath() + ")");
            }
        }
        return picData;
    }

    /**
     * Returns null for a null bean or one whose file (or, without a file path, whose Uri) can't be
     * decoded.
     */
    private String buildOnePicData(DeliveryPicBean picBean) {
        if (picBean == null) {
            return null;
        }

        String picData = null;

        // A file path takes precedence over the Uri. When both are missing, no decoding happens
        // and null is returned.
        if (!StringUtils.isNull(picBean.getPath()) || picBean.getUri() != null) {
            Bitmap bitmap = StringUtils.isNull(picBean.getPath())
                    ? BitmapSampler.decodeSampledBitmapFromUri(mView.getActivity().getContentResolver(), picBean.getUri())
                    : BitmapSampler.decodeSampledBitmapFromFile(picBean.getPath());
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes at JPEG quality 80, then turns the compressed bytes into a Base64 string.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            picData = Base64Encoder.encode(baos.toByteArray());
        }

        return picData;
    }

    public void addPic(String path, Uri uri) {
        // Ignored when there is neither a path nor a Uri with non-empty text.
        if (StringUtils.isNull(path) && (uri == null || StringUtils.isNull(uri.toString()))) {
            return;
        }
        mPicList.add(new DeliveryPicBean(path, uri));
        mView.showPictures(mPicList);
        // The list is non-empty right after an add, so availability here depends only on whether a
        // reason is chosen.
        mView.setCommitAvailable(!mPicList.isEmpty() && !StringUtils.isNull(mChooseReason));
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * mTag is a position in mPicList; a position outside the list makes List.remove throw.
     */
    public void delPic(int mTag) {
        mPicList.remove(mTag);
        mView.showPictures(mPicList);
        // For type 2, commit needs a reason and at least one remaining picture; for other types it
        // needs only a reason.
        mView.setCommitAvailable((mReturnType != 2 || !mPicList.isEmpty()) && !StringUtils.isNull(mChooseReason));
    }

    /**
     * Repeats the availability checks so a stale enabled button cannot submit. All pictures are
     * encoded on the calling thread, when the arguments are built, before the request starts.
     */
    public void handlerCommitClick(String applyDesc) {
        if (StringUtils.isNull(mChooseReason)) {
            return;
        }
        if (mReturnType == 2) {
            // this return type requires at least one picture
            if (mPicList.isEmpty()) {
                return;
            }
        }
        mModel.submitReturnApply(mReturnMoney, applyDesc, buildAllPicData(), mMerchandiseOrderNo, mChooseReason, mReturnType, new VtCallback<String>() {
            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The returned string is passed directly to the return detail screen.
                mView.openReturnDetail(data);
            }

            @Override
            public void onError(String message, String errorCode) {
                mView.showToast(message);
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
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        });
    }

    /**
     * Must be called before committing; the submit request and the picture rule read these values.
     */
    public void initData(String merchandiseOrderNo, int returnMoney, int returnType) {
        mMerchandiseOrderNo = merchandiseOrderNo;
        mReturnMoney = returnMoney;
        mReturnType = returnType;
    }

    /**
     * The chosen reason is stored even when it is empty, so a later addPic or delPic also sees it.
     */
    public void onChooseReason(String reasonType) {
        mChooseReason = reasonType;
        boolean available;
        if (mReturnType == 2) {
            // this return type requires at least one picture
            available = !(mPicList.isEmpty() || StringUtils.isNull(mChooseReason));
        } else {
            available = !StringUtils.isNull(mChooseReason);
        }
        mView.setCommitAvailable(available);
    }

    public void requestReturnReason() {
        // A null or empty cached list triggers a fetch. After a successful fetch the reasons are
        // reused, but an empty result is fetched again on the next call.
        if (mReturnReasonList == null || mReturnReasonList.isEmpty()) {
            mModel.fetchReturnReasons(new VtCallback<ArrayList<String>>() {
                @Override
                public void onFailure(String errorMessage) {
                    mView.showErrorNetworkToast(errorMessage);
                }

                @Override
                public void onSuccess(ArrayList<String> data, String msg) {
                    onReasonList(data, msg);
                }

                public void onReasonList(ArrayList<String> data, String msg) {
                    mReturnReasonList = data;
                    mView.openReturnReasons(data);
                }

                @Override
                public void onError(String message, String errorCode) {
                    mView.showToast(message);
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
                public void onCompleted() {
                    mView.showErrorNoNetwork();
                }
            });
        } else {
            mView.openReturnReasons(mReturnReasonList);
        }
    }
}
