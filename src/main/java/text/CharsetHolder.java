/*
 * Fixes UTF-8 as the charset of the app's text files.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CharsetHolder {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
