/*
 * Extends CacheLinePadBase with fifteen volatile long fields. Nothing here reads or writes them,
 * so their only effect is the extra space they take up in each instance.
 */
package unnamed;

// Cache-line padding fields.
public class PaddedCounters extends CacheLinePadBase {
    public volatile long paddingA2;
    public volatile long paddingB2;
    public volatile long paddingC1;
    public volatile long paddingC2;
    public volatile long paddingD1;
    public volatile long paddingD2;
    public volatile long paddingE1;
    public volatile long paddingE2;
    public volatile long paddingF1;
    public volatile long paddingF2;
    public volatile long paddingG1;
    public volatile long paddingG2;
    public volatile long paddingH1;
    public volatile long paddingI1;
    public volatile long paddingJ1;
}
