/*
 * Holds the details of an application form as a plain mutable value object: occupation, monthly
 * income, loan term, marital status, tags, address, a list of named images, birth and a head image
 * URL. Each getter and setter reads or writes one field directly with no checks, so null strings
 * and any int value pass through unchanged.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoBean {


    private String occupation;
    private int monthlyIncome;
    private int loanTerm;
    private int maritalStatus;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list are seen
     * through getTags.
     */
    private List<String> tags;
    private String address;
    /**
     * Declared as ArrayList rather than List, so setImageList accepts only an ArrayList.
     */
    private ArrayList<ImageItem> imageList;
    private String birth;
    private String headImgUrl;

    public String getBirth() {
        return birth;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public String getOccupation() {
        return occupation;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setMonthlyIncome(int monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Each image entry pairs a name with an image URL as public fields with no accessors.
     */
    public static class ImageItem {

        public String name;
        public String imgUrl;
    }
}
