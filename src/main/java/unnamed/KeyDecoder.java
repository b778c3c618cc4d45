/*
 * Passes text to StringDecryptor.decrypt and returns its result.
 */
package unnamed;

import com.jalvono.share.StringDecryptor;

public final class KeyDecoder {
    public static String decode(String text) {
        return StringDecryptor.decrypt(text);
    }
}
