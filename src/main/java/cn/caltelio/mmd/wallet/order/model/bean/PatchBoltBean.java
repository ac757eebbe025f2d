/*
 * Serializable description of one supplementary item: its key and key type, display name, tips and
 * reminder text, an image limit, the entered value with its id, and a status. Constants give the
 * string key codes and the int codes for item type and status; no method in this class checks the
 * fields against them.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import java.io.Serializable;

/**
 * 补件Bean
 */

public class PatchBoltBean implements Serializable {
    /**
     * A fixed serialVersionUID lets data serialized by one build of the class be read by another
     * while the fields stay compatible; changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = -9118898458111519495L;

    /**
     * Key codes are strings, so comparing them with key must use equals rather than ==.
     */
    public static final String PATCH_BOLT_KEY_BANK_CARD = "JS005";

    public static final String PATCH_BOLT_KEY_SUNING_BANK_CARD = "BC001";
    public static final String PATCH_BOLT_KEY_MARITAL_SITUATION = "JS001";
    public static final String PATCH_BOLT_KEY_HOUSING_SITUATION = "JS002";
    public static final String PATCH_BOLT_KEY_LIVE_DISTRICT = "JS003";

    /**
     * The type codes are not contiguous: 1, then 9 through 11.
     */
    public static final int PATCH_BOLT_TYPE_PIC = 1;
    public static final int PATCH_BOLT_TYPE_SELECT = 9;
    public static final int PATCH_BOLT_TYPE_INPUT= 10;
    public static final int PATCH_BOLT_TYPE_VERIFY = 11;

    /**
     * patchBlotStatus starts at 0, equal to STATUS_DEFAULT while that constant keeps its value, so
     * a new bean reads as having default status.
     */
    public static int PATCH_BOLT_TYPE_STATUS_SUCCESS = 2;
    public static int PATCH_BOLT_TYPE_STATUS_FAIL = 1;
    public static int PATCH_BOLT_TYPE_STATUS_DEFAULT = 0;

    public static final String PATCH_BOLT_KEY_CONTRACT = "880";


    //附件类型名称
    private String name;

    /**
     * 补件异常提示文案
     */
    private String tips;

    /**
     * 附件提示
     */
    private String reminder;

    private String key;

    /**
     * Compare with the PATCH_BOLT_TYPE_* codes; the setter accepts any int.
     */
    private int keyType;

    /**
     * 最大显示图片的数量
     */
    private int maxImageCount;

    /**
     * value and valueId are independent strings; setting one leaves the other untouched and both
     * start null.
     */
    private String value;
    private String valueId;

    /**
     * 该原因的状态
     */
    private int patchBlotStatus;



    public String getKey() {
        return key;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public String getName() {
        return name;
    }

    public int getPatchBlotStatus() {
        return patchBlotStatus;
    }

    public String getReminder() {
        return reminder;
    }

    public String getTips() {
        return tips;
    }

    public String getValue() {
        return value;
    }

    public String getValueId() {
        return valueId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatchBlotStatus(int patchBlotStatus) {
        this.patchBlotStatus = patchBlotStatus;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
