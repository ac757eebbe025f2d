package cn.caltelio.mmd.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ReceiverAddressActivity's fields and its click, text and focus handlers to the inflated
 * layout; unbind detaches them again.
 */
public class ReceiverAddressActivity_ViewBinding implements Unbinder {
    private ReceiverAddressActivity target;
    private final List<View> clickViews = new ArrayList<>();
    private final List<TextView> watchedViews = new ArrayList<>();
    private final List<TextWatcher> watchers = new ArrayList<>();

    public ReceiverAddressActivity_ViewBinding(final ReceiverAddressActivity target, View source) {
        this.target = target;
        target.mAddressAreaEdit = Utils.findRequiredViewAsType(source, R.id.receiver_address_area_edit, "field 'mAddressAreaEdit'", EditText.class);
        target.mAddressDetailAddressEdit = Utils.findRequiredViewAsType(source, R.id.receiver_address_detail_address_edit, "field 'mAddressDetailAddressEdit'", EditText.class);
        target.mAddressNameEdit = Utils.findRequiredViewAsType(source, R.id.receiver_address_name_edit, "field 'mAddressNameEdit'", EditText.class);
        target.mAddressPhoneEdit = Utils.findRequiredViewAsType(source, R.id.receiver_address_phone_edit, "field 'mAddressPhoneEdit'", EditText.class);
        target.mAddressSaveTxt = Utils.findRequiredViewAsType(source, R.id.receiver_address_save_txt, "field 'mAddressSaveTxt'", TextView.class);
        target.mDetailAddressDeleteImg = Utils.findRequiredViewAsType(source, R.id.receiver_address_detail_address_delete_img, "field 'mDetailAddressDeleteImg'", ImageView.class);
        target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.receiver_address_name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
        target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.receiver_address_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        target.mSetDefaultCb = Utils.findRequiredViewAsType(source, R.id.address_set_default_cb, "field 'mSetDefaultCb'", CheckBox.class);
        click(Utils.findRequiredView(source, R.id.receiver_address_detail_address_delete_img, "method 'detailAddressDeleteImgClick'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.detailAddressDeleteImgClick();
            }
        });
        click(Utils.findRequiredView(source, R.id.receiver_address_name_delete_img, "method 'nameDeleteImgClick'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.nameDeleteImgClick();
            }
        });
        click(Utils.findRequiredView(source, R.id.receiver_address_phone_delete_img, "method 'phoneDeleteImgClick'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.phoneDeleteImgClick();
            }
        });
        click(Utils.findRequiredView(source, R.id.receiver_address_save_txt, "method 'saveAddressClick'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.saveAddressClick();
            }
        });
        click(Utils.findRequiredView(source, R.id.receiver_address_area_layout, "method 'selectArea'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectArea();
            }
        });
        click(Utils.findRequiredView(source, R.id.receiver_address_area_edit, "method 'selectArea'"), new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectArea();
            }
        });
        watch((TextView) Utils.findRequiredView(source, R.id.receiver_address_area_edit, "method 'receiverAreaChanged'"), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.receiverAreaChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        watch((TextView) Utils.findRequiredView(source, R.id.receiver_address_detail_address_edit, "method 'receiverDetailAddressChanged'"), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.receiverDetailAddressChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Utils.findRequiredView(source, R.id.receiver_address_detail_address_edit, "method 'receiverDetailAddressFocusChanged'").setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.receiverDetailAddressFocusChanged(hasFocus);
            }
        });
        watch((TextView) Utils.findRequiredView(source, R.id.receiver_address_name_edit, "method 'receiverNameChanged'"), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.receiverNameChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Utils.findRequiredView(source, R.id.receiver_address_name_edit, "method 'receiverNameFocusChanged'").setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.receiverNameFocusChanged(hasFocus);
            }
        });
        watch((TextView) Utils.findRequiredView(source, R.id.receiver_address_phone_edit, "method 'receiverPhoneChanged'"), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.receiverPhoneChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Utils.findRequiredView(source, R.id.receiver_address_phone_edit, "method 'receiverPhoneFocusChanged'").setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.receiverPhoneFocusChanged(hasFocus);
            }
        });
    }

    private void click(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        clickViews.add(view);
    }

    private void watch(TextView view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
        watchedViews.add(view);
        watchers.add(watcher);
    }

    @Override
    public void unbind() {
        ReceiverAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAddressAreaEdit = null;
        target.mAddressDetailAddressEdit = null;
        target.mAddressNameEdit = null;
        target.mAddressPhoneEdit = null;
        target.mAddressSaveTxt = null;
        target.mDetailAddressDeleteImg = null;
        target.mNameDeleteImg = null;
        target.mPhoneDeleteImg = null;
        target.mSetDefaultCb = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        for (int i = 0; i < watchedViews.size(); i++) {
            watchedViews.get(i).removeTextChangedListener(watchers.get(i));
            watchedViews.get(i).setOnFocusChangeListener(null);
        }
        clickViews.clear();
        watchedViews.clear();
        watchers.clear();
    }
}
