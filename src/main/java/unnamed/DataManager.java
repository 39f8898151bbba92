/*
 * A lazily created singleton. requestData records a Batch per page key, adds the request ids to
 * the index params map, tells the config listeners and sends one Answer per struct. Each Answer
 * requests through MiddlewareProxy under an instance id, and on receive drops itself when its
 * batch is no longer the one held for its key. Answers fill the batch by request id and count down
 * its waiting total, and the last one delivers every result in struct order. Apart from
 * getInstance, nothing is synchronized.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Requests the curve data of a page's structs from the server (frame 1250, one request a struct,
 * with its stock, period, quan, dates and K-line count) and hands the answers, the curve values
 * with their point count, to the curve controller: all of a batch at once, or, for a single changed
 * tech (type 1), as partial data; the marks a tech sends go as extra data.
 */
public class DataManager {
    public static final int FRAME_CURVE = 1250;
    /** Column ids of a curve answer: the point's time, its value, and the tech's marks. */
    public static final int ID_TIME = 1;
    public static final int ID_VALUE = 10;
    public static final int ID_EXTRA = 9;
    public static DataManager instance;

    public final ArrayList<SidChangeListener> sidListeners = new ArrayList<>();
    public final ArrayList<ConfigDataListener> configListeners = new ArrayList<>();
    /**
     * One batch per page key; a newer request for the key replaces it, which makes the old batch's
     * answers stale.
     */
    public final HashMap<String, Batch> batches = new HashMap<>();
    public final HashMap<String, Object> runtimeValues = new HashMap<>();
    /**
     * Ids only accumulate here, without duplicates; only init starts a new map.
     */
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> marketDataMap = new HashMap<>();

    /** The structs of one page's request and the answers that came back so far. */
    public class Batch {
        public final String key;
        public final ArrayList<RequestStruct> structs;
        public final int type;
        public final HashMap<Integer, DataResult> results = new HashMap<>();
        public int waiting;

        public Batch(String key, ArrayList<RequestStruct> structs, int type) {
            this.key = key;
            this.structs = structs;
            this.type = type;
        }

        public void send() {
            // Set before any request goes out, so each receive counts down from the full total.
            waiting = structs.size();
            for (RequestStruct struct : structs) {
                new Answer(this, struct).request();
            }
        }
    }

    /** The answer to one struct of a batch. */
    public class Answer implements NetworkClient {
        public final Batch batch;
        public final RequestStruct struct;

        public Answer(Batch batch, RequestStruct struct) {
            this.batch = batch;
            this.struct = struct;
        }

        @Override
        public void request() {
            // The stock code goes under param 2102 and the struct fields go in as string params;
            // klinecount is sent only when the struct's extra params hold it.
            TextParam content = new TextParam().putParam(2102, struct.getStockCode());
            content.stringParams.put("period", String.valueOf(struct.period));
            content.stringParams.put("quan", String.valueOf(struct.quan));
            content.stringParams.put("klinedate", String.valueOf(struct.klineDate));
            content.stringParams.put("fenshidate", String.valueOf(struct.fenshiDate));
            String klineCount = struct.getExtraParams().get("klinecount");
            if (klineCount != null) {
                content.stringParams.put("klinecount", klineCount);
            }
            try {
                // The instance id lets the reply reach this Answer; a full queue is only logged.
                MiddlewareProxy.request(FRAME_CURVE, struct.getRequestId(), RequestIdManager.getInstanceId(this), content.toText());
            } catch (QueueFullException e) {
                AppLogger.error(e);
            }
        }

