/*
 * Launch screen that checks the app signature, shows either a cached advert with a skip countdown
 * or a first-launch guide pager, can show a permission-consent dialog, and then opens
 * MainActivity. onCreate hands the cache directory to the presenter for advert data, has the
 * presenter choose the content view, and then runs the signature check, which starts presenter
 * initialisation and the request service. The overridden HomeView methods expose each step, such
 * as binding views, showing the advert, building the pager, showing the permission dialog and
 * scheduling or cancelling the skip. skipRunnable is the delayed action that leaves the screen
 * through scheduleSkip. Third-party SDKs are set up in onResume, guarded by a shared flag.
 */
package cn.caltelio.mmd.component.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.lorreren.android.FMAgent;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import com.bumptech.glide.request.target.ImageViewTarget;
import cn.caltelio.antifraud.HomeView;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.SdkFacade;
import cn.caltelio.antifraud.WelcomePresenter;
import cn.caltelio.mmd.common.CommonConfig;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.component.adapter.WelcomePagerAdapter;
import cn.caltelio.mmd.component.service.RequestService;
import cn.caltelio.utillib.AppSignatureUtil;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.NetworkUtils;
import cn.xiaoneng.uiapi.Ntalker;

import java.io.File;
import java.util.List;

public class WelcomeActivity extends BaseFragmentActivity<WelcomePresenter, HomeView> implements View.OnClickListener, PermissionUtil.PermissionCallbacks, HomeView {

    /**
     * Expected MD5 of the package signature, compared as a string in verifySignature.
     */
    private static final String COMMON_WEL_VERIFY = "c51983f984518a6d1db98ff7d5f714d7";

    private ImageView advertImage;
    private TextView skipText;
    private ViewPager mViewPager;
    private LinearLayout dotsLayout;
    private View dot1View;
    private View dot2View;
    private View dot3View;
    private View dot4View;
    private TextView startText;
    private RelativeLayout viewPagerLayout;

    /**
     * Kept in a field so that the next button can dismiss it and onDestroy can cancel it.
     */
    private Dialog permissionDialog;
    /**
     * The three checkboxes and nextButton are bound only in showPermissionDialog; isCompleted and
     * updateNextButton dereference them, so neither may run before that dialog is built.
     */
    private CheckBox authorizeGpsCheckBox;
    private CheckBox authorizeCameraCheckBox;
    private CheckBox authorizeNotiCheckBox;
    private TextView nextButton;

