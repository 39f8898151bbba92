/*
 * Hands out 4096-byte buffers and reuses any that are given back; both methods lock the pool, so
 * threads share one deque.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Reuses the read buffers of HttpStack.
 */
public class ByteArrayPool {
    public static final int BUFFER_SIZE = 4096;
    public static final int MAX_POOLED = 8;
    public final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    public synchronized byte[] getBuf() {
        byte[] buffer = buffers.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    public synchronized void returnBuf(byte[] buffer) {
        // Once eight buffers are pooled, a returned one is dropped, which caps what the pool
        // holds.
        if (buffers.size() < MAX_POOLED) {
            buffers.push(buffer);
        }
    }
}
