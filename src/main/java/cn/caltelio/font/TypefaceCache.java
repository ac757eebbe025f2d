package cn.caltelio.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache shared by all callers; each of the two maps is guarded by locking on itself.
 */
public final class TypefaceCache {

    private static final Map<String, Typeface> typefaceMap = new HashMap();
    private static final Map<Typeface, FontSpan> wrapperMap = new HashMap();


    /**
     * @param assetManager AssetManager Object
     * @param filePath Path to the font name
     * @return Typeface Creates and returns a typeface from the assets folder.
     * Creating typeface is expensive so we cache already created typefaces
     * with their path as key.
     */
    public static Typeface loadAsset(AssetManager assetManager, String filePath) {
        Typeface typeface;
        synchronized (typefaceMap) {
            try {
                if (!typefaceMap.containsKey(filePath)) {
                    typeface = Typeface.createFromAsset(assetManager, filePath);
                    typefaceMap.put(filePath, typeface);
                } else {
                    typeface = typefaceMap.get(filePath);
                }
            } catch (Exception exc) {
                Log.w("Calligraphy", "Can't create asset from " + filePath + ". Make sure you have passed in the correct path and file name.", exc);
                // A failed path is stored as null, so later calls find the key and return null
                // without retrying createFromAsset.
                typefaceMap.put(filePath, null);
                typeface = null;
            }
        }
        return typeface;
    }

    /**
     * @param typeface Typeface to be wrapped in a FontSpan.
     *                 The same FontSpan instance is reused for the same typeface.
     * @return FontSpan
     */
    public static FontSpan getWrapper(Typeface typeface) {
        if (typeface == null) {
            return null;
        }
        FontSpan wrapper;
        // This locks only wrapperMap, so it never waits on loadAsset, which holds the typefaceMap
        // lock.
        synchronized (wrapperMap) {
            if (!wrapperMap.containsKey(typeface)) {
                wrapper = new FontSpan(typeface);
                wrapperMap.put(typeface, wrapper);
            } else {
                wrapper = wrapperMap.get(typeface);
            }
        }
        return wrapper;
    }

    /**
     * @param file Pass in a typeface
     * @return Typeface boolean value stating if the font has already been
     * cached in the app.
     */
    public static boolean isCached(Typeface file) {
        // Null never counts as cached, even though failed paths are stored with a null value.
        if (file == null) {
            return false;
        }
        synchronized (typefaceMap) {
            return typefaceMap.containsValue(file);
        }
    }
}
