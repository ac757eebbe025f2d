/*
 * Parses a font-family XML resource into either a list of fonts declared in the resource or a
 * request to a downloadable-font provider. parse moves to the first start tag and hands it to
 * readFamily. readFamilyContents then reads the provider attributes. If authority, package or
 * query is missing, it collects each child font element through readFont; otherwise it skips the
 * children and builds a FontRequest, using certificates from loadCertificates. skipElement
 * consumes unwanted subtrees, leaving the parser on their end tags so the loops that call it stay
 * in step. Each TypedArray obtained here is recycled once its values are read.
 */
package cn.caltelio.antifraud;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.RestrictTo;
import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FontResourceParser {

    /**
     * Common type for the two results parse can return: FontFamilyFonts or FontProviderFamily.
     */
    public interface FontFamilyEntry {
    }

    public static final class FontFamilyFonts implements FontFamilyEntry {
        /**
         * Holds the array exactly as passed in, and getFonts returns that same array.
         */
        private final FontFile[] fonts;

        public FontFamilyFonts( FontFile[] fontFileArr) {
            this.fonts = fontFileArr;
        }

        public FontFile[] getFonts() {
            return this.fonts;
        }
    }

    public static final class FontProviderFamily implements FontFamilyEntry {
        private final int fetchStrategy;
        private final FontRequest request;
        private final int timeout;

        public FontProviderFamily( FontRequest request,  int fetchStrategy,  int timeout) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeout = timeout;
        }

        public FontRequest getRequest() {
            return this.request;
        }

        public int getFetchStrategy() {
            return this.fetchStrategy;
        }

        public int getTimeout() {
            return this.timeout;
        }
    }

    /**
     * On Lollipop and later, the type comes from TypedArray.getType. Older releases copy the value
     * into a TypedValue and read its type field instead.
     */
    private static int getAttributeType( TypedArray typedArray,  int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        }
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(index, typedValue);
        return typedValue.type;
    }

    public static FontFamilyEntry parse(XmlPullParser xmlPullParser,  Resources resources) throws IOException, XmlPullParserException {
        int next;
        // Skips every event before the first START_TAG. If END_DOCUMENT comes first, the loop ends
        // and the method throws "No start tag found".
        do {
            next = xmlPullParser.next();
            if (next == XmlPullParser.START_TAG) {
                break;
            }
        } while (next != XmlPullParser.END_DOCUMENT);
        if (next == XmlPullParser.START_TAG) {
            return readFamily(xmlPullParser, resources);
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * Expects the parser to be on a start tag; depth counts open elements and returns after the
     * matching END_TAG. Example: starting on <a> in <a><b/></a>, the start of b makes depth 2, the
     * end of b makes 1 and the end of a makes 0, so it stops there.
     */
    private static void skipElement(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = xmlPullParser.next();
            if (next != XmlPullParser.START_TAG) {
                if (next != XmlPullParser.END_TAG) {
                    continue;
                } else {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }

    private static FontFamilyEntry readFamily(XmlPullParser xmlPullParser,  Resources resources) throws IOException, XmlPullParserException {
        // require throws XmlPullParserException unless the current event is a START_TAG named
        // font-family.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "font-family");
        if (xmlPullParser.getName().equals("font-family")) {
            return readFamilyContents(xmlPullParser, resources);
        }
        skipElement(xmlPullParser);
        return null;
    }

    public static List<List<byte[]>> loadCertificates( Resources resources,  int certsId) {
        // A certsId of 0 means no certificates, so an empty list comes back without touching
        // resources.
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray obtainTypedArray = resources.obtainTypedArray(certsId);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            // If the first item is a reference, the array lists string-array ids, and each
            // non-zero id yields one certificate set. Otherwise certsId itself is one string array
            // of encoded certificates, giving an outer list with one element.
            if (getAttributeType(obtainTypedArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < obtainTypedArray.length(); i++) {
                    int resourceId = obtainTypedArray.getResourceId(i, 0);
                    if (resourceId != 0) {
                        arrayList.add(decodeCertificates(resources.getStringArray(resourceId)));
                    }
                }
            } else {
                arrayList.add(decodeCertificates(resources.getStringArray(certsId)));
            }
            return arrayList;
        } finally {
            // Recycling in finally covers both the early empty return and any exception thrown
            // while decoding.
            obtainTypedArray.recycle();
        }
    }

    private static List<byte[]> decodeCertificates( String[] encodedCerts) {
        ArrayList arrayList = new ArrayList();
        for (String encoded : encodedCerts) {
            // Each string is Base64-decoded with DEFAULT flags; a malformed string makes
            // Base64.decode throw IllegalArgumentException.
            arrayList.add(Base64.decode(encoded, Base64.DEFAULT));
        }
        return arrayList;
    }

    private static FontFamilyEntry readFamilyContents(XmlPullParser xmlPullParser,  Resources resources) throws IOException, XmlPullParserException {
        // Attributes are read from the font-family start tag the parser is on now.
        TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamily);
        String authority = obtainAttributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = obtainAttributes.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = obtainAttributes.getString(R.styleable.FontFamily_fontProviderQuery);
        int resourceId = obtainAttributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        // When these attributes are absent, the defaults are a fetch strategy of 1 and a timeout
        // of 500.
        int fetchStrategy = obtainAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeout = obtainAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        // Recycled before the children are read, since every needed value has already been copied
        // out.
        obtainAttributes.recycle();
        // Only when authority, package and query are all present is a provider family built; any
        // missing one selects the local font list.
        if (authority == null || providerPackage == null || query == null) {
            ArrayList arrayList = new ArrayList();
            while (true) {
                // Children are fully consumed by readFont or skipElement, so the first END_TAG
                // seen here is the family's own end tag. Text and other events are passed over.
                if (xmlPullParser.next() == XmlPullParser.END_TAG) {
                    break;
                } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equals("font")) {
                        arrayList.add(readFont(xmlPullParser, resources));
                    } else {
                        skipElement(xmlPullParser);
                    }
                }
            }
            // A family with no font child gives null rather than an empty FontFamilyFonts.
            if (arrayList.isEmpty()) {
                return null;
            }
            return new FontFamilyFonts((FontFile[]) arrayList.toArray(new FontFile[arrayList.size()]));
        }
        // Provider families ignore their children, consuming them until the family's end tag.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            skipElement(xmlPullParser);
        }
        // resourceId is 0 when no certificate attribute is set, which makes loadCertificates
        // return an empty list.
        return new FontProviderFamily(new FontRequest(authority, providerPackage, query, loadCertificates(resources, resourceId)), fetchStrategy, timeout);
    }

    private static FontFile readFont(XmlPullParser xmlPullParser,  Resources resources) throws IOException, XmlPullParserException {
        TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamilyFont);
        // For each attribute, the app-namespace value wins when present, and the android: one is
        // used otherwise. Weight defaults to 400, and a style value of 1 means italic.
        int weightAttr = obtainAttributes.hasValue(R.styleable.FontFamilyFont_fontWeight) ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = obtainAttributes.getInt(weightAttr, 400);
        int styleAttr = obtainAttributes.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle;
        boolean italic = 1 == obtainAttributes.getInt(styleAttr, 0);
        int ttcIndexAttr = obtainAttributes.hasValue(R.styleable.FontFamilyFont_ttcIndex) ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        String variationSettings = obtainAttributes.getString(obtainAttributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings) ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings);
        // ttcIndex defaults to 0 when neither attribute is set.
        int ttcIndex = obtainAttributes.getInt(ttcIndexAttr, 0);
        int fontAttr = obtainAttributes.hasValue(R.styleable.FontFamilyFont_font) ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        // resourceId is 0 when the font attribute is not a resource reference; fileName holds the
        // attribute's string form.
        int resourceId = obtainAttributes.getResourceId(fontAttr, 0);
        String fileName = obtainAttributes.getString(fontAttr);
        obtainAttributes.recycle();
        // Consumes any children up to this font's end tag, so the caller's loop resumes after the
        // whole font element.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            skipElement(xmlPullParser);
        }
        return new FontFile(fileName, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Immutable record of one parsed font entry, built only by readFont.
     */
    public static final class FontFile {
        private final String mFileName;
        private int resourceId;
        private int ttcIndex;
        private String variationSettings;
        private int weight;
        private boolean italic;

        public FontFile( String fileName,  int weight,  boolean italic,  String variationSettings,  int ttcIndex,  int resourceId) {
            this.mFileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getResourceId() {
            return this.resourceId;
        }

        public String getFileName() {
            return this.mFileName;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }
}
