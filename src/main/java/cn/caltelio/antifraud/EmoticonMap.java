/*
 * Holds the fixed table from bracketed emoticon tags to drawable resource ids and turns it into a
 * list of picker items. The table is filled once when the class loads and keeps insertion order,
 * so the list and any iteration of the map follow the order of the put calls.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.caltelio.mmd.pgc.R;

/**
 * 表情列表
 **/

public class EmoticonMap {
    /**
     * LinkedHashMap keeps the put order. Putting a key that is already present replaces its value
     * but keeps the key's first position, so each tag appears once.
     */
    private static final LinkedHashMap<String, Integer> EMOTICON_MAP = new LinkedHashMap<>();

    static {
        EMOTICON_MAP.put("[Grin]", R.drawable.emotion_grin);
        EMOTICON_MAP.put("[Trick]", R.drawable.emotion_trick);
        EMOTICON_MAP.put("[Smile]", R.drawable.emotion_smile);
        EMOTICON_MAP.put("[Drool]", R.drawable.emotion_drool);
        EMOTICON_MAP.put("[Trick]", R.drawable.emotion_trick);
        EMOTICON_MAP.put("[Shocked]", R.drawable.emotion_shocked);
        EMOTICON_MAP.put("[TearingUp]", R.drawable.emotion_tearing_up);
        EMOTICON_MAP.put("[Cry]", R.drawable.emotion_cry);
        EMOTICON_MAP.put("[Facepalm]", R.drawable.emotion_facepalm);
        EMOTICON_MAP.put("[Sweat]", R.drawable.emotion_sweat);
        EMOTICON_MAP.put("[Angry]", R.drawable.emotion_angry);
        EMOTICON_MAP.put("[Scowl]", R.drawable.emotion_scowl);
        EMOTICON_MAP.put("[ThumbsDown]", R.drawable.emotion_thumns_down);
        EMOTICON_MAP.put("[Sob]", R.drawable.emotion_sob);
        EMOTICON_MAP.put("[NosePick]", R.drawable.emotion_nose_pick);
        EMOTICON_MAP.put("[Shy]", R.drawable.emotion_shy);
        EMOTICON_MAP.put("[Tact]", R.drawable.emotion_tact);
        EMOTICON_MAP.put("[Apathy]", R.drawable.emotion_apathy);
        EMOTICON_MAP.put("[Surprise]", R.drawable.emotion_surprise);
        EMOTICON_MAP.put("[Watermelon]", R.drawable.emotion_watermelon);
        EMOTICON_MAP.put("[Slight]", R.drawable.emotion_slight);
        EMOTICON_MAP.put("[Determined]", R.drawable.emotion_determined);
        EMOTICON_MAP.put("[Home]", R.drawable.emotion_home);
        EMOTICON_MAP.put("[Sunshine]", R.drawable.emotion_sunshine);
        EMOTICON_MAP.put("[Relax]", R.drawable.emotion_relax);
        EMOTICON_MAP.put("[Fart]", R.drawable.emotion_fart);
        EMOTICON_MAP.put("[Question]", R.drawable.emotion_question);
        EMOTICON_MAP.put("[Calm]", R.drawable.emotion_calm);
        EMOTICON_MAP.put("[Blood]", R.drawable.emotion_blood);
        EMOTICON_MAP.put("[DontKnow]", R.drawable.emotion_dont_know);
        EMOTICON_MAP.put("[Nothing]", R.drawable.emotion_nothing);
        EMOTICON_MAP.put("[Retarded]", R.drawable.emotion_retarded);
        EMOTICON_MAP.put("[Gun]", R.drawable.emotion_gun);
    }

    /**
     * Returns the shared map itself, typed as HashMap, so callers read the table directly; a
     * lookup by tag text such as [Smile] gives the drawable id.
     */
    public static HashMap<String, Integer> getEmoticonMap() {
        return EMOTICON_MAP;
    }

    /**
     * Builds a new list on every call, with one ImageItem per entry: its name is the tag and its
     * image is the resource id, in table order.
     */
    public static ArrayList<ImageItem> getEmoticonList() {
        ArrayList<ImageItem> emoticonList = new ArrayList<>();
        for (Map.Entry<String, Integer> item : EMOTICON_MAP.entrySet()) {
            ImageItem entity = new ImageItem();
            entity.setName(item.getKey());
            entity.setImageResId(item.getValue());
            emoticonList.add(entity);
        }
        return emoticonList;
    }

}
