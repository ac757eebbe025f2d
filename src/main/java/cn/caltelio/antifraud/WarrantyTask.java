/*
 * Fetches a liveness-detection license in the background and reports whether it succeeded to a
 * WarrantyCallback. onPreExecute calls onStart, doInBackground runs verifyLicense, and the boolean
 * result reaches onResult through onPostExecute.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.os.AsyncTask;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.LivenessLicenseManager;

public class WarrantyTask extends AsyncTask {
	Context mContext;
	String licenseKey;
    WarrantyCallback callback;
    public WarrantyTask(Context context, WarrantyCallback cb) {
		mContext = context;
		// The license key is generated on the constructing thread, before execute is called.
		licenseKey = IdGenerator.generateId(mContext);
        callback = cb;
	}
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.onStart();
    }

    protected Boolean verifyLicense(Object[] params)
	{
		Detector.getVersion();
		DebugLogger.logInfo("WarrantyUtil 开始授权");
		LicenseFetcher licenseManager = new LicenseFetcher(mContext);
		LivenessLicenseManager manager = new LivenessLicenseManager(mContext.getApplicationContext());
		licenseManager.attachManager(manager);
		licenseManager.fetchLicense(licenseKey);
		DebugLogger.logInfo(manager.alo() > 0 ? "WarrantyUtil success" : "WarrantyUtil fail");
		// Success is read from the manager after fetchLicense returns, counting any positive alo()
		// value as granted; alo() is called twice, once for the log and once for the result.
		return manager.alo() > 0;
	}

    @Override
	protected Object doInBackground(Object[] params) {
		return verifyLicense(params);
	}
    /**
     * 对获取的结果进行处理
     */
    protected void onPostExecute(Boolean warrantyResult) {
        super.onPostExecute(warrantyResult);
        if (callback != null)
            callback.onResult(warrantyResult);
    }

    /**
     * With the raw AsyncTask type the framework calls only this Object overload, so it casts the
     * result and forwards it to the Boolean overload that calls onResult.
     */
    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Boolean) result);
    }
}
