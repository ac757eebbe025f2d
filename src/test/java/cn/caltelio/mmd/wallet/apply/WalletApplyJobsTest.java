package cn.caltelio.mmd.wallet.apply;

import android.app.Application;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.antifraud.ActivationResultView;
import cn.caltelio.antifraud.DoctorDetailPresenter;
import cn.caltelio.antifraud.IdCardVerifyOcrRequest;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletApplyPresenter;
import cn.caltelio.cache.CacheConfig;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean2;
import cn.caltelio.mmd.wallet.activation.model.bean.IdentityBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the wallet application and activation through their presenters and requests to the
 * backend stand-in, from the start the Application runs (MmdApplication.onCreate, repeated here),
 * until the screens, which wait on the whole tree, are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletApplyJobsTest {

    private BackendStub stub;
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    @Before
    public void start() throws Exception {
        stub = BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        ObjectCache.getInstance().init(new CacheConfig.CacheConfigBuilder(app).build());
        AppConfig.getInstance().init(app, true, false, app.getPackageName());
        StatisticsUtils.getInstance().init(app);
        StatisticsUtils.getInstance().initCollector(app);
    }

    /** A view of the given type that records what its presenter tells it. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, arguments) -> {
            calls.add(method.getName());
            args.add(arguments);
            if (method.getReturnType() == boolean.class) {
                return true;
            }
            return null;
        });
    }

    private void await(String call) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.contains(call); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains(call));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> member(String phone) {
        return ((Map<String, Map<String, String>>) stub.state.get("wallet.members")).get(phone);
    }

    /** The doctor detail page shows the doctor the server holds under the id it was opened with. */
    @Test
    public void doctorDetailShowsTheServersDoctor() throws Exception {
        Map<String, Object> doctor = new LinkedHashMap<>();
        doctor.put("doctorName", "王医生");
        doctor.put("doctorTitle", "主任医师");
        doctor.put("workYears", 12);
        doctor.put("tags", Arrays.asList("眼部整形"));
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("licenseName", "执业证书");
        licence.put("licenseUrl", "http://127.0.0.1/licence.png");
        doctor.put("licenseList", Arrays.asList(licence));
        ((Map<String, Object>) stub.state.get("janus.doctors")).put("d-1", doctor);

        new DoctorDetailPresenter(view(ActivationResultView.class)).requestDoctorDetail("d-1");
        await("showResult");
        ApplyInfoBean2 shown = (ApplyInfoBean2) args.get(calls.indexOf("showResult"))[0];
        assertEquals("王医生", shown.getBirth());
        assertEquals("主任医师", shown.getOccupation());
        assertEquals(12, shown.getMaritalStatus());
        assertEquals("执业证书", shown.getImageList().get(0).name);
    }

    /** The member info page's form reaches the server, which keeps it for the signed-in user. */
    @Test
    public void memberInfoIsSubmittedForTheUser() throws Exception {
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13900000001"));
        WalletApplyPresenter presenter = new WalletApplyPresenter(view(WalletApplyPresenter.ApplyView.class));
        presenter.submit("李四", "13700000002", "朋友", "金融", "本科", "5000-8000元", "测试公司", "");
        await("onApplyInfoSubmitted");
        assertEquals("13700000002", member("13900000001").get("contactPhone"));
        assertEquals("10", member("13900000001").get("applyStatus"));
    }

    /** A photo of an ID card's front gives the name and ID number it carries. */
    @Test
    public void idCardPhotoGivesNameAndNumber() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("张三|11010519491231002X", BarcodeFormat.QR_CODE, 240, 240,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-front.png");
        ImageIO.write(picture, "png", photo);

        final IdentityBean[] read = new IdentityBean[1];
        new IdCardVerifyOcrRequest().uploadIdCard(photo.getAbsolutePath(), 1, new PusherStatusCallback<IdentityBean>() {
            @Override public void onStatusChecked() { calls.add("signError"); }
            @Override public void onStart() { }
            @Override public void onSuccess(IdentityBean data, String desc) { read[0] = data; calls.add("read"); }
            @Override public void onFailure(String desc) { calls.add("failure"); }
            @Override public void onError(String desc, String code) { calls.add("error " + desc); }
            @Override public void onFinish() { }
        });
        await("read");
        assertEquals("张三", read[0].getName());
        assertEquals("11010519491231002X", read[0].getIdNo());
    }
}
