package com.stone.urtils;

public class EmojiFilter {
    /** Drops emoji and other supplementary/symbol characters, keeping ordinary text. */
    public static String filterEmoji(String source) {
        if (source == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            i += Character.charCount(cp);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // emoji blocks
                || (cp >= 0x2600 && cp <= 0x27BF)     // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)     // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)     // variation selectors
                || cp == 0x200D || cp == 0x20E3;      // joiner, keycap
    }
}
