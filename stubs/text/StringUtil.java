// Stands for string concatenation that R8 outlined into a helper.
package text;

public final class StringUtil {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
