package cn.caltelio.antifraud;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Reads a QR code or a bar code from a picture or a camera frame.
 */
public class QrImageReader implements Reader {
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException {
        return reader.decode(image);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        return reader.decode(image, hints);
    }

    @Override
    public void reset() {
        reader.reset();
    }
}
