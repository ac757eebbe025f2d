/*
 * Rotates the home title through search keys, one key per loadCacheSearchKeys call. Keys come from
 * memory first, then the model's cache, then the network; a network reply is cached and, when it
 * holds keys, shown at once through the same method. mHomeModel and mView are inherited from
 * HomeListPresenter.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;

public class SearchKeyPresenter extends HomeListPresenter<MallHomeView> {
    /**
     * Index of the next key to show; it persists across calls so each call advances the title.
     */
    private int mSearchKeyIndex;
    private ArrayList<String> mSearchKeyList;

    public SearchKeyPresenter(MallHomeView mallHomeView) {
        super(mallHomeView);
    }

    /**
     * Failure, error and no-network outcomes only log and leave the title unchanged; the next
     * loadCacheSearchKeys call that finds no keys requests them again.
     */
    private void requestSearchKeys() {
        mHomeModel.requestSearchKeys(new VtCallback() {
            @Override
            public void onStart() {
            }

            // Replaces the list wholesale and saves it, then, when it holds keys, re-enters
            // loadCacheSearchKeys so a key is shown as soon as the reply arrives.
            public void onSearchKeysLoaded(ArrayList<String> searchKeys, String errorCode) {
                mSearchKeyList = searchKeys;
                mHomeModel.cacheSearchKeys(mSearchKeyList);
                if (searchKeys != null && !searchKeys.isEmpty()) {
                    loadCacheSearchKeys();
                }
            }

            @Override
            public void onSuccess(Object result, String code) {
                onSearchKeysLoaded((ArrayList) result, code);
            }

            @Override
            public void onFailure(String msg) {
                DebugLogger.logWarn("Request the search key list error, service error");
            }

            @Override
            public void onError(String des, String errCode) {
                DebugLogger.logWarn("Request the search key list error, the code is [" + errCode + "], the des is + [" + des + "]");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCompleted() {
                DebugLogger.logWarn("Request the search key list, but the net is unavailable");
            }
        });
    }

    /**
     * With three keys, successive calls show index 0, 1 and 2; on the fourth call the index equals
     * the size, is reset, and key 0 is shown again.
     */
    public void loadCacheSearchKeys() {
        if (mSearchKeyList == null || mSearchKeyList.isEmpty()) {
            mSearchKeyList = mHomeModel.getSearchKeyList();
        }
        if (mSearchKeyList == null || mSearchKeyList.isEmpty()) {
            requestSearchKeys();
            return;
        }
        // Cycle through the keys, starting over after the last one
        if (mSearchKeyIndex == mSearchKeyList.size()) {
            mSearchKeyIndex = 0;
        }
        mView.setTitleText(mSearchKeyList.get(mSearchKeyIndex));
        mSearchKeyIndex++;
    }
}
