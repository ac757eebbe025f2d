/*
 * Renders a list of PatchBoltBean items as picture, select or input rows, picking the row kind
 * from each bean's key type. Each bind shows the bean's status and stored value and sends user
 * actions to a WalletPatchBoltPresenter. Picture and select rows report clicks and input rows
 * report text changes. The presenter is expected to update the beans and notify the adapter, which
 * then shows the new status.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.WalletPatchBoltPresenter;
import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.common.component.widget.common.EditTextChangeListener;
import cn.caltelio.mmd.common.component.widget.common.GEditText.TextInputLayout;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatchBoltAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is only a default; the constructor sets the caller's list, which is held by
     * reference.
     */
    List<PatchBoltBean> beans = new ArrayList<>();
    /**
     * Every row callback is invoked on this presenter without a null check, so it must be
     * non-null.
     */
    private final WalletPatchBoltPresenter listener;
    private Context mContext;

    public static class InputViewHolder extends RecyclerView.ViewHolder {
        CommonInputView inputView;

        public InputViewHolder(View view) {
            super(view);
            // The input layout's root view must be a CommonInputView, since it is cast directly;
            // SelectViewHolder relies on the same rule for CommonSelectInputView.
            this.inputView = (CommonInputView) view;
        }
    }

    public static class PatchBoltPicHolder extends RecyclerView.ViewHolder {
        @BindView(2131428175)
        EditText patchBoltEdit;
        @BindView(2131428176)
        ImageView patchBoltImg;
        @BindView(2131428177)
        TextInputLayout patchBoltTextInputLayout;

        public PatchBoltPicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        CommonSelectInputView selectView;

        public SelectViewHolder(View view) {
            super(view);
            this.selectView = (CommonSelectInputView) view;
        }
    }

    public PatchBoltAdapter(Context context, WalletPatchBoltPresenter walletPatchBoltPresenter, List<PatchBoltBean> list) {
        this.listener = walletPatchBoltPresenter;
        this.mContext = context;
        this.beans = list;
    }

    private void bindPicHolder(final PatchBoltBean bean, PatchBoltPicHolder patchBoltPicHolder) {
        patchBoltPicHolder.patchBoltTextInputLayout.setHint(bean.getTips());
        // Success and fail each get their own icon and text, and any other status shows the
        // waiting icon with an empty field, so a recycled row never keeps an old result.
        if (bean.getPatchBlotStatus() == PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS) {
            patchBoltPicHolder.patchBoltImg.setImageResource(R.drawable.icon_camera_successed);
            patchBoltPicHolder.patchBoltEdit.setText(R.string.patch_bolt_pic_upload_success);
        } else if (bean.getPatchBlotStatus() == PatchBoltBean.PATCH_BOLT_TYPE_STATUS_FAIL) {
            patchBoltPicHolder.patchBoltImg.setImageResource(R.drawable.icon_camera_failed);
            patchBoltPicHolder.patchBoltEdit.setText(R.string.camera_upload_failed);
        } else {
            patchBoltPicHolder.patchBoltImg.setImageResource(R.drawable.icon_camera_waiting);
            patchBoltPicHolder.patchBoltEdit.setText("");
        }
        // One listener on the row, the input layout and the edit field means a tap on any of them
        // reaches handleClickPicItem for this bean.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatchBoltAdapter.this.listener.handleClickPicItem(bean);
            }
        };
        patchBoltPicHolder.itemView.setOnClickListener(clickListener);
        patchBoltPicHolder.patchBoltTextInputLayout.setOnClickListener(clickListener);
        patchBoltPicHolder.patchBoltEdit.setOnClickListener(clickListener);
    }

    private void bindInputHolder(final PatchBoltBean bean, InputViewHolder inputViewHolder) {
        inputViewHolder.inputView.setEditHintValue(bean.getTips());
        inputViewHolder.inputView.setTopHintValue(bean.getName());
        // A stored value is written only for a successful bean with a non-empty value. In every
        // other case the field is cleared. No listener is attached while it is written.
        inputViewHolder.inputView.setOnEditTextChangeListener(null);
        if (PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS == bean.getPatchBlotStatus() && !StringUtils.isNull(bean.getValue())) {
            inputViewHolder.inputView.setEditTextValue(bean.getValue());
        } else {
            inputViewHolder.inputView.setEditTextValue("");
        }
        inputViewHolder.inputView.setOnEditTextChangeListener(new EditTextChangeListener() {
            @Override
            public void onInputChanged(View view, String text) {
                PatchBoltAdapter.this.listener.handleInputItemTextChange(bean, text);
            }
        });
    }

    private void bindSelectHolder(final PatchBoltBean bean, SelectViewHolder selectViewHolder) {
        selectViewHolder.selectView.setEditHintValue(bean.getTips());
        selectViewHolder.selectView.setTopHintValue(bean.getName());
        // Same value rule as input rows; select rows report only clicks, so no listener needs
        // detaching before the value is set.
        if (PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS == bean.getPatchBlotStatus() && !StringUtils.isNull(bean.getValue())) {
            selectViewHolder.selectView.setEditTextValue(bean.getValue());
        } else {
            selectViewHolder.selectView.setEditTextValue("");
        }
        // The click listener is replaced on each bind so a recycled row reports its current bean.
        selectViewHolder.selectView.setClickSelectListener(new CommonSelectInputView.ClickSelectListener() {
            @Override
            public void onClickSelect(View view) {
                PatchBoltAdapter.this.listener.handleClickSelectItem(bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == PatchBoltBean.PATCH_BOLT_TYPE_PIC) {
            return new PatchBoltPicHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_patch_bolt_item_pic, viewGroup, false));
        }
        // VERIFY rows reuse the select layout, and any key type other than PIC, SELECT or VERIFY
        // falls through to an input row.
        if (viewType == PatchBoltBean.PATCH_BOLT_TYPE_SELECT || viewType == PatchBoltBean.PATCH_BOLT_TYPE_VERIFY) {
            return new SelectViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_patch_bolt_item_select, viewGroup, false));
        }
        return new InputViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_patch_bolt_item_input, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PatchBoltBean patchBoltBean = this.beans.get(position);
        // A null bean skips binding, so the holder keeps whatever it showed before.
        if (patchBoltBean != null) {
            if (viewHolder instanceof PatchBoltPicHolder) {
                bindPicHolder(patchBoltBean, (PatchBoltPicHolder) viewHolder);
            } else if (viewHolder instanceof SelectViewHolder) {
                bindSelectHolder(patchBoltBean, (SelectViewHolder) viewHolder);
            } else {
                bindInputHolder(patchBoltBean, (InputViewHolder) viewHolder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.beans.get(position).getKeyType();
    }
}
