/*
 * A static table from tech id to cover text, filled once when the class loads.
 */
package unnamed;

import android.util.SparseArray;

/**
 * The cover text shown over a tech that needs a guide first.
 */
public class CurveCoverConfig {
    public static final SparseArray<String> texts = new SparseArray<>();

    static {
        texts.put(7006, "资金博弈：开通后查看主力资金动向");
    }

    /**
     * Gives null when the id has no text.
     */
    public static String getCoverText(int techId) {
        return texts.get(techId);
    }
}
