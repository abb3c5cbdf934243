package androidx.compose.runtime.changelist;

/**
 * String concatenations that R8 outlined into one helper class (nothing of Compose).
 */
public final class a_2 {
    /**
     * f(3, " items") gives "3 items"; a null text appends "null".
     */
    public static String f(int value, String text) {
        return value + text;
    }

    public static String h(String first, String second) {
        return first + second;
    }

    /**
     * Any null argument is appended as the text "null".
     */
    public static String i(String first, String second, String third) {
        return first + second + third;
    }
}
