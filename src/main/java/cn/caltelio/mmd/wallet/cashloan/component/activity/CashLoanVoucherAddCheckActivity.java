/*
 * Lets the user enter a voucher amount and attach pictures for a cash loan order, or shows an
 * existing voucher without editing. onCreate hands the intent's type, amount and picture paths to
 * presenter.init. The CashLoanOrderView callbacks initView and showVoucherDetail then lay the
 * screen out for entry or for viewing. Camera results go to presenter.addVoucherPicPath, and
 * pictures given to addPic land in the adapter. The amount field and the adapter's count listener
 * enable submit only when an amount and a picture both exist.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CashLoanOrderView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.PicUploadCallback;
import cn.caltelio.antifraud.VoucherUpdatedEvent;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.component.adapter.VoucherPicAdapter;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CashLoanVoucherAddCheckActivity extends
               WalletBaseActivity<PicUploadCallback, CashLoanOrderView> implements
               CashLoanOrderView, PermissionUtil.PermissionCallbacks,
               VoucherPicAdapter.OnCountChangedListener {
  @BindView(R.id.voucher_amount_input_hint_tip)
  TextView mInputAmountHintTxt;
  @BindView(R.id.voucher_amount_input_edit)
  EditText mAmountInputEdit;
  @BindView(R.id.voucher_amount_input_tip)
  TextView mAmountTipTxt;
  @BindView(R.id.pic_upload_tip_txt)
  TextView mPicUploadTipTxt;
  @BindView(R.id.pic_list_view)
  RecyclerView mPicRecyclerView;
  @BindView(R.id.voucher_pic_submit_txt)
  TextView mSubmitTxt;

  /**
   * Created by initView in mode 1 with this as count listener, or by showVoucherDetail in mode 2
   * with none; until then it is null, hence the null checks.
   */
  VoucherPicAdapter voucherPicAdapter;

  @Override
  public void showUpdateSuccessDialog() {
    CommonDialog commonDialog =
        DialogFactory.createDialogBuilder(this)
            .setTitle(R.string.dialog_title)
            .setContent(getString(R.string.consumer_voucher_update_success))
            .setPositiveText(R.string.text_confirm)
            .setListener(new CommonDialog.ConfirmDialogListener(){
              @Override
              public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                CashLoanVoucherAddCheckActivity.this.closeSelf();
                EventBus.getDefault().post(new VoucherUpdatedEvent());
              }
             })
            .create();
    // Back and outside taps cannot dismiss the dialog, so the positive button is the only exit; it
    // closes this screen, then posts VoucherUpdatedEvent on the default EventBus.
    commonDialog.setCancelable(false);
    commonDialog.show();
  }

  @Override
  protected Class<PicUploadCallback> getPresenterClass() {
    return PicUploadCallback.class;
  }

  @Override
  protected Class<CashLoanOrderView> getModelClass() {
    return CashLoanOrderView.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cash_loan_voucher_upload_check);
    ButterKnife.bind(this);
    // Missing extras reach the presenter as type 0 and a null amount and picture list.
    int type = getIntent().getIntExtra("extra_type", 0);
    String amount = getIntent().getStringExtra("extra_amount_info");
    ArrayList<String> picPathList = getIntent().getStringArrayListExtra("extra_pics_info");
    presenter.init(type, amount, picPathList);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only an existing adapter that reports edit mode has its items handed to presenter.deletePics
    // as the screen is destroyed.
    if (voucherPicAdapter != null && voucherPicAdapter.isEditMode()) {
      presenter.deletePics(voucherPicAdapter.getItems());
    }
  }

  @Override
  public void initView() {
    setCenterTitleById(R.string.consumer_voucher_update_page_title);
    mPicUploadTipTxt.setVisibility(View.VISIBLE);
    mSubmitTxt.setVisibility(View.VISIBLE);
    // This activity is the adapter's OnCountChangedListener, so onCountChanged can re-evaluate the
    // submit button.
    voucherPicAdapter = new VoucherPicAdapter(this, 1, this, presenter);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    mPicRecyclerView.setAdapter(voucherPicAdapter);
    mPicRecyclerView.setLayoutManager(gridLayoutManager);
    mPicRecyclerView.addItemDecoration(new PicSpacingDecoration(this));
  }

  @Override
  public void openCamera() {
    Intent intent = new Intent(this, WalletCommonCameraActivity.class);
    intent.putExtra("key_camera_type", "cash_loan_voucher");
    startActivityForResult(intent, 1010);
  }

  @Override
  public void addPic(LocalFileInfo localFileInfo) {
    if (voucherPicAdapter != null) {
      // The picture goes to adapter index 0, then the whole grid is redrawn; nothing happens
      // before an adapter exists.
      voucherPicAdapter.setItem(0, localFileInfo);
      voucherPicAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1010: result of the camera screen started in openCamera()
    if (requestCode == 1010 && resultCode == RESULT_OK) {
      String path = data.getStringExtra("file_path");
      Uri bitmapDegree = data.getParcelableExtra("bitmap_degree");
      presenter.addVoucherPicPath(path, bitmapDegree);
    }
  }

  @Override
  public void showVoucherDetail(String amount, List<LocalFileInfo> voucherPics) {
    setCenterTitleById(R.string.consumer_voucher_detail_page_title);
    mInputAmountHintTxt.setVisibility(View.INVISIBLE);
    mAmountTipTxt.setVisibility(View.VISIBLE);
    // Focus, touch focus, long-press and input type are all turned off so the amount cannot be
    // edited, and the text is shown with its unit.
    mAmountInputEdit.setFocusable(false);
    mAmountInputEdit.setFocusableInTouchMode(false);
    mAmountInputEdit.setLongClickable(false);
    mAmountInputEdit.setInputType(InputType.TYPE_NULL);
    mAmountInputEdit.setText(getString(R.string.consumer_voucher_amount_unit, amount));
    // With pictures, a new mode 2 adapter with no count listener replaces any earlier one; with
    // none the grid is hidden.
    if (voucherPics != null && voucherPics.size() > 0) {
      voucherPicAdapter =
          new VoucherPicAdapter(this, 2, null, presenter);
      voucherPicAdapter.setItems(voucherPics);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
      mPicRecyclerView.setLayoutManager(gridLayoutManager);
      mPicRecyclerView.setAdapter(voucherPicAdapter);
      mPicRecyclerView.addItemDecoration(new PicSpacingDecoration(this));
    } else {
      mPicRecyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // PermissionUtil gets this as its callback target; granted permissions go to the presenter,
    // denied ones are ignored.
    PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    presenter.onPermissionsGranted(requestCode, perms);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {}

  @OnFocusChange(R.id.voucher_amount_input_edit)
  public void onFouchsChnage() {
    // The hint shows only while the field is unfocused and empty; otherwise the amount tip
    // replaces it, and INVISIBLE keeps both laid out so nothing shifts.
    if (!mAmountInputEdit.hasFocus() && StringUtils.isNull(mAmountInputEdit.getText().toString())) {
      mInputAmountHintTxt.setVisibility(View.VISIBLE);
      mAmountTipTxt.setVisibility(View.INVISIBLE);
    } else {
      mInputAmountHintTxt.setVisibility(View.INVISIBLE);
      mAmountTipTxt.setVisibility(View.VISIBLE);
    }
  }

  @OnTextChanged(R.id.voucher_amount_input_edit)
  public void onTextChange() {
    // Same rule as onCountChanged, a non-empty amount and at least one picture, since either input
    // can change on its own.
    mSubmitTxt.setEnabled(!StringUtils.isEmpty(mAmountInputEdit.getText().toString())
        && voucherPicAdapter != null && voucherPicAdapter.getItems().size() > 0);
  }

  @OnClick(R.id.voucher_pic_submit_txt)
  public void onSubmitClick() {
    int msgResId = 0;
    if (!StringUtils.isEmpty(mAmountInputEdit.getText().toString())) {
      try {
        // Text that Float.parseFloat rejects lands in the catch and shows the format-error tip;
        // amounts above 100000 get their own toast, while exactly 100000 passes.
        Float inputAmount = Float.parseFloat(mAmountInputEdit.getText().toString());
        if (inputAmount > 100000) {
          showToast(R.string.consumer_voucher_input_amount_over_tip);
          return;
        }
        // Sent in hundredths, rounded to nearest: 12.5 becomes 1250, and 0.125 gives 12.5 which
        // Math.round makes 13.
        int cashLoanAmount = Math.round(inputAmount * 100);
        presenter.uploadVoucherInfos(cashLoanAmount,
            getIntent().getStringExtra("extra_order_no"),
             voucherPicAdapter.getItems());
        return;
      } catch (NumberFormatException e) {
        msgResId = R.string.consumer_voucher_input_amount_error_tip;
      }
    } else {
      msgResId = R.string.consumer_voucher_input_amount_tip;
    }
    showToast(msgResId);
  }

  @Override
  public void onCountChanged(int count) {
    mSubmitTxt.setEnabled(count > 0 && !StringUtils.isEmpty(mAmountInputEdit.getText().toString()));
  }

  // Spaces the pictures of a four-column grid evenly across the screen width
  class PicSpacingDecoration extends RecyclerView.ItemDecoration {
      private int itemSpacing;

      private Context context;

      public PicSpacingDecoration(Context context) {
         this.context = context;
         int screenWidth = ScreenUtil.getScreenWidth(context);
         float margin20 =
             context.getResources().getDimension(R.dimen.common_mar_pad_len_20px);
         float margin36 =
             context.getResources().getDimension(R.dimen.common_mar_pad_len_36px);
         float itemWidth =
             context.getResources().getDimension(R.dimen.common_mar_pad_len_156px);
         // The width left after both side margins and four item widths is split over the three
         // gaps: on a 1080 px screen with 20, 36 and 156 px dimensions, 1080 - 56 - 624 = 400, and
         // the int division gives 133.
         float scaleWidth = screenWidth - (margin20 + margin36) - 4 * itemWidth;
         itemSpacing = (int) scaleWidth / 3;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         int position = parent.getChildAdapterPosition(view);
         // Positions 3, 7, 11 and so on sit in the last column and get no right gap; positions
         // from 4 on are below the first row and get the 44px-dimension top gap.
         if (position % 4 != 3) {
             outRect.right = itemSpacing;
         } else {
             outRect.right = 0;
         }
         if (position >= 4) {
           outRect.top =
              (int) context.getResources().getDimension(R.dimen.common_mar_pad_len_44px);
         } else {
             outRect.top = 0;
         }
     }
  }

}
