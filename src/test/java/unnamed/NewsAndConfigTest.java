package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsAndConfigTest {

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    static InputStream feed(String text) throws Exception {
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }

    @Test
    public void categoryFeedBecomesAlignedColumns() throws Exception {
        // The second item lacks todayNum and url, yet every column still holds one value per row;
        // missing fields become "".
        NewsData data = (NewsData) new CategoryJsonParser().parse(feed(
                "{\"data\":[{\"columnName\":\"要闻\",\"todayNum\":\"5\",\"url\":\"u1\"},{\"columnName\":\"公告\"}]}"), "t", null);
        assertEquals(2, data.rowCount);
        assertEquals(3, data.columnCount);
        assertArrayEquals(new String[] {"要闻", "公告"}, data.dataItems.get("name"));
        assertArrayEquals(new String[] {"u1", ""}, data.dataItems.get("url"));
        // A stream with no "data" key yields null rather than empty data.
        assertNull(new CategoryJsonParser().parseStream(feed("{\"rows\":[]}")));
    }

    @Test
    public void newsFeedIsParsedAndItsRawTextCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String text = "{\"data\":{\"total\":\"2\",\"pageItems\":[{\"seq\":\"1\",\"title\":\"A\",\"stocks\":\"600000\"},"
                + "{\"seq\":\"2\",\"title\":\"B\"}],\"codeMap\":{\"600000\":\"浦发银行\"}}}";
        // The constructor's number shows up as the column count and in the cache file name
        // news_7.json.
        NewsData data = (NewsData) new NewsDataProcessor(app, 7).parseStream(feed(text));
        assertEquals(2, data.rowCount);
        assertEquals(7, data.columnCount);
        assertArrayEquals(new String[] {"A", "B"}, data.dataItems.get("title"));
        // The total and each codeMap entry go into dataIds, keyed by name or code, rather than
        // into row columns.
        assertEquals("2", data.dataIds.get(NewsDataProcessor.TOTAL_KEY));
        assertEquals("浦发银行", data.dataIds.get("600000"));
        File cached = new File(app.getCacheDir(), "news/news_7.json");
        // The raw feed text is written to the cache unchanged.
        assertEquals(text, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
        // A total of 0 with no page items gives null.
        assertNull(new NewsDataProcessor(app, 7).parseStream(feed("{\"data\":{\"total\":\"0\"}}")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstPageRowsCarryTheirReadStateAndTheFeedIsCachedByType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks ID 101 as seen in the "news_state" preferences, so only that row should come back
        // with isread "true".
        app.getSharedPreferences("news_state", 0).edit().putInt("101", FirstPageDataParser.STATE_CACHE).commit();
        // op_info holds JSON encoded as a string, which the parser must parse a second time.
        String text = "{\"op_code\":\"0\",\"op_info\":\"{\\\"total\\\":2,\\\"rows\\\":[{\\\"ID\\\":\\\"101\\\"},{\\\"ID\\\":\\\"102\\\",\\\"title\\\":\\\"新\\\"}]}\"}";
        NewsMapResult result = (NewsMapResult) new FirstPageDataParser(app, 3)
                .parseStreamWithEncoding(new ByteArrayInputStream(text.getBytes("GBK")), "GBK", "u");
        assertEquals(2, result.getData().get(FirstPageDataParser.KEY_TOTAL));
        List<Map<String, String>> rows = (List<Map<String, String>>) result.getData().get(FirstPageDataParser.KEY_ROWS);
        assertEquals("true", rows.get(0).get(FirstPageDataParser.KEY_ISREAD));
        assertEquals("false", rows.get(1).get(FirstPageDataParser.KEY_ISREAD));
        assertEquals("新", rows.get(1).get("title"));
        // The bytes arrive as GBK but the cache file is read back as UTF-8, so the decoded text is
        // rewritten in UTF-8 under a file chosen by the type argument.
        assertEquals(text, new String(Files.readAllBytes(new File(app.getCacheDir(), "firstpage/wlsx.txt").toPath()), "UTF-8"));
        // Unparseable op_info gives null, while a total of 0 gives an empty rows list rather than
        // null.
        assertNull(FirstPageDataParser.parseNewsJson("{\"op_info\":\"x\"}"));
        assertEquals(0, ((List<?>) ((NewsMapResult) FirstPageDataParser.parseNewsJson("{\"op_info\":\"{\\\"total\\\":0}\"}")
                ).getData().get(FirstPageDataParser.KEY_ROWS)).size());
    }

    @Test
    public void newsBlockParsesSectionsAndSignedColouredChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The change value sits under an empty key. Positive 1.5 becomes "+1.5" in red, -0.3 is
        // shown in green, and a stock with no value gets "--".
        NewsBlock block = NewsBlock.parse(new JSONObject("{\"ctime\":\"0930\",\"info\":[{\"title\":\"T\",\"bkname\":\"银行\","
                + "\"stocklist\":[{\"stockName\":\"浦发\",\"\":\"1.5\"},{\"\":\"-0.3\"},{\"stockCode\":\"1\"}]}]}"));
        assertEquals("0", block.getIsdraw());
        NewsBlock.NewsSection section = block.getInfo().get(0);
        assertEquals("浦发", section.getFirstStockName());
        assertEquals("+1.5", section.getStocks().get(0).priceChange);
        assertEquals(app.getColor(R.color.new_red), section.getStocks().get(0).priceChangeColor);
        assertEquals(app.getColor(R.color.new_green), section.getStocks().get(1).priceChangeColor);
        assertEquals("--", section.getStocks().get(2).priceChange);
        NewsBlock later = new NewsBlock();
        later.setCtime("1000");
        // Blocks compare by ctime ("0930" before "1000"); any non-NewsBlock sorts before a block,
        // and two blank blocks are equal.
        assertTrue(block.compareTo(later) < 0);
        assertTrue(later.compareTo(new Object()) > 0);
        assertEquals(0, new NewsBlock().compareTo(new NewsBlock()));
    }

    @Test
    public void whiteListIsFetchedOnlyWithTheSwitchOnAndANewChangeTime() throws Exception {
        TestApp.start();
        SharedPreferences saved = WhiteListManager.prefs();
        saved.edit().clear().commit();
        WhiteListGroupHandler handler = new WhiteListGroupHandler();
        // With the switch "1" and a change time not seen before, the list is fetched in the
        // background and stored with its time.
        handler.onReceiveGroup("{\"domain_white_list\":\"{\\\"gphoneswitch\\\":\\\"1\\\",\\\"whiteListChange\\\":\\\"20261210\\\"}\"}");
        TestApp.await(() -> saved.contains("list"));
        assertTrue(saved.getString("list", "").contains("quote.example.com"));
        assertFalse(saved.getString("list", "").contains("news.example.com"));
        assertFalse(WhiteListManager.needsUpdate("20261210"));

        handler.onReceiveGroup("{\"domain_white_list\":\"{\\\"gphoneswitch\\\":\\\"0\\\",\\\"whiteListChange\\\":\\\"20261216\\\"}\"}");
        // With the switch "0", nothing should be fetched; the pause gives any stray background
        // work time to run before the stored time is checked.
        Thread.sleep(300);
        assertEquals("20261210", saved.getString("time", ""));
    }

    @Test
    public void interfaceTypeAndAccessKeyFollowTheSettings() {
        // Clearing the singleton makes getInstance read the current settings again.
        InformationSourceHelper.instance = null;
        InformationSourceHelper helper = InformationSourceHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(InformationSourceHelper.TYPE_DEFAULT, helper.getInterfaceType());
        MiddlewareProxy.getFunctionManager().values.setProperty("qs_version", "10000");
        assertEquals(InformationSourceHelper.TYPE_QS, helper.getInterfaceType());
        // The access key is added with "&" because the path already has a query.
        assertEquals("list?id=1&accessKey=hexin-qs", helper.appendAccessKey("list?id=1"));
    }
}
