/*
 * String helpers for network values and server replies. They convert an int address or a prefix
 * length to dotted form, format bytes as hex, split strings, check IPv4 text and test a JSON reply
 * for a success code.
 */
package cn.lorreren.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtil {

    /**
     * The lowest byte comes first: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "."
                + ((ip >> 16) & 0xff) + "." + (ip >>> 24);
    }

    public static boolean isEmpty(String s) {
        if (s == null || s.trim().equals("") || s.length() == 0)
            return true;
        else
            return false;
    }
    public static String valueOrNull(String s) {
        if (s == null || s.equals(""))
            return "null";
        else
            return s;
    }

    public static String prefixToMask(int prefixLength) {
        LogUtil.debug("StringUtil","mask:" + prefixLength);
        // Java uses only the low five bits of a shift distance, so shifting by 32 would leave all
        // ones; that is why a zero prefix is handled separately. E.g. prefix 24 gives 0xFFFFFF00,
        // printed as 255.255.255.0.
        int value = prefixLength == 0 ? 0 : 0xffffffff << (32 - prefixLength);
        return (value >>> 24) + "." + ((value >> 16) & 0xff) + "."
                + ((value >> 8) & 0xff) + "." + (value & 0xff);
    }
    public static String toHexString(byte[] b) {
        if (b != null) {
            StringBuffer sb = new StringBuffer(b.length);
            for (byte bb: b) {
                String temp = Integer.toHexString(0xff & bb);
                if (temp.length() == 1)
                    sb.append("0");
                sb.append(temp);
                sb.append(":");
            }
            // Drops the trailing colon, so {0x0a, 0xff} becomes 0a:ff and an empty array gives an
            // empty string.
            return String.valueOf(sb.substring(0, Math.max(0, sb.length() - 1)));
        } else
            return "";
    }

    /**
     * Returns true only if code is 000 and result is success; bad JSON or a missing key yields
     * false.
     */
    public static boolean isSuccess(String json) {
        boolean success = false;
        try {
            JSONObject object = new JSONObject(json);
            String code = object.getString("code");
            String result = object.getString("result");
            if (code.equals("000") && result.equals("success"))
                success = true;
        } catch (JSONException e) {
            LogUtil.debug("StringUtil", "json解析失败:" + json);
            if (LogUtil.stackTraceEnabled) {
                e.printStackTrace();
            }
        }
        return success;
    }
    public static boolean contains(String s, String... coll) {
        for (String v : coll) {
            if (v.equals(s))
                return true;
        }
        return false;
    }
    /**
     * Empty pieces are skipped and a blank tail is dropped: a,,b, split on a comma gives [a, b].
     */
    public static List splitToList(String s, String splitter) {
        List list = new ArrayList();
        int index;
        String element = s;
        while (true) {
            if ((index = element.indexOf(splitter)) == -1) {
                break;
            }
            if (index > 0) {
                String substring = element.substring(0, index);
                list.add(substring);
            }
            element = element.substring(index + splitter.length());
        }
        if (!StringUtil.isEmpty(element))
            list.add(element);
        return list;
    }

    /**
     * Matches four dot-separated numbers from 0 to 255 and nothing else; leading zeros such as 010
     * are accepted.
     */
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    public static boolean isIPv4Address(String input) {
        return IPV4_PATTERN.matcher(input).matches();
    }

}
