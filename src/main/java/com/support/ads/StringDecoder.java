/*
 * Static decode that returns StringDecryptor.decrypt of the given text.
 */
package com.support.ads;

import com.jalvono.share.StringDecryptor;

public final class StringDecoder {
    public static String decode(String text) {
        return StringDecryptor.decrypt(text);
    }
}
