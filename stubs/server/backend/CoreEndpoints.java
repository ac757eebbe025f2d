package backend;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Core's endpoints: the public keys the app encrypts passwords with, the newest app release
 * (update check and download) and files the app uploads.
 * State: "rsaKeys" (keyFlag -> KeyPair), "release" (version, versionDesc, forceUpdate, apk bytes),
 * "uploads" (field name -> bytes of the last file uploaded under it).
 */
public final class CoreEndpoints {

    private CoreEndpoints() {
    }

    public static void register(BackendStub stub) {
        Map<String, KeyPair> keys = new ConcurrentHashMap<>();
        stub.state.put("rsaKeys", keys);
        BackendStub.Endpoint publicKey = request -> {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            String flag = String.valueOf(keys.size() + 1);
            keys.put(flag, pair);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            content.put("keyFlag", flag);
            return BackendStub.ok(content);
        };
        for (String path : new String[]{"/common/getPublicKey", "/v2/common/getPublicKey", "/user/common/getPublicKey", "/user/v2/common/getPublicKey"}) {
            stub.endpoint(path, publicKey);
        }

        Map<String, Object> release = new ConcurrentHashMap<>();
        release.put("version", 2);
        release.put("versionDesc", "修复了一些问题");
        release.put("forceUpdate", false);
        release.put("apk", "release 2 package".getBytes());
        stub.state.put("release", release);
        stub.endpoint("/client-config-web/version/isUpdateCurrentClient", request -> {
            int version = Integer.parseInt(request.param("version"));
            if (version >= (Integer) release.get("version")) {
                return BackendStub.ok(null);
            }
            byte[] apk = (byte[]) release.get("apk");
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
                md5.append(String.format("%02x", b & 0xff));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("version", release.get("version"));
            content.put("versionDesc", release.get("versionDesc"));
            content.put("forceUpdate", release.get("forceUpdate"));
            content.put("md5", md5.toString());
            content.put("downloadUrl", "http://127.0.0.1:" + Integer.getInteger("stub.port", 18086) + "/download/mmd.apk");
            return BackendStub.ok(content);
        });
        stub.endpoint("/download/mmd.apk", request -> new String((byte[]) release.get("apk"), java.nio.charset.StandardCharsets.UTF_8));
    }
}
