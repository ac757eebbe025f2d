package cn.caltelio.okhttp.request;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：表单、JSON 或带文件的 multipart 请求体
 */
public class RequestBuilder extends BaseRequest<RequestBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private JSONObject jsonBody;
    private final List<MultipartBody.Part> parts = new ArrayList<>();

    public RequestBuilder(String url) {
        super(url);
    }

    public RequestBuilder jsonBody(JSONObject json) {
        jsonBody = json;
        return this;
    }

    public RequestBuilder setJsonBody(JSONObject json) {
        return jsonBody(json);
    }

    public RequestBuilder addFile(String key, File file) {
        return addFile(key, file, file.getName(), STREAM);
    }

    public RequestBuilder addFile(String key, File file, String fileName, MediaType type) {
        parts.add(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(type, file)));
        return this;
    }

    public RequestBuilder file(String key, File file, String fileName, MediaType type) {
        return addFile(key, file, fileName, type);
    }

    public RequestBuilder addFile(String key, byte[] bytes, String fileName, MediaType type) {
        return addFileBytes(key, bytes, fileName, type);
    }

    public RequestBuilder addFileBytes(String key, byte[] bytes, String fileName, MediaType type) {
        parts.add(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(type, bytes)));
        return this;
    }

    public RequestBuilder addFiles(String key, List<File> files) {
        for (File file : files) {
            addFile(key, file);
        }
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        if (jsonBody != null) {
            return builder.post(RequestBody.create(JSON, jsonBody.toString()));
        }
        if (!parts.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            for (MultipartBody.Part part : parts) {
                multipart.addPart(part);
            }
            return builder.post(multipart.build());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.post(form.build());
    }
}
