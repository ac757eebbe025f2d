/*
 * Supplies ItemHolder instances through createHolder.
 */
package cn.caltelio.mmd.common.component.widget.scaleviewpager;

public interface ViewHolderCreator<VH extends ItemHolder> {
    VH createHolder();
}
