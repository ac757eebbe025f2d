package cn.lorreren.android.model;

/**
 * Stand-in for the fraud SDK's device session, as PreferenceUtil saves and loads it.
 */
public class SessionInfo {
    /** When the session was made, in ms; -1 for never. */
    public long previousTime = -1L;
    public String session = "";
    public String demote = "XX||XX||XX||XX||XX";
    public boolean needUpdate = true;
}
