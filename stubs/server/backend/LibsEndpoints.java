package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device data collector's two uploads (res/raw/dataurl). Each is signed with a key made from
 * the device id (header mmRid), the time (header mmTs) and the app's salt, and AES-encrypted with
 * it; the stand-in checks the signature, decrypts, and keeps the launch reports and the events in
 * the lists below. It answers code "1000" to an upload it took, "1001" to one it refused.
 */
public final class LibsEndpoints {
    private static final String SALT = "YOUR_SIGNING_SALT";

    /** The launch reports received, each the JSON text of one. */
    public final List<String> launches = new CopyOnWriteArrayList<>();
    /** The events received, each the JSON text of one. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    static void register(BackendStub stub) {
        LibsEndpoints libs = new LibsEndpoints();
        stub.state.put("libs", libs);
        stub.endpoint("/data/device", libs::device);
        stub.endpoint("/data/event", libs::event);
    }

    /** The libs state of the running stand-in. */
    public static LibsEndpoints of(BackendStub stub) {
        return (LibsEndpoints) stub.state.get("libs");
    }

    private String device(BackendStub.Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        String key = key(request);
        String sd = body.optString("sd");
        if (!md5(sd + key).equals(body.optString("ssd"))) {
            return answer("1001", "签名错误");
        }
        launches.add(new String(decrypt(sd, key), StandardCharsets.UTF_8));
        return answer("1000", "成功");
    }

    private String event(BackendStub.Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        String key = key(request);
        int count = body.optInt("ec");
        String sgd = body.optString("sgd");
        if (!md5(count + sgd + key).equals(body.optString("ssgd"))) {
            return answer("1001", "签名错误");
        }
        // sgd is the encrypted slice of the Base64 text that starts at index count, "|", then
        // the rest of that text.
        int bar = sgd.indexOf('|');
        String slice = new String(decrypt(sgd.substring(0, bar), key), StandardCharsets.UTF_8);
        String rest = sgd.substring(bar + 1);
        String base64 = rest.substring(0, count) + slice + rest.substring(count);
        JSONArray received = new JSONArray(gunzip(Base64.getUrlDecoder().decode(base64)));
        for (int i = 0; i < received.length(); i++) {
            events.add(received.get(i).toString());
        }
        return answer("1000", "成功");
    }

    private static String key(BackendStub.Request request) throws Exception {
        return md5(request.header("mmRid") + request.header("mmTs") + SALT);
    }

    private static byte[] decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(Base64.getUrlDecoder().decode(base64));
    }

    private static String gunzip(byte[] bytes) throws Exception {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String answer(String code, String desc) throws Exception {
        return new JSONObject().put("code", code).put("desc", desc).toString();
    }
}
