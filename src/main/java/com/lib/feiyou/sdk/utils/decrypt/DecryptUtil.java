package com.lib.feiyou.sdk.utils.decrypt;

/**
 * Not the decoder: the sdk.properties values are the app's hidden strings, and this build carries
 * no decoder for them. decrypt decodes nothing and returns "", so every caller takes its
 * missing-value path.
 */
public class DecryptUtil {
    public static String decrypt(String value) {
        return "";
    }
}
