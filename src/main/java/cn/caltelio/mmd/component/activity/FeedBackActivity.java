/*
 * Runs a feedback form with two length-capped text fields and a submit button, leaving the
 * decisions to the presenter. On each text change, and once at creation, both texts go to
 * transferBtnStatus. The presenter answers through enableSubmitButton or disableSubmitButton,
 * which restyle the button. Submitting passes the texts to handleSendFeedback, and the presenter
 * reports back through the toast and finishActivity callbacks.
 */
package cn.caltelio.mmd.component.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.FeedBackView;
import cn.caltelio.antifraud.FeedbackPresenter;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.ChineseLengthFilter;

public class FeedBackActivity extends BaseFragmentActivity<FeedbackPresenter, FeedBackView> implements FeedBackView {
    @BindView(R.id.feedback_contact_edit)
    EditText mContactEdit;
    @BindView(R.id.feedback_content_edit)
    EditText mContentEdit;
    @BindView(R.id.feedback_submit_btn)
    TextView mSubmitBtn;

    /**
     * 初始化反馈的提交按钮和输入框
     */
    private void init() {
        setCenterTitleById(R.string.feedback_title);
        //设置联系方式最多输入60汉字
        InputFilter[] contactFilters = {new ChineseLengthFilter(60)};
        // Each field gets its own single-filter array, so the two caps are independent.
        mContactEdit.setFilters(contactFilters);
        //设置反馈内容最多输入200汉字
        InputFilter[] contentFilters = {new ChineseLengthFilter(200)};
        mContentEdit.setFilters(contentFilters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // init and the first status check use the bound fields, so they must follow
        // ButterKnife.bind. The check styles the button before anything is typed.
        init();
        // 第一检查输入框是否有内容并设置按钮状态
        presenter.transferBtnStatus(mContactEdit.getText().toString(),mContentEdit.getText().toString());
    }

    @Override
    protected Class<FeedbackPresenter> getPresenterClass() {
        return FeedbackPresenter.class;
    }

    @Override
    protected Class<FeedBackView> getModelClass() {
        return FeedBackView.class;
    }

    /**
     * 提交反馈的点击处理函数
     */
    @OnClick(R.id.feedback_submit_btn)
    void handleSendFeedback() {
        // The argument order here is content then contact, the reverse of transferBtnStatus.
        presenter.handleSendFeedback(mContentEdit.getText().toString(),mContactEdit.getText().toString());
    }

    /**
     * 设置提交按钮的背景
     * @param resId 背景资源的id
     */
    public void setSubmitBackground(int resId) {
        // Only the background drawable changes; the click listener stays attached.
        mSubmitBtn.setBackgroundResource(resId);
    }

    @Override
    public void showContentTooShort() {
        showToast(R.string.feedback_content_too_short);
    }

    @Override
    public void showContactTooShort() {
        showToast(R.string.feedback_contact_too_short);
    }

    @Override
    public void disableSubmitButton() {
        setSubmitBackground(R.drawable.btn_common_not_click_shape);
    }

    @Override
    public void enableSubmitButton() {
        setSubmitBackground(R.drawable.btn_common_selector);
    }

    @Override
    public void showCommitSuccess() {
        showToast(R.string.feedback_commit_success);
    }

    /**
     * 当输入框文字变化时，更新按钮状态
     */
    @SuppressWarnings("unused")
    @OnTextChanged({R.id.feedback_contact_edit, R.id.feedback_content_edit})
    public void onTextChanged() {
        // 检查输入框是否有内容并设置按钮状态
        presenter.transferBtnStatus(mContactEdit.getText().toString(),mContentEdit.getText().toString());
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
