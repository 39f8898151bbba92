/*
 * Builds a 13-byte key in one static buffer that every call overwrites and returns.
 */
package unnamed;

public class HexKeyBuilder {

    public static byte[] HEX_BUFFER = new byte[13];

    public byte[] buildHexKey(int n) {
        int i;
        for (i = 0; i < 4; i++) {
            HEX_BUFFER[i] = 70;
        }
        for (int j = 0; j < 8; j++) {
            HEX_BUFFER[i + j] = 48;
        }
        // Example: n = 3 gives "10", which lands at indices 10 and 11 over the 48 fill.
        String hexString = Integer.toHexString(n + 13);
        System.arraycopy(
                hexString.getBytes(),
                0,
                HEX_BUFFER,
                12 - hexString.length(),
                hexString.length()
        );
        HEX_BUFFER[12] = 69;
        return HEX_BUFFER;
    }
}
