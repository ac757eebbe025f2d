// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: the address of the
// SDK's home page. Its server can't be had here, so the page is an empty one.
package com.android.sdklibrary.view;

public class KDFWebViewFragment {
    public static String homeUrl = "about:blank";
}
