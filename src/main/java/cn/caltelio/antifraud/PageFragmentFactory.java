package cn.caltelio.antifraud;

import androidx.fragment.app.Fragment;

public class PageFragmentFactory {

    public static Fragment createPageFragment(String pageKey) {
        Fragment result = null;

        return result;
    }
}
