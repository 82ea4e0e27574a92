package com.stone.citypicker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {
    /**
     * 获取汉字拼音
     */
    public static String getPingYin(String str) {
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        // Only the first character is checked, and before trimming, so the input must hold at
        // least one character, and a leading space or digit makes the result "".
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5A-Za-z_]+$");
        Matcher m = p.matcher(str.substring(0, 1));
        if (!m.find()) {
            return pingyin;
        }
        char[] strArr = str.trim().toCharArray();
        try {
            for (int i = 0; i < strArr.length; i++) {
                if (Character.toString(strArr[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // The first reading is used for characters with several readings, lowercase
                    // without tones, and ü is written as v; one without a reading stays as it is.
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(strArr[i], defaultFormat);
                    pingyin += pinyins.length == 0 ? Character.toString(strArr[i]) : pinyins[0];
                } else {
                    pingyin += Character.toString(strArr[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pingyin;
    }

    /**
     * 提取每个汉字的首字母
     */

    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 that have a reading become the uppercase first letter of their
            // first reading, while ASCII and the rest pass through unchanged, so "北京a" becomes "BJa".
            if (nameChar[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    pinyinName += pinyins.length == 0 ? nameChar[i] : pinyins[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
