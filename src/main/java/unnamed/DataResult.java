/*
 * An immutable pair of an id and a KlineData. DataManager builds it with the struct's request id,
 * and with a null data set for a non-table answer.
 */
package unnamed;

/**
 * The data a request struct got back, with the tech (request) id it is for.
 */
public class DataResult {
    public final int techId;
    public final KlineData dataSet;

    public DataResult(int techId, KlineData dataSet) {
        this.techId = techId;
        this.dataSet = dataSet;
    }

    public KlineData getDataSet() {
        return dataSet;
    }

    public int getTechId() {
        return techId;
    }
}
