package cn.caltelio.scanqrlib;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of a text into a bitmap of the size and colours given to its Builder.
 */
public class QrEncoder {

    private final int colorWhite;
    private final int colorBlack;
    private final int margin;
    private final int width;
    private final int height;

    private QrEncoder(Builder builder) {
        colorWhite = builder.colorWhite;
        colorBlack = builder.colorBlack;
        margin = builder.margin;
        width = builder.width;
        height = builder.height;
    }

    /**
     * Returns null when the text can't be encoded.
     */
    public Bitmap encodeWithDefaultSize(String contents) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                pixels[y * matrixWidth + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    public static class Builder {
        private int colorWhite;
        private int colorBlack;
        private int margin;
        private int width;
        private int height;

        public Builder setColorWhite(int colorWhite) {
            this.colorWhite = colorWhite;
            return this;
        }

        public Builder setColorBlack(int colorBlack) {
            this.colorBlack = colorBlack;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public QrEncoder build() {
            return new QrEncoder(this);
        }
    }
}
