package cn.caltelio.antifraud;

/**
 * Told when a link in rich text is pressed long; true when it handled the press.
 */
public interface LinkLongClickListener {
    boolean onLongClick(String url);
}
