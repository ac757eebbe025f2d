// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: the answer to a
// request, result being the JSON object answered or null when none came.
package com.android.sdklibrary.httpclient;

public interface ResponseCallback {
    void onResponse(HttpResponse response, Object result);
}
