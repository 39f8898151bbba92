package unnamed;

/**
 * Where a logged action leads: the target page, and where it came from with its stat key.
 */
public class StatParam {
    public final String target;
    public final String from;
    public final String key;

    public StatParam(String target) {
        this(target, null, null);
    }

    public StatParam(String target, String from, String key) {
        this.target = target;
        this.from = from;
        this.key = key;
    }

    @Override
    public String toString() {
        // Unset parts are left out: StatParam("a", null, "k") prints to=a,key=k, and
        // StatParam("a") prints to=a.
        return "to=" + target + (from != null ? ",from=" + from : "") + (key != null ? ",key=" + key : "");
    }
}
