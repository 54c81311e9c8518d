/*
 * Text helpers for small-caps lettering and comma-grouped numbers.
 */
package org.dorlanor.stextras.utils;

import java.util.Locale;

public final class TextUtil {
    private static final String SMALL = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    public static String toSmallCaps(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Maps only a to z, by their offset into SMALL; capitals, digits and other characters
            // pass through unchanged.
            out.append(c >= 'a' && c <= 'z' ? SMALL.charAt(c - 'a') : c);
        }
        return out.toString();
    }

    public static String formatNumber(long n) {
        return String.format(Locale.ROOT, "%,d", n);
    }
}
