// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: the HTTP answer.
package com.android.sdklibrary.httpclient;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
