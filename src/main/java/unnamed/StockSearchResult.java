package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The model class of the stock search result.
 */
public class StockSearchResult {
    // total result count
    @SerializedName("total_num") public Long totalNum;

    // the query
    @SerializedName("query") public String query;

    // the average price decline
    @SerializedName("average_price_decline") public Double averagePriceDecline;

    // the list of stocks
    @SerializedName("stockList") public List<StockSearchItem> stockList;
}
