// Stand-in for ShareSDK (cn.sharesdk), which no registry serves. The share and sign-in services behind
// it can't be had here: a platform counts as usable when its client app is installed on the device; a
// share is handed to that client (kept in SHARED) and reported complete, a sign-in gives a new token for
// an account that stays the same on this device, and records whose token it gave; without the client both report an error.
package cn.sharesdk.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** The shares handed to the client apps, oldest first. */
    public static final List<ShareParams> SHARED = new ArrayList<>();
    /** Each token given at a sign-in, with the user it was given for (what the platform's server knows). */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private final PlatformDb db = new PlatformDb();
    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    protected static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isClientValid() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams params) {
        if (check(ACTION_SHARE)) {
            params.platform = getName();
            SHARED.add(params);
            complete(ACTION_SHARE);
        }
    }

    public void authorize() {
        if (check(ACTION_AUTHORIZING)) {
            signIn();
            complete(ACTION_AUTHORIZING);
        }
    }

    public void showUser(String account) {
        if (check(ACTION_USER_INFOR)) {
            signIn();
            complete(ACTION_USER_INFOR);
        }
    }

    /** Signs in the account of this device's client: a fresh token, the same user each time. */
    protected void signIn() {
        Context context = appContext();
        String key = getName() + ".userId";
        String userId = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).getString(key, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).edit().putString(key, userId).apply();
        }
        db.userId = userId;
        db.token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(db.token, userId);
    }

    private boolean check(int action) {
        if (isClientValid()) {
            return true;
        }
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(getName() + " client is not installed"));
        }
        return false;
    }

    private void complete(int action) {
        if (listener != null) {
            listener.onComplete(this, action, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String platform;
        public int shareType;
        public String title;
        public String text;
        public String imageUrl;
        public Bitmap imageData;
        public String url;
        public String titleUrl;
        public String site;
        public String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
