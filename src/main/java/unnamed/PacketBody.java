/*
 * Parses a body from a PacketInputStream, turning an early end of stream into null instead of an
 * exception.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The body of a FramePacket after its 16-byte header: a type byte, a 4-byte length and that many
 * data bytes.
 */
public class PacketBody {
    public int type;
    public byte[] data;

    /**
     * Returns null when the stream ends early or the length is negative.
     */
    public static PacketBody parse(PacketInputStream in) throws IOException {
        try {
            PacketBody body = new PacketBody();
            // The type is one byte read unsigned, so it runs from 0 to 255.
            body.type = in.readUnsignedByte();
            // Example: the bytes 01 00 00 00 03 aa bb cc give type 1, length 3 and data aa bb cc.
            int length = in.readInt();
            if (length < 0) {
                return null;
            }
            body.data = new byte[length];
            // readFully throws EOFException when fewer bytes are left, and the catch turns that
            // into null.
            in.readFully(body.data);
            return body;
        } catch (EOFException e) {
            return null;
        }
    }
}
