package cn.caltelio.richtext;

/**
 * The name that the coupon detail screen uses for RichText.
 */
public class RichTextLoader extends RichText {

    private RichTextLoader(String source) {
        super(source);
    }
}
