package backend;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Core's endpoints: the public keys the app encrypts passwords with, an order's agreements, and the
 * files the app downloads (an update's package: /download?name=N serves state "downloads" N, its bytes as they are).
 * State: "rsaKeys" (keyFlag -> KeyPair), "downloads" (name -> bytes),
 * "agreements" (name -> text of each agreement a user signs), "antifraud.events" (each fraud report
 * event received, as its JSON text).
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

        Map<String, String> agreements = new LinkedHashMap<>();
        agreements.put("用户服务协议", "本协议是您与本平台之间关于使用钱包服务的约定。");
        agreements.put("个人信息授权书", "您同意本平台为提供服务而收集、使用您的必要信息。");
        stub.state.put("agreements", agreements);
        // An order's agreements (the wallet orders and mall orders of "orders"), each naming the order.
        Map<String, Map<String, Object>> orders = stub.state("orders", new ConcurrentHashMap<>());
        stub.endpoint("/wallet/agreement/queryAgreement", request -> {
            Map<String, Object> order = orders.get(String.valueOf(request.param("orderNo")));
            if (order == null) {
                return BackendStub.fail("40001", "订单不存在");
            }
            java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
            for (Map.Entry<String, String> e : agreements.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("agreementName", e.getKey());
                item.put("agreement", ofOrder(e.getValue(), request.param("orderNo"), order));
                list.add(item);
            }
            return BackendStub.ok(list);
        });
        stub.endpoint("/wallet/agreement/queryAgreementInfo", request -> {
            if (request.param("orderNo") == null || request.param("orderNo").isEmpty()) {
                return BackendStub.fail("1001", "订单号不能为空");
            }
            Map<String, Object> order = orders.get(request.param("orderNo"));
            if (order == null) {
                return BackendStub.fail("40001", "订单不存在");
            }
            Map<String, String> content = new LinkedHashMap<>();
            content.put("agreementName", "个人信息授权书");
            content.put("agreementContent", ofOrder(agreements.get("个人信息授权书"), request.param("orderNo"), order));
            return BackendStub.ok(content);
        });

        // The fraud collector's reports (ReportTask): a JSON array of events, each kept as sent.
        java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        stub.state.put("antifraud.events", events);
        stub.endpoint("/wallet/antifraud/report", request -> {
            com.google.gson.JsonArray sent = new com.google.gson.Gson().fromJson(request.body, com.google.gson.JsonArray.class);
            for (com.google.gson.JsonElement event : sent) {
                events.add(event.toString());
            }
            return BackendStub.ok(sent.size());
        });

        Map<String, byte[]> downloads = new ConcurrentHashMap<>();
        stub.state.put("downloads", downloads);
        stub.endpoint("/download", request -> {
            byte[] file = downloads.get(request.param("name"));
            if (file == null) {
                throw new java.io.FileNotFoundException(request.param("name"));
            }
            return file;
        });
    }

    /** The agreement's text for the order: its number, amount and, for an instalment order, its terms. */
    private static String ofOrder(String text, String orderNo, Map<String, Object> order) {
        return text + "（订单" + orderNo + "，金额" + order.get("amount") + "元"
                + (order.containsKey("period") ? "，分" + order.get("period") + "期" : "") + "）";
    }
}
