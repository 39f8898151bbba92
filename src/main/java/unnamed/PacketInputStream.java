/*
 * A DataInputStream with nothing added; its readInt and readFully read in big-endian order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads the big-endian fields of a FramePacket.
 */
public class PacketInputStream extends DataInputStream {

    public PacketInputStream(InputStream in) {
        super(in);
    }
}
