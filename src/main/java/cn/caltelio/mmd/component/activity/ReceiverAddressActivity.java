/*
 * A form for creating or editing a delivery address: receiver name, phone, area and detail
 * address, plus a set-as-default checkbox. In onCreate the activity hands its launch extras to
 * ReceiverAddressPresenter. It forwards every text change and the save tap to the presenter, and
 * implements ReceiverAddressView setters through which the form is filled, the save button enabled
 * and errors shown as toasts. The area is picked in CommonSelectActivity, and the chosen item goes
 * back to the presenter, not straight into a field. The form ends by returning the address as a
 * result or by finishing with a bare RESULT_OK.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.antifraud.ReceiverAddressView;
import cn.caltelio.antifraud.ReceiverAddressPresenter;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;

public class ReceiverAddressActivity extends BaseFragmentActivity<ReceiverAddressPresenter, ReceiverAddressView> implements ReceiverAddressView {
    @BindView(R.id.receiver_address_area_edit)
    EditText mAddressAreaEdit;
    @BindView(R.id.receiver_address_detail_address_edit)
    EditText mAddressDetailAddressEdit;
    @BindView(R.id.receiver_address_name_edit)
    EditText mAddressNameEdit;
    @BindView(R.id.receiver_address_phone_edit)
    EditText mAddressPhoneEdit;
    @BindView(R.id.receiver_address_save_txt)
    TextView mAddressSaveTxt;
    @BindView(R.id.receiver_address_detail_address_delete_img)
    ImageView mDetailAddressDeleteImg;
    @BindView(R.id.receiver_address_name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.receiver_address_phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.address_set_default_cb)
    CheckBox mSetDefaultCb;

    /**
     * Sends all four fields after any one changes. The values are trimmed first, so
     * whitespace-only input reaches the presenter as an empty string.
     */
    private void updateButtonStatus() {
        presenter.updateButtonStatus(mAddressNameEdit.getText().toString().trim(), mAddressPhoneEdit.getText().toString().trim(), mAddressAreaEdit.getText().toString().trim(), mAddressDetailAddressEdit.getText().toString().trim());
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        this.mAddressSaveTxt.setEnabled(enabled);
    }

    @Override
    public void setDefaultChecked(boolean checked) {
        this.mSetDefaultCb.setChecked(checked);
        // Once checked the box is no longer clickable, so the user can opt in to default but
        // cannot opt out. A box that starts unchecked stays togglable.
        this.mSetDefaultCb.setClickable(!checked);
    }

    @OnClick({2131232474})
    void detailAddressDeleteImgClick() {
        this.mAddressDetailAddressEdit.setText("");
    }

    @Override
    public void setArea(String area) {
        // Tabs are removed before display, for example "A\tB" shows as "AB".
        this.mAddressAreaEdit.setText(area.replace("\t", ""));
    }

    @Override
    public void setDetailAddress(String detailAddress) {
        this.mAddressDetailAddressEdit.setText(detailAddress);
    }

    @Override
    public void returnAddress(AddressBean address) {
        Intent intent = new Intent();
        intent.putExtra(AddressBean.EXTRA_ADD_ADDRESS_BEAN, address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({2131232477})
    void nameDeleteImgClick() {
        this.mAddressNameEdit.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4096: area picked in CommonSelectActivity
        if (requestCode == 4096 && resultCode == RESULT_OK) {
            // The picked item comes back as a Serializable under "select_item" and is handed to
            // the presenter rather than written into the field here.
            this.presenter.acceptArea((WalletDictSearchBean) data.getSerializableExtra("select_item"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_address);
        ButterKnife.bind(this);
        // The presenter gets the launch mode, the first-address flag (false when absent) and the
        // bean to edit. getSerializableExtra gives null when there is no bean, as for adds from
        // the manage list.
        this.presenter.init(getIntent().getStringExtra(AddressBean.EXTRA_ADDRESS_WHERE_FROM), getIntent().getBooleanExtra(AddressBean.EXTRA_IS_FIRST_ADDRESS, false), (AddressBean) getIntent().getSerializableExtra(AddressBean.EXTRA_ADDRESS_BEAN));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({2131232480})
    void phoneDeleteImgClick() {
        this.mAddressPhoneEdit.setText("");
    }

    @OnTextChanged({2131232472})
    void receiverAreaChanged() {
        // The area field has no clear icon, so only the save state is refreshed.
        updateButtonStatus();
    }

    @OnTextChanged({2131232475})
    void receiverDetailAddressChanged() {
        // The clear icon shows only while the trimmed text is non-empty, so three spaces hide it.
        // This also fires on text set in code, with or without focus.
        this.mDetailAddressDeleteImg.setVisibility(this.mAddressDetailAddressEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        updateButtonStatus();
    }

    @OnFocusChange({2131232475})
    void receiverDetailAddressFocusChanged(boolean hasFocus) {
        // Losing focus hides the icon even when text is present, so only the focused field shows
        // its clear button.
        this.mDetailAddressDeleteImg.setVisibility((hasFocus && this.mAddressDetailAddressEdit.getText().toString().trim().length() > 0) ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged({2131232478})
    void receiverNameChanged() {
        // Same visibility rule as the detail field, then the save state is refreshed.
        this.mNameDeleteImg.setVisibility(this.mAddressNameEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        updateButtonStatus();
    }

    @OnFocusChange({2131232478})
    void receiverNameFocusChanged(boolean hasFocus) {
        this.mNameDeleteImg.setVisibility((hasFocus && this.mAddressNameEdit.getText().toString().trim().length() > 0) ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged({2131232481})
    void receiverPhoneChanged() {
        // Same visibility rule as the detail field, then the save state is refreshed.
        this.mPhoneDeleteImg.setVisibility(this.mAddressPhoneEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        updateButtonStatus();
    }

    @OnFocusChange({2131232481})
    void receiverPhoneFocusChanged(boolean hasFocus) {
        // Follows the same focus rule as the name and detail fields.
        this.mPhoneDeleteImg.setVisibility((hasFocus && this.mAddressPhoneEdit.getText().toString().trim().length() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Class<ReceiverAddressPresenter> getPresenterClass() {
        return ReceiverAddressPresenter.class;
    }

    @Override
    protected Class<ReceiverAddressView> getModelClass() {
        return ReceiverAddressView.class;
    }

    @OnClick({2131232483})
    void saveAddressClick() {
        // Sends the same trimmed values as updateButtonStatus plus the checkbox state. Validation
        // is left to the presenter, and the show…Error methods below are the view hooks for its
        // failures.
        this.presenter.checkAddress(this.mAddressNameEdit.getText().toString().trim(), this.mAddressPhoneEdit.getText().toString().trim(), this.mAddressAreaEdit.getText().toString().trim(), this.mAddressDetailAddressEdit.getText().toString().trim(), this.mSetDefaultCb.isChecked());
    }

    /**
     * Two views open the picker, and the result is matched by the request-code check in
     * onActivityResult.
     */
    @OnClick({2131232473, 2131232472})
    void selectArea() {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(R.string.receiver_address_select_title));
        intent.putExtra("type_key", 8);
        startActivityForResult(intent, 4096);
    }

    @Override
    public void setReceiverName(String receiverName) {
        this.mAddressNameEdit.setText(receiverName);
    }

    @Override
    public void setReceiverPhone(String receiverPhone) {
        this.mAddressPhoneEdit.setText(receiverPhone);
    }

    @Override
    public void showPageTitle() {
        setCenterTitleById(R.string.receiver_address);
    }

    @Override
    public void showPhoneError() {
        showToast(R.string.receiver_address_phone_error);
    }

    @Override
    public void showDetailNumberError() {
        showToast(R.string.receiver_address_detail_address_number_error);
    }

    @Override
    public void showDetailAddressError() {
        showToast(R.string.receiver_address_detail_address_error);
    }

    @Override
    public void showNameError() {
        showToast(R.string.receiver_address_name_error);
    }

    @Override
    public void hideDeleteIcons() {
        // Filling fields in code fires the change handlers, which show an icon for any non-empty
        // field regardless of focus; this resets all three icons together.
        this.mNameDeleteImg.setVisibility(View.GONE);
        this.mPhoneDeleteImg.setVisibility(View.GONE);
        this.mDetailAddressDeleteImg.setVisibility(View.GONE);
    }

    @Override
    public void finishWithResult() {
        // No data intent is attached, so only callers that check the result code alone, like the
        // manage list, react to it.
        setResult(RESULT_OK);
        finish();
    }
}
