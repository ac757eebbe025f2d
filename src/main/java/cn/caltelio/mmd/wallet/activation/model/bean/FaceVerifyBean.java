/*
 * Carries the outcome of a face verification: a delta string, three action images and a best image
 * as raw byte arrays, plus an int result. It is Serializable, so the whole bean can be passed
 * between components, and the three status constants use the distinct values 1, 2 and 4.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

import java.io.Serializable;

public class FaceVerifyBean implements Serializable {

    // 还没认证
    public static final int FACE_VERIFY_NOT_BEGIN = 1;

    // 认证失败
    public static final int FACE_VERIFY_ERROR = 2;

    // 认证成功
    public static final int FACE_VERIFY_SUCCESS = 4;

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 4973080159415768333L;
    private String delta;
    /**
     * The arrays are stored and returned by reference, so editing an array obtained from a getter
     * also changes the bean.
     */
    private byte[] imageAction1;
    private byte[] imageAction2;
    private byte[] imageAction3;
    private byte[] imageBest;
    private int result;

    public String getDelta() {
        return delta;
    }

    public byte[] getImageAction1() {
        return imageAction1;
    }

    public byte[] getImageAction2() {
        return imageAction2;
    }

    public byte[] getImageAction3() {
        return imageAction3;
    }

    public byte[] getImageBest() {
        return imageBest;
    }

    public int getResult() {
        return result;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public void setImageAction1(byte[] imageAction1) {
        this.imageAction1 = imageAction1;
    }

    public void setImageAction2(byte[] imageAction2) {
        this.imageAction2 = imageAction2;
    }

    public void setImageAction3(byte[] imageAction3) {
        this.imageAction3 = imageAction3;
    }

    public void setImageBest(byte[] imageBest) {
        this.imageBest = imageBest;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
