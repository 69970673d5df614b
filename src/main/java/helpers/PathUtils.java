/*
 * Builds a Path from one or more parts; an empty array throws ArrayIndexOutOfBoundsException.
 */
package helpers;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public abstract class PathUtils {
    public static Path pathOf(String... parts) {
        return Paths.get(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
