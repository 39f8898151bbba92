/*
 * Drives the StockOptionXQAuto page, opened as tab 4003 of a Robolectric-built Hexin activity
 * against StandInServer. The tests cover signing, modifying and deleting agreements, the order of
 * the submit checks, the agreement-text link, the strategy text watcher and the static
 * parseOptionList. setUp waits until the page holds both optionList and tableData and the update
 * dialog is registered, then closes that dialog. The helpers confirmAndReload, pick and row are
 * shared by the tests, and confirmAndReload expects a confirmation dialog to be in front already.
 */
package com.evtanix.android.weituo.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.DownloadManagerHolder;
import unnamed.PageStackManager;
import unnamed.TestApp;

@RunWith(RobolectricTestRunner.class)
public class StockOptionXQAutoTest {
    Hexin hexin;
    StockOptionXQAuto page;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Stops any server a previous test left running before TestApp.start is called again.
        StandInServer.stop();
        TestApp.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        page = (StockOptionXQAuto) TestApp.openTab(hexin, 4003);
        PageStackManager ui = (PageStackManager) MiddlewareProxy.getUiManager();
        // The await also covers the update dialog, so closeDialog below has a registered dialog to
        // close.
        TestApp.await(() -> page.optionList != null && page.tableData != null
                && ui.dialogs.get(DownloadManagerHolder.UPDATE_DIALOG_ID) != null);
        ui.closeDialog(DownloadManagerHolder.UPDATE_DIALOG_ID);
    }

    /**
     * Returns the empty string when the dialog has no dialog_content view, so contains and
     * startsWith checks fail as assertions instead of throwing NullPointerException.
     */
    static String text(Dialog dialog) {
        TextView content = dialog.findViewById(R.id.dialog_content);
        return content == null ? "" : content.getText().toString();
    }

    /** Confirms the dialog in front, then the server's notice, which reloads the list. */
    void confirmAndReload(String notice) throws Exception {
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // getLatestDialog changes identity only once the server's notice is shown, so the text
        // read next is the notice and not the confirm dialog.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(text(result), text(result).contains(notice));
        // tableData is cleared before pressing OK, so the await below can only pass on the reload
        // that OK triggers and not on the table already held.
        page.tableData = null;
        result.findViewById(R.id.ok_btn).performClick();
        TestApp.await(() -> page.tableData != null);
    }

    /**
     * Opens the dropdown for the given picker, requires it to be showing, then clicks the item at
     * position, passing the position as the row id too.
     */
    void pick(View picker, int position) {
        picker.performClick();
        assertTrue(page.dropdownWindow.isShowing());
        page.dropdownList.performItemClick(null, position, position);
    }

    /**
     * Builds a fresh row view with no convertView, so clicks on its modify or del button act on
     * the row at that position.
     */
    View row(int position) {
        return page.adapter.getView(position, null, page.listView);
    }

    @Test
    public void signModifyAndDeleteAgreementsFromThePage() throws Exception {
        // Starting state: one row in the list and two contract names in the picker.
        assertEquals(1, page.adapter.getCount());
        assertEquals(2, page.contractNames.size());
        pick(page.hyInfoView, 0);
        assertEquals("50ETF购6月2800", page.contractNameText.getText().toString());
        assertEquals("1", page.amountEdit.getText().toString());
        pick(page.strategyDivView, 0);
        assertEquals("%", page.strategyUnitText.getText().toString());
        page.strategyValueEdit.setText("8");
        // Submit stays disabled while agreeCheck is unticked, even with contract, strategy and
        // value filled in.
        assertFalse(page.submitButton.isEnabled());
        page.agreeCheck.setChecked(true);
        page.submitButton.performClick();
        // The confirmation pairs the typed value with the unit chosen at the strategy pick, here 8
        // and %.
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("行权策略值：8%"));
        confirmAndReload("签署成功");
        // The reload adds a second row, and its column 2682 holds the strategy title whose unit is
        // %.
        assertEquals(2, page.adapter.getCount());
        assertEquals("按实值百分比行权", page.tableData.getValue(1, 2682));
        pick(page.hyInfoView, 0);
        page.strategyValueEdit.setText("7");
        page.agreeCheck.setChecked(true);
        page.submitButton.performClick();
        // Signing the same contract a second time gives a notice containing 已签署, and the row count
        // stays at 2.
        confirmAndReload("已签署");
        assertEquals(2, page.adapter.getCount());

        // Modify loads row 1 into the form; the button text changes to 修改 only after a delay,
        // hence the await.
        row(1).findViewById(R.id.modify).performClick();
        TestApp.await(() -> "修改".equals(page.submitButton.getText().toString()));
        assertEquals("8", page.strategyValueEdit.getText().toString());
        page.strategyValueEdit.setText("9");
        page.amountEdit.setText("2");
        page.submitButton.performClick();
        // The modify confirmation shows the old and new values as old%->new%, here 8%->9%.
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("8%->9%"));
        confirmAndReload("修改成功");
        // After the reload, row 1 carries the new value 9 in column 2658 and the new amount 2 in
        // column 3016.
        assertEquals("9", page.tableData.getValue(1, 2658));
        assertEquals("2", page.tableData.getValue(1, 3016));

        // Deleting row 0 first asks for confirmation, and its text includes 0.05元.
        row(0).findViewById(R.id.del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm).contains("0.05元"));
        confirmAndReload("删除成功");
        assertEquals(1, page.adapter.getCount());
        // The row that remains has moved to index 0 and has 10004001 in column 3950.
        assertEquals("10004001", page.tableData.getValue(0, 3950));
    }

    @Test
    public void submitAsksForContractThenStrategyValueThenAmount() {
        // Each check fires only once the earlier one passes: contract first, then strategy value,
        // then amount.
        page.submitButton.performClick();
        assertEquals("请先选择行权合约", text(ShadowDialog.getLatestDialog()));
        pick(page.hyInfoView, 1);
        page.submitButton.performClick();
        assertEquals("行权策略值不能为空", text(ShadowDialog.getLatestDialog()));
        // A value of 0.1 clears the strategy-value check, so amount 0 reaches the last check.
        page.strategyValueEdit.setText("0.1");
        page.amountEdit.setText("0");
        page.submitButton.performClick();
        assertEquals("行权数量必须大于0", text(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void agreementLinkShowsTheDecodedText() throws Exception {
        // The agreement text arrives asynchronously, so the test waits for a dialog whose content
        // has the prefix instead of asserting at once.
        page.xyNameText.performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog()).startsWith("自动行权协议："));
    }

    @Test
    public void strategyWatcherNeedsSevenCharactersAndTakesTheFirstTitleContained() {
        // A seven-character title such as 按实值金额行权 is matched, giving index 1 and unit 元.
        page.strategyText.setText("按实值金额行权");
        assertEquals(1, page.strategyIndex);
        assertEquals("元", page.strategyUnitText.getText().toString());
        // 百分比 is only three characters, so the watcher ignores it and index and unit stay as they
        // were.
        page.strategyText.setText("百分比");
        assertEquals("元", page.strategyUnitText.getText().toString());
        assertEquals(1, page.strategyIndex);
        // 按实值金额行权 comes first in this text, yet index 0 is chosen, so titles are tried in index
        // order rather than by position in the text.
        page.strategyText.setText("按实值金额行权或按实值百分比行权");
        assertEquals("%", page.strategyUnitText.getText().toString());
        assertEquals(0, page.strategyIndex);
    }

    @Test
    public void parseOptionListReadsKnownColumnsByHeadId() {
        StuffTableStruct table = new StuffTableStruct();
        // An empty StuffTableStruct gives null, not an empty list.
        assertNull(StockOptionXQAuto.parseOptionList(table));
        table.row = 2;
        table.col = 3;
        // There are three head ids but data arrays only for 3950 and 9999, so 2658 is named
        // without any values.
        table.tableHeadId = new int[] {3950, 9999, 2658};
        table.data = new HashMap<>();
        table.data.put(3950, new String[] {"a", "b"});
        table.data.put(9999, new String[] {"x", "y"});
        // Two rows give two contracts; row 1's contractCode is b from column 3950, and
        // strategyValue stays null because 2658 has no array.
        List<StockOptionXQAuto.OptionContract> list = StockOptionXQAuto.parseOptionList(table);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).contractCode);
        assertNull(list.get(1).strategyValue);
        // A negative row count also gives null.
        table.row = -1;
        assertNull(StockOptionXQAuto.parseOptionList(table));
    }
}
