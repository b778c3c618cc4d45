/*
 * Decodes text through one shared StringCipher instance, always passing the same fixed key string.
 */
package com.jalvono.share;

import unnamed.StringCipher;

public final class StringDecryptor {

    private static final StringCipher cipher = new StringCipher();

    public static String decrypt(String text) {
        return cipher.decode(text, "DroppingBall");
    }
}
