/*
 * Holds a drawable resource id and a name. The no-argument constructor leaves the id at 0, which
 * ImageGridAdapter treats as no image.
 */
package cn.caltelio.antifraud;

public class ImageItem {
    private int imageResId;
    private String name;

    public ImageItem() {
    }

    public ImageItem(int resId, String name) {
        this.imageResId = resId;
        this.name = name;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
