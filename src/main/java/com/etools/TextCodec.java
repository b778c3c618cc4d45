/*
 * Static decode that returns StringDecryptor.decrypt of the given text.
 */
package com.etools;

import com.jalvono.share.StringDecryptor;

public final class TextCodec {
    public static String decode(String text) {
        return StringDecryptor.decrypt(text);
    }
}
