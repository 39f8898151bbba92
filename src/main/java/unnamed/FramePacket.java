/*
 * Parses a byte range into a frame made of a header, a body and a footer, read in that order from
 * one stream over the buffer. Header bytes are read directly, while the body and footer come from
 * PacketBody.parse and PacketFooter.parse on that same stream, so each starts where the previous
 * part stopped. Bad bounds, too few bytes, or a null from either part parser give null. An
 * IOException also gives null, and any other throwable is rethrown after the stream is closed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class FramePacket {
    public byte[] header;
    public PacketBody body;
    public PacketFooter footer;

    public static final int HEADER_SIZE = 25;

    public PacketFooter getFooter() {
        return this.footer;
    }

    public byte[] getHeader() {
        return this.header;
    }

    public PacketBody getBody() {
        return this.body;
    }

    public static FramePacket parse(byte[] mData, int pos, int len) {
        int unreadBytes = (mData.length - pos);
        // OR-ing pos and len keeps a set sign bit, so this is negative if either one is, e.g.
        // pos=3, len=-1 gives -1.
        if ((pos | len) < 0 || len > unreadBytes) {
            return null;
        }
        // This minimum is measured against the bytes left after pos, not against len.
        if (unreadBytes < HEADER_SIZE) {
            return null;
        }
        PacketInputStream dataStream = null;
        try {
            dataStream = new PacketInputStream(new ByteArrayInputStream(mData, pos, len));
            // The first 16 bytes of the range become the header, and body parsing starts right
            // after them.
            byte[] packetHeader = new byte[16];
            dataStream.read(packetHeader);
            PacketBody packetBody = PacketBody.parse(dataStream);
            if (packetBody == null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                }
                return null;
            }
            PacketFooter packetFooter = PacketFooter.parse(dataStream);
            if (packetFooter == null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                }
                return null;
            }
            FramePacket fp = new FramePacket();
            fp.header = packetHeader;
            fp.body = packetBody;
            fp.footer = packetFooter;
            try {
                dataStream.close();
            } catch (IOException e) {
            }
            return fp;
        } catch (IOException e) {
            e.printStackTrace();
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        } catch (Throwable t) {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                }
            }
            throw t;
        }
    }
}
