/*
 * Holds plain constants with no logic. Because they are static final Strings, they are inlined
 * into the classes that read them, so changing one means rebuilding those classes.
 */
package com.selmerex.batterysaver.config;

/**
 * Ad network ids (the network's published sample ids), the consent form's privacy policy and the
 * publisher name that More apps searches the store for.
 */
public class Config {
    public static final String AppId = "ca-app-pub-3940256099942544~3347511713";
    public static final String Interstitial = "ca-app-pub-3940256099942544/1033173712";
    public static final String Banner = "ca-app-pub-3940256099942544/6300978111";
    public static final String pubId = "pub-3940256099942544";
    public static final String privacy = "https://www.example.com/privacy-policy";
    /**
     * The more-apps store search is built as pub: followed by this value.
     */
    public static final String more = "Selmerex";
}
