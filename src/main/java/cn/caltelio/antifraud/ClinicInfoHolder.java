/*
 * Holds one BeautyClinicInfoBean set at construction; the field is final, so getClinicInfo always
 * returns that same object.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.BeautyClinicInfoBean;

public class ClinicInfoHolder {

	private final BeautyClinicInfoBean clinicInfo;

	/**
	 * 构造方法
	 * @param clinicInfoBean clinicInfoBean
	 */
	public ClinicInfoHolder(BeautyClinicInfoBean clinicInfoBean) {
		this.clinicInfo = clinicInfoBean;
	}

	public BeautyClinicInfoBean getClinicInfo() {
		return clinicInfo;
	}
}
