/*
 * Holds one activity's settings for a merchandise detail view as plain serializable data: a type
 * code, an id, a limit number and three timestamps. Each value is read and written through a plain
 * getter and setter with no validation.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    private static final long serialVersionUID = -3769380050720962923L;

    private int mType;
    private int mActivityId;
    private int mLimitNumber;
    /**
     * The three times are longs set independently. Nothing here checks that start precedes end, or
     * that the current time falls between them.
     */
    private long mStartTime;
    private long mEndTime;
    private long mCurrentTime;

    public ActivityInfoBean() {
    }

    public int getActivityId() {
        return mActivityId;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getLimitNumber() {
        return mLimitNumber;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getType() {
        return mType;
    }

    public void setActivityId(int activityId) {
        mActivityId = activityId;
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setLimitNumber(int limitNumber) {
        mLimitNumber = limitNumber;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setType(int type) {
        mType = type;
    }
}
