/*
 * Records the result of scanning both sides of an ID card. The positive side has a success flag, a
 * code and a description, plus the name and ID number read from the card. The negative side has
 * its own flag, code and description. The bean can be built empty and filled through setters, or
 * filled in one go by the eight-argument constructor.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

import java.io.Serializable;

public class IdCardScanBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -1172752015893395688L;

    /**
     * Both success flags start false, so a side that is never reported reads as not succeeded.
     */
    private boolean isPositiveSuccess = false;

    private String positiveCode;

    private String positiveDesc;

    private String name;

    private String idNo;

    private boolean isNegativeSuccess = false;

    private String negativeCode;

    private String negativeDesc;

    public IdCardScanBean() {
    }

    /**
     * The argument order is positive flag, code, description, name, idNo, then negative flag,
     * code, description. Most of these are Strings, so swapping two of them still compiles.
     */
    public IdCardScanBean(boolean isPositiveSuccess, String positiveCode
            , String positiveDesc, String name, String idNo, boolean isNegativeSuccess, String negativeCode
            , String negativeDesc) {
        this.isPositiveSuccess = isPositiveSuccess;
        this.positiveCode = positiveCode;
        this.positiveDesc = positiveDesc;
        this.name = name;
        this.idNo = idNo;
        this.isNegativeSuccess = isNegativeSuccess;
        this.negativeCode = negativeCode;
        this.negativeDesc = negativeDesc;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public String getNegativeCode() {
        return negativeCode;
    }

    public String getNegativeDesc() {
        return negativeDesc;
    }

    public String getPositiveCode() {
        return positiveCode;
    }

    public String getPositiveDesc() {
        return positiveDesc;
    }

    public boolean isNegativeSuccess() {
        return isNegativeSuccess;
    }

    public boolean isPositiveSuccess() {
        return isPositiveSuccess;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIsNegativeSuccess(boolean isNegativeSuccess) {
        this.isNegativeSuccess = isNegativeSuccess;
    }

    public void setIsPositiveSuccess(boolean isPositiveSuccess) {
        this.isPositiveSuccess = isPositiveSuccess;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegativeCode(String negativeCode) {
        this.negativeCode = negativeCode;
    }

    public void setNegativeDesc(String negativeDesc) {
        this.negativeDesc = negativeDesc;
    }

    public void setPositiveCode(String positiveCode) {
        this.positiveCode = positiveCode;
    }

    public void setPositiveDesc(String positiveDesc) {
        this.positiveDesc = positiveDesc;
    }

}
