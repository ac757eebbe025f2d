/*
 * Holds an address string together with its expiry time and an enabled flag that is stored as an
 * int.
 */
package cn.caltelio.mmd.pgc.model.bean;

public class AddressInfo {

    private long expireTime;

    private int enabled;

    private String address;

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Only the stored value 1 counts as enabled, so 0 (the default), negative values and any other
     * number all read as false.
     */
    public boolean isEnabled() {
        return enabled == 1;
    }

    public String getAddress() {
        return address;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
