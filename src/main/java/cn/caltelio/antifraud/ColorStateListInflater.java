/*
 * Builds a ColorStateList from a selector XML document. createFromXml skips to the first start
 * tag, parseColorStateList checks that this tag is a selector, and parseItems walks the item
 * children, turning each one into a color and a state spec. Item attributes other than color and
 * alpha make up the state spec, and the item's alpha scales the color's own alpha. Items keep
 * document order, which matters because a ColorStateList uses the first spec that matches.
 */
package cn.caltelio.antifraud;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import androidx.annotation.RestrictTo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ColorStateListInflater {
    /**
     * Throws unless the parser sits on a selector start tag; the message gives the parser position
     * and the tag it found.
     */
    public static ColorStateList parseColorStateList(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        return parseItems(r, parser, attrs, theme);
    }

    /**
     * Without a theme, attributes come straight from resources, so theme attribute references in
     * the XML are not resolved.
     */
    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    // Keeps the RGB part and scales the existing alpha channel by the given factor
    private static int withAlpha(int color, float alpha) {
        // The mask clears the top byte. For example, 0xFF00FF00 with alpha 0.5 gives round(255 ×
        // 0.5) = 128, so the result is 0x8000FF00.
        return (16777215 & color) | (Math.round(((float) Color.alpha(color)) * alpha) << 24);
    }

    private static ColorStateList parseItems(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        int[] colors;
        int[][] stateSpecs;
        // Item children of the selector sit one level below it.
        int depth = parser.getDepth() + 1;
        // Starts with room for 20 entries; colorList and stateSpecList share the index listSize.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;
        while (true) {
            int type = parser.next();
            // 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG.
            if (type != 1) {
                int depth2 = parser.getDepth();
                // An end tag above item depth is the selector's own closing tag, which ends the
                // list.
                if (depth2 < depth && type == 3) {
                    break;
                } else if (type == 2 && depth2 <= depth && parser.getName().equals("item")) {
                    TypedArray a = obtainAttributes(r, theme, attrs, androidx.core.R.styleable.ColorStateListItem);
                    // This fallback color is used when an item has no color attribute.
                    int baseColor = a.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, -65281);
                    float alpha = 1.0f;
                    // The platform android:alpha wins over the library alpha when both are
                    // present.
                    if (a.hasValue(androidx.core.R.styleable.ColorStateListItem_android_alpha)) {
                        alpha = a.getFloat(androidx.core.R.styleable.ColorStateListItem_android_alpha, 1.0f);
                    } else if (a.hasValue(androidx.core.R.styleable.ColorStateListItem_alpha)) {
                        alpha = a.getFloat(androidx.core.R.styleable.ColorStateListItem_alpha, 1.0f);
                    }
                    // Recycled before the state loop, because only the raw AttributeSet is read
                    // from here on.
                    a.recycle();
                    int numAttrs = attrs.getAttributeCount();
                    int[] stateSpec = new int[numAttrs];
                    int i = 0;
                    int j = 0;
                    while (j < numAttrs) {
                        int stateResId = attrs.getAttributeNameResource(j);
                        // Every other attribute counts as a state: a true value keeps its id and
                        // any other value stores the negated id. For example, state_pressed="true"
                        // and state_enabled="false" give [pressed, -enabled].
                        if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != androidx.core.R.attr.alpha) {
                            int state = stateResId;
                            if (!attrs.getAttributeBooleanValue(j, false)) {
                                state = -stateResId;
                            }
                            stateSpec[i] = state;
                            i++;
                        }
                        j++;
                    }
                    // Cuts the spec down to the i states actually found.
                    int[] stateSpec2 = StateSet.trimStateSet(stateSpec, i);
                    colorList = ArrayUtils.appendInt(colorList, listSize, withAlpha(baseColor, alpha));
                    stateSpecList = ArrayUtils.append(stateSpecList, listSize, stateSpec2);
                    listSize++;
                }
            } else {
                // If the document ends before the closing tag, the items read so far are still
                // returned.
                colors = new int[listSize];
                stateSpecs = new int[listSize][];
                System.arraycopy(colorList, 0, colors, 0, listSize);
                System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
                return new ColorStateList(stateSpecs, colors);
            }
        }
        colors = new int[listSize];
        stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        int type;
        // attrs wraps the parser, so it reports the attributes of whichever tag the parser is
        // currently on.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        do {
            type = parser.next();
        } while (type != 2 && type != 1);
        if (type == 2) {
            return parseColorStateList(r, parser, attrs, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }
}
