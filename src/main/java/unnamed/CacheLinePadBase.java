/*
 * Holds two volatile longs that serve only as padding ahead of subclass fields.
 */
package unnamed;

// Cache-line padding fields before those of PaddedCounters.
public class CacheLinePadBase {
    public volatile long paddingA1;
    public volatile long paddingB1;
}
