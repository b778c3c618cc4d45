/*
 * Reads a stream to its end in 8 KB chunks and returns the bytes as an array; the stream is left
 * open for the caller to close.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	public static byte[] readFully(InputStream stream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];

		int len;
		while ((len = stream.read(buf, 0, buf.length)) != -1) {
			baos.write(buf, 0, len);
		}

		baos.flush();
		return baos.toByteArray();
	}
}
