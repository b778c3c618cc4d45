package unnamed;

/** Hands the text on as it is: the project's hidden strings stay hidden. */
public class StringCipher {
    public String decode(String text, String key) {
        return text;
    }
}
