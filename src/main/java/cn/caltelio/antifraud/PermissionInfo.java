package cn.caltelio.antifraud;

public class PermissionInfo {

    private int requestCode;
    private String permission;

    private String tip;


    public PermissionInfo() {

    }

    public PermissionInfo(String permission, int requestCode, String tip) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.tip = tip;
    }


    public String getPermission() {
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTip() {
        return tip;
    }

}
