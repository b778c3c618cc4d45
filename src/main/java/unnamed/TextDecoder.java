/*
 * Passes the text to StringDecryptor.decrypt and returns its result unchanged.
 */
package unnamed;

import com.jalvono.share.StringDecryptor;

public final class TextDecoder {
    public static String decode(String text) {
        return StringDecryptor.decrypt(text);
    }
}