    /**
     * Posted by scheduleSkip and removed by cancelSkip. When it runs it opens the main page and records
     * that the first-launch guide pager has been seen.
     */
    Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            openMainActivity();
            presenter.saveFirstLaunchWelcomePager(false);
        }
    };

    /**
     * is is the new state of the checkbox that changed. Unchecking any box always greys out the
     * button; checking one enables it only if all three are now checked. For example, with camera
     * and notification checked, checking GPS makes isCompleted true and sets the selector
     * background.
     */
    private void updateNextButton(boolean is) {
        int itemBgId = R.drawable.btn_common_unenable_shape;
        if (is) {
            if (isCompleted()) {
                itemBgId = R.drawable.btn_common_selector;
            }
            nextButton.setBackgroundResource(itemBgId);
        } else {
            nextButton.setBackgroundResource(itemBgId);
        }
    }

    private void updateDots(int currentIndex) {
        int selectColor = ContextCompat.getColor(this, R.color.common_color_dialog_positive);
        int unSelectColor = ContextCompat.getColor(this, R.color.common_gray_dark);
        // Pages 0 to 2 highlight their own dot and keep the start text hidden.
        switch (currentIndex) {
            case 0:
                dotsLayout.setVisibility(View.VISIBLE);
                startText.setVisibility(View.INVISIBLE);
                dot1View.setBackgroundColor(selectColor);
                dot2View.setBackgroundColor(unSelectColor);
                dot3View.setBackgroundColor(unSelectColor);
                break;
            case 1:
                dotsLayout.setVisibility(View.VISIBLE);
                startText.setVisibility(View.INVISIBLE);
                dot1View.setBackgroundColor(unSelectColor);
                dot2View.setBackgroundColor(selectColor);
                dot3View.setBackgroundColor(unSelectColor);
                break;
            case 2:
                dotsLayout.setVisibility(View.VISIBLE);
                startText.setVisibility(View.INVISIBLE);
                dot1View.setBackgroundColor(unSelectColor);
                dot2View.setBackgroundColor(unSelectColor);
                dot3View.setBackgroundColor(selectColor);
                break;
            case 3:
                // 最后一页隐藏指示点，显示开始按钮
                dotsLayout.setVisibility(View.GONE);
                startText.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        // Reached only from pages 0 to 2, because page 3 and the default case return first, so dot
        // four is never highlighted.
        dot4View.setBackgroundColor(unSelectColor);
    }

    private boolean isCompleted() {
        // The next button in the permission dialog acts only when all three boxes are checked.
        return authorizeCameraCheckBox.isChecked() && authorizeGpsCheckBox.isChecked() && authorizeNotiCheckBox.isChecked();
    }

    /**
     * 校验签名
     */
    private void verifySignature() {
        // MD5 of this package's signature, as computed by AppSignatureUtil.
        String signature = AppSignatureUtil.getPackageSignatureMd5(this, this.getPackageName());
        // A null result or a match runs presenter initialisation and starts the request service.
        // Any other value shows the blocking dialog, whose only button finishes the activity.
        if (null == signature || COMMON_WEL_VERIFY.equals(signature)) {
            presenter.handleInitOperation();
            startRequestService();
        } else {
            showUnsafeDialog();
        }
    }

    /**
     * 开启请求服务
     */
    private void startRequestService() {
        // startService can throw, for example when the system refuses to start a service. The
        // failure is only logged, so the welcome flow goes on without the service.
        try {
            startService(new Intent(this, RequestService.class));
        } catch (Exception e) {
            DebugLogger.logError("start request service failed ! the reason maybe : user 0 is restricted");
        }
    }

    /**
     * 打开主页面
     */
    private void openMainActivity() {
        Intent jumpIntent = new Intent(WelcomeActivity.this, MainActivity.class);
        // The "private_protocol_url" extra is forwarded even when it is null. The launch URI
        // string goes on as "openInfo" only when it is non-empty.
        Intent intent = getIntent();
        if (intent != null) {
            String protocolUrl = intent.getStringExtra("private_protocol_url");
            jumpIntent.putExtra("private_protocol_url", protocolUrl);
            String urlString = intent.getDataString();
            if (!TextUtils.isEmpty(urlString)) {
                jumpIntent.putExtra("openInfo", urlString);
            }
        }
        startActivity(jumpIntent);
        // Finishing means back navigation from the main page does not return here.
        finish();
    }

    /**
     * 显示签名校验失败对话框
     */
    private void showUnsafeDialog() {
        CommonDialog dialog = DefaultUiHelper.createDialogBuilder(this).setContent(R.string.tip_unsafe).setPositiveText(getString(R.string.common_dialog_sure)).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog dialog) {
                super.onPositiveClick(dialog);
                WelcomeActivity.this.finish();
            }
        }).create();
        // Back and outside touches cannot close the dialog, so the positive button, which finishes
        // the activity, is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 第三方sdk只初始化一次
     */
    private void initSdkOnce() {
        // CommonConfig.isDebug is used as the guard here. The block runs only while it is false
        // and then sets it to true, so later onResume calls skip it.
        if (!CommonConfig.isDebug) {
            DebugLogger.logDebug("sdk init : request service init start");
            // Sets the shared UrlConfig.pageId before it is passed to SdkFacade.openPage.
            UrlConfig.pageId = "100014";
            SdkFacade.openPage(this, UrlConfig.pageId);
            FMAgent.c(getApplicationContext(), true);
            initNtalkerSdk();
            CommonConfig.isDebug = true;
            DebugLogger.logDebug("sdk init : request service init finish");
        }
    }

    /**
     * 初始化小能sdk
     */
    private void initNtalkerSdk() {
        // Site id and key are read from the manifest meta-data entries XN_SITE_ID and XN_SDK_KEY
        // and passed with the application context.
        String siteId = AppMetaUtils.readMetaData(this, "XN_SITE_ID");
        String sdkKey = AppMetaUtils.readMetaData(this, "XN_SDK_KEY");
        Ntalker.getInstance().initSDK(getApplicationContext(), siteId, sdkKey);
    }

    @Override
    public void scheduleSkip(long delayTime) {
        postDelayed2(skipRunnable, delayTime);

    }

    /**
     * Forwards to postDelayed unchanged. scheduleSkip(0) from the start button therefore still runs
     * skipRunnable through the queue rather than inline.
     */
    public void postDelayed2(Runnable runnable, long delayTime) {
        postDelayed(runnable, delayTime);
    }

    @Override
    public void showAdvertImage(String advertPath) {
        DebugLogger.logDebug("disPlayAdvertBitmap showAdvertBitmap  start");
        // Glide decodes the cached file at advertPath and hands the result to setResource below,
        // which forwards it to showAdvert.
        GlideUtil.with(this).load(new File(advertPath)).into(new ImageViewTarget(advertImage) {
            protected void showAdvert(Drawable resource) {
                // Any skip already pending is cancelled before the new 5000 ms one is scheduled,
                // so the advert stays up for that delay with the skip text visible.
                cancelSkip();
                advertImage.setImageDrawable(resource);
                skipText.setVisibility(View.VISIBLE);
                scheduleSkip(5000L);
            }

            @Override
            protected void setResource(Object resource) {
                // The raw ImageViewTarget passes an Object, which is cast to the Drawable that
                // Glide decoded.
                showAdvert((Drawable) resource);
            }
        });
    }

    @Override
    public void openMainPage(String openInfo) {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("openInfo", openInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void initViewPager() {
        viewPagerLayout = (RelativeLayout) findViewById(R.id.view_pager_layout);
        // The pager replaces the advert: the image and skip text are hidden. The permission
        // dialog's next button later checks this layout's visibility to decide whether to open the
        // main page.
        viewPagerLayout.setVisibility(View.VISIBLE);
        advertImage.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.welcome_view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
        dot1View = findViewById(R.id.dot_1_view);
        dot2View = findViewById(R.id.dot_2_view);
        dot3View = findViewById(R.id.dot_3_view);
        dot4View = findViewById(R.id.dot_4_view);
        startText = (TextView) findViewById(R.id.start_txt);
        startText.setTypeface(FontUtils.loadFangZhengBoldFont(this));
        startText.setOnClickListener(this);

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this);
        mViewPager.setAdapter(adapter);
        // Only page selection matters. Each newly selected page index goes to updateDots; the
        // scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_txt) {
            // The start text on the last page goes through skipRunnable, the same path as the
            // advert timeout, so the main page opens and the guide is marked as seen.
            scheduleSkip(0);
        } else if (id == R.id.wel_skip_txt) {
            // Skip and advert clicks are handed to the presenter, which decides what follows.
            presenter.handleSkipAction();
        } else if (id == R.id.wel_advert_img) {
            presenter.handleAdvertAction();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Advert data is loaded with the app cache directory path first, then the content view is
        // chosen, and the signature check runs last.
        presenter.loadAdvertData(CacheDirUtil.getAppCacheDir(this).getAbsolutePath());
        presenter.selectContentView();
        verifySignature();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the dialog here keeps its window from outliving the destroyed activity.
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission closes the welcome screen.
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        presenter.onPermissionsGranted(requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed to PermissionUtil with this activity as the callbacks object for
        // onPermissionsGranted and onPermissionsDenied.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the flag inside initSdkOnce limits the work to one pass.
        initSdkOnce();
    }

    @Override
    protected Class<WelcomePresenter> getPresenterClass() {
        return WelcomePresenter.class;
    }

    @Override
    protected Class<HomeView> getModelClass() {
        return HomeView.class;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this screen, with or without a result, uses the
        // activity_stay animation for both enter and exit.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
    }

    @Override
    public void bindWelcomeViews() {
        // This binds advertImage and skipText. It must run before showAdvertImage, initViewPager, hideSkipText
        // or disableAdvertClick, which all use those views.
        setContentView(R.layout.activity_welcome);
        advertImage = (ImageView) findViewById(R.id.wel_advert_img);
        //用户点击监听
        skipText = (TextView) findViewById(R.id.wel_skip_txt);
        // Both views route to onClick, which tells them apart by id.
        skipText.setOnClickListener(this);
        advertImage.setOnClickListener(this);
    }

    @Override
    public boolean needsFirstAuthorization() {
        // A rooted device never gets the first-authorization flow; otherwise the presenter's
        // stored flag decides.
        return (!NetworkUtils.isRooted(this) && presenter.isFirstAuthorization());
    }

    @Override
    public void showRootTip() {
        showToast(R.string.tip_root);
    }

    @Override
    public void showPermissionDialog() {
        // 检测权限
        permissionDialog = new Dialog(this);
        // The title feature has to be requested before setContentView.
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.dialog_apply_permission);
        Window permissionDialogWindow = permissionDialog.getWindow();
        if (permissionDialogWindow != null) {
            // A transparent window background lets the layout's own shape show.
            permissionDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Neither outside touches nor back close the dialog; only a completed next-button press
        // dismisses it.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);

        authorizeGpsCheckBox = (CheckBox) permissionDialog.findViewById(R.id.authorize_gps_checkbox);
        authorizeCameraCheckBox = (CheckBox) permissionDialog.findViewById(R.id.authorize_camera_checkbox);
        authorizeNotiCheckBox = (CheckBox) permissionDialog.findViewById(R.id.authorize_noti_checkbox);
        nextButton = (TextView) permissionDialog.findViewById(R.id.authorize_next_button);

        // Initial state: GPS unchecked, camera and notification checked. isCompleted is therefore
        // false and the button starts greyed out.
        authorizeGpsCheckBox.setChecked(false);
        authorizeCameraCheckBox.setChecked(true);
        authorizeNotiCheckBox.setChecked(true);
        nextButton.setBackgroundResource(isCompleted() ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);

        // Listeners are attached after the initial setChecked calls, so those calls neither update
        // the button nor request a location.
        authorizeGpsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton(isChecked);
                // Checking GPS also asks the presenter for a location; unchecking it only updates
                // the button.
                if (isChecked) {
                    presenter.requestLocation();
                }
            }
        });
        authorizeCameraCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton(isChecked);
            }
        });
        authorizeNotiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton(isChecked);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until all three boxes are checked.
                if (isCompleted()) {
                    permissionDialog.dismiss();
                    // The main page opens here only when the pager layout has been bound and is
                    // GONE; otherwise the dialog just closes.
                    if (viewPagerLayout != null && viewPagerLayout.getVisibility() == View.GONE) {
                        openMainActivity();
                    }
                    // The first-authorization flag is saved as done whether or not the main page
                    // was opened.
                    presenter.saveFirstAuthorization(false);
                }
            }
        });
        permissionDialog.show();
    }

    @Override
    public void cancelSkip() {
        cancelPending(skipRunnable);
    }

    @Override
    public void hideSkipText() {
        // INVISIBLE hides the skip text but keeps its layout space.
        skipText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void disableAdvertClick() {
        // A disabled advert image no longer delivers clicks to onClick, so handleAdvertAction
        // stops being called.
        advertImage.setEnabled(false);
    }
}
