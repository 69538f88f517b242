/*
 * Lists the languages used for Firebase topics. Each constant holds a hyphenated code such as
 * "zh-CN" and a display name. The mapping method turns an SDK language string into one of these
 * constants. It first replaces underscores with hyphens and treats "zh-CH" as simplified Chinese.
 * It then compares the result with each code in declaration order, and returns null when nothing
 * matches.
 */
package com.talnora.google.base;

import android.util.Log;

/**
 * @Description firebase支持的语言
 */

public enum EfunLanguageEnum {

    /**
     * Codes use a hyphen, the same form getLocalLanguage in EfunFirebaseTemplate produces. That
     * method also returns this constant's code when the SDK reports "zh_CH" or "zh-CH".
     */
    zh_CN("zh-CN", "简体中文"),
    zh_HK("zh-HK", "繁体中文"),
    en_US("en-US", "英语"),
    ko_KR("ko-KR", "韩语"),
    ja_JP("ja-JP", "日语"),
    en_ID("en-ID", "英语(印度尼西亚)/印尼语"),
    th_TH("th-TH", "泰语"),
    vi_VN("vi-VN","越南语"),
    ar_AE("ar-AE","阿拉伯语"),
    ru_RU("ru-RU","俄语"),
    de_DE("de-DE","德语"),
    pt_PT("pt-PT", "葡萄牙语"),
    fr_FR("fr-FR", "法语"),
    tr_TR("tr-TR", "土耳其语"),
    es_ES("es-ES","西班牙");




    private String languageCode;

    private String languageName;

    EfunLanguageEnum(final String code, final String name) {
        this.languageCode = code;
        this.languageName = name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * 获取当前指定语言
     *
     * @param sdkLanguage 　SDK独立语言
     * @return 对应的语言，无匹配时返回null
     */
    public  EfunLanguageEnum getSdkLanguageToFirebaseLanguage(final String sdkLanguage) {
        // This is an instance method, so it must be called on some constant. A null sdkLanguage
        // throws NullPointerException at the replace below.
        Log.i("efun", "当前语言为：" + sdkLanguage);
        // Turns "ko_KR" into "ko-KR", so both separator styles reach the same branch. The
        // comparison is case-sensitive, so "KO-kr" finds no match.
        String language = sdkLanguage.replace("_", "-");
        if ("zh-CH".equals(language) || "zh_CH".equals(language)) {
            return zh_CN;
        } else {
            if (zh_CN.getLanguageCode().equals(language)) {
                return zh_CN;
            } else if (zh_HK.getLanguageCode().equals(language)) {
                return zh_HK;
            } else if (en_US.getLanguageCode().equals(language)) {
                return en_US;
            } else if (ko_KR.getLanguageCode().equals(language)) {
                return ko_KR;
            } else if (ja_JP.getLanguageCode().equals(language)) {
                return ja_JP;
            } else if (en_ID.getLanguageCode().equals(language)) {
                return en_ID;
            } else if (th_TH.getLanguageCode().equals(language)) {
                return th_TH;
            } else if (vi_VN.getLanguageCode().equals(language)) {
                return vi_VN;
            } else if (ar_AE.getLanguageCode().equals(language)) {
                return ar_AE;
            } else if (ru_RU.getLanguageCode().equals(language)) {
                return ru_RU;
            } else if (de_DE.getLanguageCode().equals(language)) {
                return de_DE;
            } else if(pt_PT.getLanguageCode().equals(language)){
                return pt_PT;
            } else if(fr_FR.getLanguageCode().equals(language)){
                return fr_FR;
            } else if(tr_TR.getLanguageCode().equals(language)){
                return tr_TR;
            } else if(es_ES.getLanguageCode().equals(language)){
                return es_ES;
            } else {
                // Any code not listed, for example "fr-CA", ends here, so callers must handle a
                // null result.
                return null;
            }
        }
    }
}