        @Override
        public void receive(ResponseStruct data) {
            // Released before the stale check, so dropped answers free their id too.
            RequestIdManager.releaseInstanceId(this);
            // After pauseRequest, removeCurve, init or a newer requestData for the key, this batch
            // is no longer held, so the answer is ignored.
            if (batches.get(batch.key) != batch) {
                return;
            }
            KlineData kline = null;
            // A non-table answer still counts, carrying a null data set.
            if (data instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) data;
                kline = new KlineData();
                kline.period = struct.period;
                // The dispatch length is the row count, and the range runs from 0 to the time
                // count by 1; for example, 240 times give 240 points.
                kline.setDispatchLength(table.getRow());
                String[] times = table.getData(ID_TIME);
                kline.setRange(0, times == null ? 0 : times.length, 1);
                String[] values = table.getData(ID_VALUE);
                kline.values = new double[values == null ? 0 : values.length];
                for (int i = 0; i < kline.values.length; i++) {
                    // A non-numeric cell makes parseDouble throw out of receive.
                    kline.values[i] = Double.parseDouble(values[i]);
                }
                String[] extras = table.getData(ID_EXTRA);
                if (extras != null && extras.length > 0) {
                    Set<Integer> marks = new HashSet<>();
                    for (String extra : extras) {
                        marks.add(Integer.parseInt(extra));
                    }
                    // Marks go out at once, per answer, before the batch completes.
                    CurveCtrl.getInstance().notifyExtraDataArrival(struct.getRequestId(), marks);
                }
            }
            DataResult result = new DataResult(struct.getRequestId(), kline);
            batch.results.put(struct.getRequestId(), result);
            // The runtime cache keeps one result per page key, so it holds whichever answer
            // arrived last.
            MiddlewareProxy.getmRuntimeDataManager().getCache().realData.put(batch.key, result);
            // Results are listed in struct order, not arrival order: ids 3 and 5 stay in that
            // order even if 5 answered first. Structs that share an id both get the later result.
            if (--batch.waiting == 0) {
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList<DataResult> results = new ArrayList<>();
                for (RequestStruct sent : batch.structs) {
                    ids.add(sent.getRequestId());
                    results.add(batch.results.get(sent.getRequestId()));
                }
                if (batch.type == 1) {
                    CurveCtrl.getInstance().notifyPartialDataArrival(ids, results);
                } else {
                    CurveCtrl.getInstance().notifyAllDataArrival(ids, results);
                }
            }
        }
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** Starts empty: no batches, no values, no index params. */
    public void init() {
        // Pending answers are dropped because their batches are gone. Listeners stay, and any that
        // received the old map keep it.
        batches.clear();
        runtimeValues.clear();
        marketDataMap = new HashMap<>();
    }

    public void addSidListener(SidChangeListener listener) {
        sidListeners.add(listener);
    }

    public void addConfigListener(ConfigDataListener listener) {
        configListeners.add(listener);
    }

    /**
     * Requests structs for page key; type 1 is a single changed tech. The ids sent are recorded
     * in the index params by market and period, which the config listeners then get.
     */
    public void requestData(String key, ArrayList<RequestStruct> structs, int type) {
        // Copies the list but not the structs, so later changes to the caller's list don't reach
        // the batch, while edits to the structs do.
        Batch batch = new Batch(key, new ArrayList<>(structs), type);
        batches.put(key, batch);
        for (RequestStruct struct : structs) {
            String market = MiddlewareProxy.getStockMarket(struct.getStockCode());
            // An empty market string counts as market 0; any other string must parse as an int.
            int marketId = market.isEmpty() ? 0 : Integer.parseInt(market);
            HashMap<Integer, ArrayList<Integer>> periods = marketDataMap.get(marketId);
            if (periods == null) {
                periods = new HashMap<>();
                marketDataMap.put(marketId, periods);
            }
            List<Integer> ids = periods.get(struct.period);
            if (ids == null) {
                ids = new ArrayList<>();
                periods.put(struct.period, (ArrayList<Integer>) ids);
            }
            // Keeps each id once per market and period.
            if (!ids.contains(struct.getRequestId())) {
                ids.add(struct.getRequestId());
            }
        }
        for (ConfigDataListener listener : configListeners) {
            listener.updateIndexParams(marketDataMap);
        }
        // An empty list sends nothing and never notifies arrival, yet it still replaces the key's
        // old batch.
        if (!structs.isEmpty()) {
            batch.send();
        }
    }

    /** Requests every page's last batch again. */
    public void refresh() {
        // Iterates over a copy, since requestData writes into batches; each batch is requested
        // again with its own struct list.
        for (Batch batch : new ArrayList<>(batches.values())) {
            requestData(batch.key, batch.structs, batch.type);
        }
    }

    /** Answers still on their way for page key are dropped. */
    public void pauseRequest(String key) {
        // The batch is forgotten, so refresh doesn't request it again either.
        batches.remove(key);
    }

    public void removeCurve(String key) {
        batches.remove(key);
    }

    /**
     * Stores the value; with refresh true, every page's last batch is requested again.
     */
    public void setRuntimeValue(String key, Object value, boolean refresh) {
        runtimeValues.put(key, value);
        if (refresh) {
            refresh();
        }
    }

    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getMarketDataMap() {
        return marketDataMap;
    }
}
