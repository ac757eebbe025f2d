package cn.caltelio.antifraud;

/**
 * Holds one snapshot of the device's identity: model, brand, device id, IMSI, MAC, emulator flag
 * and package name. ReportThread.initDevice creates it once and fills it from collectDeviceInfo
 * and collectAppInfo. It only receives writes and exposes nothing except toString; sendEvent reads
 * ReportThread's own copies of the same values.
 */
public class BasicInfo {
    private String model;
    private String brand;
    private String deviceId;
    private String imsi;
    private String mac;
    /**
     * Kept as a String because it stores whatever checkEmulatorFlag returns.
     */
    private String simulator;
    private String packageName;
    private String cid;

    public BasicInfo() {
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSimulator(String simulator) {
        this.simulator = simulator;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * String concatenation prints any field never assigned as "null". The snake_case labels such
     * as device_id and is_simulator match the JSON keys sendEvent writes.
     */
    public String toString() {
        return "BasicInfo{model='" + this.model + '\'' + ", brand='" + this.brand + '\'' + ", device_id='" + this.deviceId + '\'' + ", imsi='" + this.imsi + '\'' + ", MAC='" + this.mac + '\'' + ", is_simulator='" + this.simulator + '\'' + ", packageName='" + this.packageName + '\'' + ", cid='" + this.cid + '\'' + '}';
    }
}
