/*
 * Reads a frame's footer from a PacketInputStream as one int.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The 4-byte footer that closes a FramePacket.
 */
public class PacketFooter {
    public int value;

    /**
     * Returns null when fewer than 4 bytes are left.
     */
    public static PacketFooter parse(PacketInputStream in) throws IOException {
        try {
            PacketFooter footer = new PacketFooter();
            // A big-endian int, so the bytes 00 00 01 00 give 256; an early end of stream gives
            // null.
            footer.value = in.readInt();
            return footer;
        } catch (EOFException e) {
            return null;
        }
    }
}
