package cn.caltelio.mmd.component.activity;

/**
 * The web page with its network error view that coupon rules, settlement certificates and shared
 * pages open in: GuideWebActivity, which reads the same "title" and "URL" extras, under the name
 * that these callers and the router use.
 */
public class WebIncludeErrorActivity extends GuideWebActivity {
}
