/*
 * Records when a value was saved and how long it may live, and answers whether that age limit has
 * passed and how much time remains.
 */
package cn.caltelio.cache;

import java.io.Serializable;

public class LimitedAge implements Serializable {

    private static final long serialVersionUID = -2606340992667456390L;

    private long   saveTime;

    private long   maxLimitTime;

    public LimitedAge(long saveTime, long maxLimitTime) {
        this.saveTime = saveTime;
        this.maxLimitTime = maxLimitTime;
        // A non-positive limit becomes Long.MAX_VALUE, so checkExpire never reports expiry;
        // setMaxLimitTime skips this mapping.
        this.maxLimitTime = this.maxLimitTime <= 0 ? Long.MAX_VALUE : this.maxLimitTime;
    }

    /**
     * E.g. saveTime 1000 and limit 500: at 1600 the age 600 exceeds 500, so it is expired; at
     * exactly 1500 it is not yet.
     */
    public boolean checkExpire() {
        return System.currentTimeMillis() - this.saveTime > this.maxLimitTime;
    }

    public long getMaxLimitTime() {
        return maxLimitTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public long limitedTime() {
        return maxLimitTime - (System.currentTimeMillis() - saveTime);
    }

    public void setMaxLimitTime(long maxLimitTime) {
        this.maxLimitTime = maxLimitTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
