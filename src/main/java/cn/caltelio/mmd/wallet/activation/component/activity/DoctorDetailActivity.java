package cn.caltelio.mmd.wallet.activation.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.ActivationResultView;
import cn.caltelio.antifraud.DoctorDetailPresenter;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.ImagePreviewActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.adapter.CertificateAdapter;
import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

/**
 * 医生详情: the doctor's photo, name, title, counts, tags, introduction and certificates, loaded
 * for the doctor id the store page hands over; a certificate opens in the image preview.
 */
public class DoctorDetailActivity extends WalletBaseActivity<DoctorDetailPresenter, ActivationResultView> implements ActivationResultView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        setCenterTitleById(R.string.doctor_detail_title);
        presenter.requestDoctorDetail(getIntent().getStringExtra("key_doctor_id"));
    }

    /**
     * The bean's fields hold the doctor: birth is the name, occupation the title, monthlyIncome the
     * consultations, loanTerm the reservations, maritalStatus the working years and address the
     * introduction.
     */
    @Override
    public void showResult(ApplyInfoBean doctor) {
        GlideUtil.with(this).load(doctor.getHeadImgUrl()).placeholder(R.color.common_gray_light)
                .into((ImageView) findViewById(R.id.doctor_head_img));
        ((TextView) findViewById(R.id.doctor_name_txt)).setText(doctor.getBirth());
        ((TextView) findViewById(R.id.doctor_title_txt)).setText(doctor.getOccupation());
        ((TextView) findViewById(R.id.doctor_counts_txt)).setText(getString(R.string.doctor_detail_counts,
                doctor.getMonthlyIncome(), doctor.getLoanTerm(), doctor.getMaritalStatus()));
        ((TextView) findViewById(R.id.doctor_tags_txt)).setText(doctor.getTags() == null ? "" : TextUtils.join(" ", doctor.getTags()));
        ((TextView) findViewById(R.id.doctor_introduction_txt)).setText(doctor.getAddress());
        final CertificateAdapter adapter = new CertificateAdapter(this, doctor.getImageList());
        adapter.setOnItemClickListener(new CertificateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(DoctorDetailActivity.this, ImagePreviewActivity.class);
                intent.putStringArrayListExtra("imgUrlList", adapter.getImageUrls());
                intent.putExtra("initIndex", position);
                startActivity(intent);
            }
        });
        RecyclerView certificates = (RecyclerView) findViewById(R.id.doctor_certificate_recyclerview);
        certificates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        certificates.setAdapter(adapter);
    }

    @Override
    protected Class<DoctorDetailPresenter> getPresenterClass() {
        return DoctorDetailPresenter.class;
    }

    @Override
    protected Class<ActivationResultView> getModelClass() {
        return ActivationResultView.class;
    }
}
