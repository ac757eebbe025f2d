/*
 * Backs a grid of contract images in which each entry is either an image tile or an add tile,
 * chosen by its type. Image tiles load their picture and carry a delete button that removes the
 * entry and reports the new list to the presenter callback. The add tile asks the callback for
 * camera permission while the list is under its limit, and shows a toast otherwise. The list is
 * held here and changed through setAgreements, addAgreement and the delete button, each of which
 * refreshes the grid.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.caltelio.antifraud.WalletAgreementPresenter;
import cn.caltelio.mmd.common.GlideRequests;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadContractAdapter extends BaseAdapter {

    private Context mContext;
    private List<WalletAgreementBean> mList = new ArrayList<>();
    private WalletAgreementPresenter callback;
    /**
     * Upper count set through setMaxCount; 0 means the add tile's check and message use a built-in
     * default of 5.
     */
    private int maxCount = 0;

    public UploadContractAdapter(Context context, WalletAgreementPresenter callback) {
        this.mContext = context;
        this.callback = callback;
    }

    private void bindAddHolder(final int position, AddContractHolder holder) {
        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts every list entry. With maxCount 3 the bound is 4: a list of 3
                // entries goes on to the permission request, and a list of 4 shows the toast
                // naming 3. With maxCount 0 the bound is 6 and the toast names 5.
                if (mList.size() < (maxCount == 0 ? 6 : maxCount + 1)) {
                    callback.requestCameraStatePermission();
                } else {
                    DefaultUiHelper.showToast(mContext.getString(R.string.upload_contract_no_more, maxCount == 0 ? 5 : maxCount)).show();
                }
            }
        });
    }

    private void bindContractHolder(final int position, final ContractItemHolder holder) {
        GlideRequests request;
        String picUrl;
        // A missing or empty URI falls back to the entry's local path, so images without a URI
        // still show.
        if (mList.get(position).getUri() == null || StringUtils.isNull(mList.get(position).getUri().toString())) {
            request = GlideUtil.with(mContext);
            picUrl = mList.get(position).getLocalUrl();
        } else {
            request = GlideUtil.with(mContext);
            picUrl = mList.get(position).getUri();
        }
        // The default icon shows while the image loads and again if the load fails.
        request.loadString(picUrl).placeholder(R.drawable.order_icon_default).error(R.drawable.order_icon_default).applyDefaultOptions().into(holder.contractImg);
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this view was last bound; getView rebinds
                // on every call, so after notifyDataSetChanged each tile's listener holds its
                // current position.
                mList.remove(position);
                notifyDataSetChanged();
                // The callback gets the list after removal so it can update the save button.
                callback.checkSaveBtnStatus(mList);
            }
        });
    }

    /**
     * Entries without a URI always pass, so they can be added repeatedly; otherwise an entry is
     * refused when any current entry has an equal URI.
     */
    private boolean isUniqueAgreement(WalletAgreementBean agreementBean) {
        if (agreementBean.getUri() == null) {
            return true;
        }
        boolean state = true;
        for (WalletAgreementBean bean : mList) {
            if (bean.getUri() != null && bean.getUri().equals(agreementBean.getUri())) {
                state = false;
                break;
            }
        }

        return state;
    }

    public List<WalletAgreementBean> getAgreementList() {
        // Returns the adapter's own list, not a copy; changes made through it bypass
        // notifyDataSetChanged.
        return mList;
    }

    /**
     * Returns false and leaves the list unchanged for a duplicate URI. The new entry goes just
     * before the current last entry, so the list must already hold at least one entry: with 3
     * entries it lands at index 2 and the former last entry moves to index 3.
     */
    public boolean addAgreement(WalletAgreementBean agreement) {
        if (!isUniqueAgreement(agreement)) {
            return false;
        }
        int position = mList.size();
        mList.add(position - 1, agreement);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Copies the given entries into the held list rather than keeping the caller's list.
     */
    public void setAgreements(List<WalletAgreementBean> agreements) {
        mList.clear();
        mList.addAll(agreements);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public WalletAgreementBean getAgreementAt(int position) {
        return mList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAgreementAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter expects this result to lie between 0 and getViewTypeCount() - 1, so entry types
     * must map into the two values handled here.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        View convertView = view;
        ContractItemHolder holder = null;
        AddContractHolder addItemHolder = null;
        // A new view is inflated and given its holder as tag only when nothing is recycled; the
        // list view recycles views by type, so a recycled view's tag matches the holder type read
        // below.
        if (view == null) {
            switch (itemViewType) {
                case WalletAgreementBean.TYPE_ADD:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.gradview_item_add_agreement, null);
                    addItemHolder = new AddContractHolder(convertView);
                    convertView.setTag(addItemHolder);
                    break;
                case WalletAgreementBean.TYPE_AGREEMENT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.gradview_item_agreement, null);
                    holder = new ContractItemHolder(convertView);
                    convertView.setTag(holder);
                    bindContractHolder(position, holder);
                    return convertView;
                default:
                    // An unknown type returns the incoming view, which is null when nothing was
                    // recycled.
                    return convertView;
            }
        } else {
            switch (itemViewType) {
                case WalletAgreementBean.TYPE_ADD:
                    addItemHolder = (AddContractHolder) convertView.getTag();
                    break;
                case WalletAgreementBean.TYPE_AGREEMENT:
                    holder = (ContractItemHolder) convertView.getTag();
                    bindContractHolder(position, holder);
                    return convertView;
                default:
                    return convertView;
            }
        }

        // Only the add tile reaches here; image tiles return inside the switch after binding.
        bindAddHolder(position, addItemHolder);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    class ContractItemHolder {
        public ImageView contractImg;
        public ImageView deleteImg;

        public ContractItemHolder(View view) {
            contractImg = view.findViewById(R.id.upload_contract_img);
            deleteImg = view.findViewById(R.id.upload_contract_delete_img);
        }

    }

    class AddContractHolder {
        public ImageView addImg;
        public ImageView mDeleteImg;

        public AddContractHolder(View view) {
            addImg = view.findViewById(R.id.upload_contract_img);
            mDeleteImg = view.findViewById(R.id.upload_contract_delete_img);
        }
    }

}
