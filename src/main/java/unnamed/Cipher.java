/*
 * Shifts each printable character by the key character at the same position in the text, so
 * non-printable characters still use up a key position.
 */
package unnamed;

/**
 * A Vigenere cipher keyed by a tag over the printable ASCII characters (32 to 126); any other
 * character is kept. encrypt and decrypt undo each other, and each takes any text.
 */
public class Cipher {
    public static final int FIRST = 32;
    public static final int RANGE = 95;
    public final String key;

    public Cipher(String key) {
        this.key = key;
    }

    public String encrypt(String text) {
        return shift(text, 1);
    }

    public String decrypt(String text) {
        return shift(text, -1);
    }

    public String shift(String text, int direction) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= FIRST && chars[i] < FIRST + RANGE) {
                int k = key.charAt(i % key.length()) % RANGE;
                // floorMod keeps the negative decrypt shift in range. With key "A" (65), 'a' (97)
                // encrypts to 32+(65+65)%95 = 67, which is 'C', and decrypts back through
                // floorMod(35-65, 95) = 65.
                chars[i] = (char) (FIRST + Math.floorMod(chars[i] - FIRST + direction * k, RANGE));
            }
        }
        return new String(chars);
    }
}
