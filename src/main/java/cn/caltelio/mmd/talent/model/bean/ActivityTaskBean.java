/*
 * Holds one activity task with its start and end times converted to milliseconds at construction.
 * Only the completion flag can change afterwards.
 */
package cn.caltelio.mmd.talent.model.bean;

import cn.caltelio.antifraud.DateUtils;

public class ActivityTaskBean {

    private String taskId;

    private long startTimeMs;

    private long endTimeMs;

    private String taskName;

    private String taskDesc;

    private String taskIcon;

    private String taskUrl;

    /**
     * Starts false for every new task; only setCompleted changes it.
     */
    private boolean completed = false;

    public ActivityTaskBean(String taskId, String startTime, String endTime, String taskName, String taskDesc, String taskIcon, String taskUrl) {
        this.taskId = taskId;
        // Both times are parsed once here with DateUtils.parseDateTime, so the getters return
        // stored longs and the original strings are not kept.
        this.startTimeMs = DateUtils.parseDateTime(startTime);
        this.endTimeMs = DateUtils.parseDateTime(endTime);
        this.taskName = taskName;
        this.taskDesc = taskDesc;
        this.taskIcon = taskIcon;
        this.taskUrl = taskUrl;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    public long getEndTimeMs() {
        return this.endTimeMs;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public String getTaskDesc() {
        return this.taskDesc;
    }

    public String getTaskIcon() {
        return this.taskIcon;
    }

    public String getTaskUrl() {
        return this.taskUrl;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return this.completed;
    }
}
