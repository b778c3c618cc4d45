package com.jalvono.share;

import unnamed.StringCipher;

public final class StringDecryptor {

    private static final StringCipher decryptor = new StringCipher();

    /**
     * Every call decodes with the same fixed key through one shared cipher instance.
     */
    public static String decrypt(String flatOut) {
        return decryptor.decode(flatOut, "DroppingBall");
    }
}
