package crypto;

/**
 * The code hides some of its own strings (the promotion server's addresses) as hex text. Those are
 * not decoded here: decrypt hands back the text it is given, so a hidden address stays unusable
 * and its fetch fails as it does offline.
 */
public class StringCrypto {
    public static String decrypt(String text) {
        // The result is always the argument itself, null included.
        return text;
    }
}
