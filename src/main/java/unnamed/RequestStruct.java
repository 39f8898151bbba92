/*
 * A mutable data holder. The constructor sets the id, stock and receiver; the other fields stay 0,
 * false or null until assigned.
 */
package unnamed;

import java.util.HashMap;

/**
 * One curve request of a page: its id, stock, period and time params, and the receiver of its data.
 */
public class RequestStruct {
    public int requestId;
    public String stockCode;
    public int period;
    public int quan;
    public long fenshiDate;
    public int fenshiFlag;
    public long klineDate;
    public int klineType;
    public boolean auxRequest;
    public DataReceiver receiver;
    /**
     * Starts empty and is never null; getExtraParams returns this same map, so callers add params
     * by changing it.
     */
    public HashMap<String, String> extraParams = new HashMap<>();

    public RequestStruct(int requestId, String stockCode, DataReceiver receiver) {
        this.requestId = requestId;
        this.stockCode = stockCode;
        this.receiver = receiver;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public DataReceiver getReceiver() {
        return receiver;
    }

    public boolean isAuxRequest() {
        return auxRequest;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
}
