/*
 * Runs a trading page where the user signs, modifies and deletes automatic exercise agreements for
 * option contracts. ContractQuery fills optionList and contractNames for the contract picker, and
 * OrderRequester sends sign, update, delete and lookup requests built from selectedOption, the
 * mutable record that all three flows share. Replies from both clients are posted to
 * ResultHandler: text notices become dialogs, and a table reply fills the form in modify mode.
 * fillForm moves the form between a blank state, sign mode and modify mode, and the submit
 * button's label then decides whether confirming signs or updates. bindViews, run from
 * onPageFinishInflate, assigns the views and creates both clients, so onForeground, every click
 * handler and every reply handler depend on it having run first.
 */
package com.evtanix.android.weituo.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ContractInfo;
import unnamed.DialogFactory;
import unnamed.NetworkClient;
import unnamed.PageComponent;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.RuntimeParam;
import unnamed.SimpleListAdapter;
import unnamed.StringCodec;
import unnamed.TableListAdapter;
import unnamed.TextResponse;
import unnamed.TitleProvider;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewHolder;

/**
 * Serves as its own click listener for the contract picker, the strategy picker, the amount
 * buttons and the submit button. It is also the item-click listener of the dropdown popup, and
 * onItemClick tells the inherited list apart from that popup by the parent's id.
 */
public class StockOptionXQAuto extends MTabRelativeLayoutC implements PageComponent, TitleProvider, android.view.View.OnClickListener {

    // ====================
    //  Inner data class
    // ====================

    public static class OptionContract extends ContractInfo {

        /**
         * Adds agreement fields to the inherited contract fields. parseOptionList fills strategy,
         * strategyValue and contractUnit from server columns. extraValue is set only from an
         * agreement-list row, by the modify and del buttons, and only sendDelete reads it.
         */
        public String strategy;
        public String strategyValue;
        public String contractUnit;
        public String extraValue;
    }

    // ====================
    //  Dropdown adapter
    // ====================

    public class StrategyAdapter extends SimpleListAdapter<String> {
        public StrategyAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindView(ViewHolder viewHolder, String strategy, int position) {
            // The convert view is cast straight to a TextView, so the row view built from the
            // layout id passed in must be one. The text colour is read from the theme again on
            // every bind.
            TextView tv = (TextView) viewHolder.getConvertView();
            tv.setText(strategy);
            tv.setTextColor(ThemeManager.getColor(StockOptionXQAuto.this.getContext(), R.color.text_dark_color));
        }
    }

    // ====================
    //  Handler
    // ====================

    public class ResultHandler extends Handler {
        /**
         * The handler is created when this view is constructed, so messages run on that thread's
         * looper. Both network clients post here instead of touching views themselves: what 3
         * carries a TextResponse and what 1 carries a StuffTableStruct, matching the codes their
         * receive methods set.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                TextResponse notice = (TextResponse) msg.obj;
                // Notice id 3123 is decoded as GBK and shown without reload. If decoding throws
                // IllegalArgumentException, the message stays empty, and showMessageDialog shows
                // nothing for an empty message.
                if (notice.getId() == 3123) {
                    String agreement = "";
                    try {
                        agreement = StringCodec.decode(notice.getContent(), "GBK");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    showMessageDialog("自动行权协议", agreement, false);
                } else if (!notice.getContent().contains("控制表记录不存在")) {
                    showMessageDialog("提示信息", notice.getContent(), true);
                }
            } else if (msg.what == 1) {
                // Table replies reach this branch only through OrderRequester.receive, for example
                // the single-contract lookup sent by a list row's modify button. Only the first
                // parsed row is used, and a null or empty result leaves the form as it was.
                List<OptionContract> contracts = StockOptionXQAuto.parseOptionList((StuffTableStruct) msg.obj);
                if (contracts == null || contracts.size() < 1) {
                    return;
                }
                OptionContract contract = contracts.get(0);
                // Keeps the strategy, strategy value, amount, contract unit and extraValue copied
                // from the list row by the modify button, and overlays only code, name, available
                // count and underlying code from the server. MODE_MODIFY opens the form for
                // editing.
                if (selectedOption == null) {
                    selectedOption = new OptionContract();
                }
                selectedOption.contractCode = contract.contractCode;
                selectedOption.contractName = contract.contractName;
                selectedOption.availableCount = contract.availableCount;
                selectedOption.stockCode = contract.stockCode;
                fillForm(selectedOption, MODE_MODIFY);
            }
        }
    }

    // ====================
    //  Contract query
    // ====================

    /*
     * Loads the option contracts offered in the contract picker.
     */
    public class ContractQuery implements NetworkClient {

        /**
         * The modify button sends this same function id through OrderRequester.sendRequest. The
         * two clients treat a table reply differently: ContractQuery refills the picker lists,
         * while OrderRequester posts the table to ResultHandler so it fills the form.
         */
        public static final int FUNC_QUERY = 22002;

        /**
         * Gets an id for this client from RequestIdManager. If the queue is full, the exception is
         * printed and -1 is returned, and request still sends with that id.
         */
        private int nextRequestId() {
            int nextId;
            try {
                nextId = RequestIdManager.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                nextId = -1;
            }
            return nextId;
        }

        @Override
        public void request() {
            // The content is a series of newline-separated ctrlid_n/ctrlvalue_n pairs, and
            // ctrlcount equals the number of pairs that follow it, two here.
            MiddlewareProxy.request(3619,
                    FUNC_QUERY,
                    nextRequestId(),
                    "ctrlcount=2\nctrlid_0=34321\nctrlvalue_0=1315\n"
                            + "ctrlid_1=34307\nctrlvalue_1=QLC");
        }

        @Override
        public void receive(ResponseStruct data) {
            // Replaces optionList with the parsed rows and rebuilds contractNames in the same
            // order. A position picked in the contract dropdown therefore indexes both lists
            // alike, which onItemClick relies on.
            if (data instanceof StuffTableStruct) {
                StockOptionXQAuto.this.optionList = StockOptionXQAuto.parseOptionList((StuffTableStruct) data);

                if (contractNames == null) {
                    contractNames = new ArrayList<String>();
                } else {
                    contractNames.clear();
                }

                for (ContractInfo contract : optionList) {
                    contractNames.add(contract.contractName);
                }
            } else if (data instanceof TextResponse) {
                Message msg = Message.obtain();
                msg.obj = data;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    /*
     * Signs, modifies and deletes automatic exercise agreements.
     */
    public class OrderRequester implements NetworkClient {

        /**
         * request uses FUNC_REQUEST, sendUpdate uses FUNC_UPDATE and sendDelete uses FUNC_DELETE,
         * all on the same frame id 3619 that ContractQuery uses. Any other function goes through
         * sendRequest.
         */
        static final int FUNC_UPDATE  = 22030;
        static final int FUNC_REQUEST = 22031;
        static final int FUNC_DELETE  = 22032;

        private int nextRequestId() {
            int nextId;
            try {
                nextId = RequestIdManager.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                nextId = -1;
            }
            return nextId;
        }

        /**
         * Sends any frame, function and content with a new id taken from this client. The
         * xyNameText tap uses it with null content, and the modify button uses it for the
         * single-contract lookup. Replies to both come back through this class's receive.
         */
        public void sendRequest(int frameId, int functionId, String content) {
            MiddlewareProxy.request(frameId, functionId, nextRequestId(), content);
        }

        @Override
        public void request() {
            // Signs with four pairs: contract code, strategy value, the strategy id at
            // strategyIndex, and amount. The strategy text itself is not sent. Its id comes from
            // strategyIds[strategyIndex], which the strategyText watcher keeps in step with the
            // title on screen, so selectedOption must hold a contract before this runs.
            MiddlewareProxy.request(3619,
                    FUNC_REQUEST,
                    nextRequestId(),
                    "ctrlcount=4\nctrlid_0=2102\nctrlvalue_0="
                            + selectedOption.contractCode
                            + "\nctrlid_1=3015\nctrlvalue_1="
                            + selectedOption.strategyValue
                            + "\nctrlid_2=3029\nctrlvalue_2="
                            + strategyIds[strategyIndex]
                            + "\nctrlid_3=3016\nctrlvalue_3="
                            + selectedOption.amount);
        }

        /**
         * Sends the same four pairs as request plus contractUnit as a fifth. In the shown flow it
         * runs only from the modify confirm. By then the modify button has copied contractUnit
         * from the list row, and the confirm listener has copied the edited strategy, value and
         * amount into selectedOption.
         */
        public void sendUpdate() {
            MiddlewareProxy.request(3619,
                    FUNC_UPDATE,
                    nextRequestId(),
                    "ctrlcount=5\nctrlid_0=2102\nctrlvalue_0="
                            + selectedOption.contractCode
                            + "\nctrlid_1=3015\nctrlvalue_1="
                            + selectedOption.strategyValue
                            + "\nctrlid_2=3029\nctrlvalue_2="
                            + strategyIds[strategyIndex]
                            + "\nctrlid_3=3016\nctrlvalue_3="
                            + selectedOption.amount
                            + "\nctrlid_4=3916\nctrlvalue_4="
                            + selectedOption.contractUnit);
        }

        /**
         * Deletes the agreement whose row was copied by the del button. The third value is the
         * row's extraValue when that is neither null, empty nor "--", and otherwise the row's
         * strategy text. Unlike request and sendUpdate, it does not read strategyIndex, so what is
         * sent follows the row and not the form.
         */
        public void sendDelete() {
            String strategyId = selectedOption.strategy;
            if (selectedOption.extraValue != null
                    && !selectedOption.extraValue.equals("")
                    && !selectedOption.extraValue.equals("--")) {
                strategyId = selectedOption.extraValue;
            }
            MiddlewareProxy.request(3619,
                    FUNC_DELETE,
                    nextRequestId(),
                    "ctrlcount=5\nctrlid_0=2102\nctrlvalue_0="
                            + selectedOption.contractCode
                            + "\nctrlid_1=3015\nctrlvalue_1="
                            + selectedOption.strategyValue
                            + "\nctrlid_2=3029\nctrlvalue_2="
                            + strategyId
                            + "\nctrlid_3=3016\nctrlvalue_3="
                            + selectedOption.amount
                            + "\nctrlid_4=3916\nctrlvalue_4="
                            + selectedOption.contractUnit);
        }

        @Override
        public void receive(ResponseStruct data) {
            // Both reply types are only posted here: text goes as what 3 and tables as what 1. Any
            // other ResponseStruct subtype is ignored.
            if (data instanceof TextResponse) {
                Message msg = Message.obtain();
                msg.obj = data;
                msg.what = 3;
                handler.sendMessage(msg);
            } else if (data instanceof StuffTableStruct) {
                Message msg = Message.obtain();
                msg.obj = data;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    // ====================
    //  Static fields
    // ====================

    public static final int MODE_SIGN   = 0;
    /**
     * MODE_SIGN and MODE_MODIFY are the modes fillForm acts on. loadData passes -1 together with a
     * null option, and fillForm checks for the null option first.
     */
    public static final int MODE_MODIFY = 1;

    /**
     * Column head ids that parseOptionList maps onto OptionContract fields by array position. 0 is
     * contract code, 1 contract name, 2 stock code, 3 stock name, 4 available count, 5 amount, 6
     * strategy, 7 strategy value and 8 contract unit. The agreement-list binding reads some of
     * these ids directly, such as 3950, 2682, 2658 and 3916.
     */
    public static final int[] IDS = new int[]{
            3950,
            3951,
            2102,
            2103,
            3617,
            3106,
            2682,
            2658,
            3916
    };

    // ====================
    //  Instance fields
    // ====================

    public boolean locked = false;

    public int pendingState = 0;

    public String pendingMessage;

    /**
     * A new image view is created each time getTitleStruct runs, and this field holds the latest
     * one.
     */
    public View refreshView = null;

    /**
     * These are all assigned in bindViews. Before onPageFinishInflate they are null, and the
     * handlers that use them would throw.
     */
    public View hyInfoView;
    public TextView contractNameText;
    public TextView stockInfoText;
    public View strategyDivView;
    public TextView strategyText;
    public EditText strategyValueEdit;
    public TextView strategyUnitText;
    public View amountSubView;
    public EditText amountEdit;
    public View amountAddView;
    public TextView couldBuyText;
    public Button submitButton;

    /**
     * Holds the agreement checkbox area. fillForm shows it in the blank and sign states and sets
     * it INVISIBLE in modify mode, so the layout keeps its space. A tap on an agreement-list row
     * shows or hides it opposite to that row's operate area.
     */
    public View xyLayout;

    /**
     * These are created the first time showStrategyDropdown runs and then reused by both the
     * strategy picker and the contract picker.
     */
    public ListView dropdownList;
    public TextView xyNameText;
    public PopupWindow dropdownWindow;

    /**
     * Runs parallel to strategyTitles: the title at index i is shown and the id at the same index
     * is sent. Both come from string arrays loaded in the constructor, so strategyIds must be at
     * least as long as strategyTitles for strategyIds[strategyIndex] to stay in range.
     */
    public String[] strategyIds;

    /**
     * Holds the picker contents from ContractQuery. onItemClick reads it by dropdown position,
     * which lines up because contractNames is built from it in the same order.
     */
    public List<OptionContract> optionList;

    public List<String> contractNames;

    public SimpleListAdapter<String> strategyAdapter;
    public CheckBox agreeCheck;
    /**
     * Created as part of construction, so the Handler binds to the looper of the thread that
     * builds this view.
     */
    public ResultHandler handler = new ResultHandler();

    public ContractQuery contractQuery;

    public OrderRequester orderRequester;

    /**
     * Records which picker opened the shared popup, so onItemClick knows whether a position refers
     * to strategyTitles or optionList. It stays -1 until either picker is tapped.
     */
    public int selectedViewId = -1;

    /**
     * Holds only the latest dialog. Each show helper overwrites it, and every button listener
     * dismisses whatever it holds at the moment of the click.
     */
    public Dialog dialog;

    /**
     * The working record shared by sign, modify and delete. Picking a contract makes it the
     * optionList element itself, while the modify and del buttons, the handler and submit write
     * into whatever object it already holds. Such writes can therefore change that entry of
     * optionList until the next ContractQuery reply replaces the list. Fields that a flow does not
     * set keep their earlier values.
     */
    public OptionContract selectedOption;

    /**
     * Indexes strategyTitles and strategyIds and starts at 0. The only assignment is in the
     * strategyText watcher, for text of at least 7 characters that contains a title, and the first
     * matching title wins.
     */
    public int strategyIndex;

    public int pendingCount;

    public String[] strategyTitles;
    /**
     * Holds one flag per agreement row. onDataLoaded rebuilds it with every flag false when count
     * is positive, and bindItem reads it by position so a row's operate area stays open or closed
     * across rebinds.
     */
    public List<Boolean> expandedFlags;

    /**
     * The strategy arrays are loaded here because bindViews and the strategyText watcher read
     * strategyTitles, and both run after construction.
     */
    public StockOptionXQAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        strategyTitles = getResources().getStringArray(R.array.ggqq_xq_auto_strategy_title);
        strategyIds    = getResources().getStringArray(R.array.ggqq_xq_auto_strategy_id);
    }

    // ====================
    //  Title bar
    // ====================

    @Override
    public TitleStruct getTitleStruct() {
        // Builds a title whose right-hand view is a refresh image. Tapping it runs loadData, which
        // sends the initial request again, reloads the contract picker and resets the form.
        TitleStruct titleStruct = new TitleStruct();
        refreshView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        refreshView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        titleStruct.setRightView(refreshView);
        titleStruct.setTitle(getContext().getResources().getString(R.string.ggqq_xq_auto_title));
        return titleStruct;
    }

    // ====================
    //  Initialization
    // ====================

    @Override
    public void initRequest() {
        // Sends the page's initial request through the inherited request0 with no content.
        // loadData calls this method as well.
        request0(3619, 22029, null);
    }

    /**
     * Applies theme colours and drawables to views looked up by id. It must run after bindViews,
     * because it uses strategyValueEdit, amountEdit and submitButton, which bindViews assigns. The
     * couldbuy label is coloured twice, and the later colour is the one that stays.
     */
    public void initTheme() {
        int textDark    = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLight   = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int divideColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);

        ((RelativeLayout) findViewById(R.id.content_stock)).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color));
        ((RelativeLayout) findViewById(R.id.stockinfo_layout)).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.global_bg));
        ((RelativeLayout) findViewById(R.id.xq_strategy_layout)).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color));
        ((RelativeLayout) findViewById(R.id.xq_strategy_value_layout)).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color));
        ((RelativeLayout) findViewById(R.id.wt_qq_xq_buy_content_price)).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color));

        ((TextView) findViewById(R.id.tv_hyname)).setTextColor(textDark);
        ((TextView) findViewById(R.id.hyname)).setTextColor(textDark);
        ((TextView) findViewById(R.id.stockinfo)).setTextColor(textLight);
        ((TextView) findViewById(R.id.tv_xq_strategy)).setTextColor(textDark);
        ((TextView) findViewById(R.id.xq_strategy)).setTextColor(textDark);
        ((TextView) findViewById(R.id.tv_xq_strategy_value)).setTextColor(textDark);
        ((TextView) findViewById(R.id.xq_strategy_value_unit)).setTextColor(textDark);
        ((TextView) findViewById(R.id.xq_volume_tv)).setTextColor(textDark);

        ((TextView) findViewById(R.id.content_amount_sub)).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_iaoyi_buy_minus_bg));
        ((TextView) findViewById(R.id.content_amount_add)).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_iaoyi_buy_plus_bg));

        ((TextView) findViewById(R.id.wt_qq_xq_buy_couldbuy_volumn1)).setTextColor(textLight);
        ((TextView) findViewById(R.id.xy_confirm)).setTextColor(textDark);
        ((TextView) findViewById(R.id.nodata_tv)).setTextColor(textDark);

        ((TextView) findViewById(R.id.wt_qq_xq_chicang_title)).setTextColor(textDark);
        ((TextView) findViewById(R.id.qiquan)).setTextColor(textDark);
        ((TextView) findViewById(R.id.price)).setTextColor(textDark);
        ((TextView) findViewById(R.id.amount)).setTextColor(textDark);
        ((TextView) findViewById(R.id.time)).setTextColor(textDark);
        ((TextView) findViewById(R.id.xy_name)).setTextColor(
                ThemeManager.getColor(getContext(), R.color.new_blue));
        ((TextView) findViewById(R.id.wt_qq_xq_buy_couldbuy_volumn1)).setTextColor(
                ThemeManager.getColor(getContext(), R.color.new_yellow));

        findViewById(R.id.titlebar_layout).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));

        findViewById(R.id.vline1).setBackgroundColor(divideColor);
        findViewById(R.id.vline11).setBackgroundColor(divideColor);
        findViewById(R.id.vline111).setBackgroundColor(divideColor);
        findViewById(R.id.vline2).setBackgroundColor(divideColor);
        findViewById(R.id.vline3).setBackgroundColor(divideColor);
        findViewById(R.id.vline4).setBackgroundColor(divideColor);
        findViewById(R.id.vline5).setBackgroundColor(divideColor);

        strategyValueEdit.setTextColor(textDark);
        strategyValueEdit.setHintTextColor(textLight);
        amountEdit.setTextColor(textDark);
        amountEdit.setHintTextColor(textLight);
        amountEdit.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_buy_input_bg));

        submitButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));

        ((ImageView) findViewById(R.id.indicator_img)).setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        ((ImageView) findViewById(R.id.indicator_img2)).setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
    }

    // ====================
    //  Click handler
    // ====================

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The two pickers share one popup and store their id in
        // selectedViewId before opening it. The contract picker opens only when optionList has
        // rows, and it uses contractNames as labels.
        int id = v.getId();

        if (id == R.id.xq_strategy_div) {
            selectedViewId = id;
            if (strategyTitles != null && strategyTitles.length > 0) {
                showStrategyDropdown(Arrays.asList(strategyTitles), v);
            }
        } else if (id == R.id.hyinfo) {
            selectedViewId = id;
            if (optionList != null && optionList.size() > 0) {
                showStrategyDropdown(contractNames, v);
            }
        } else if (id == R.id.content_amount_sub) {
            // Decrements the amount but not below 1: 3 becomes 2, and 1 stays 1 because the result
            // 0 fails the check. An empty field does nothing, and parseInt throws
            // NumberFormatException on text that is not an int.
            Editable amountEditable = null;
            String amountStr = amountEdit.getText().toString();
            if (amountStr != null && !"".equals(amountStr)) {
                amountEdit.requestFocus();
                int value = Integer.parseInt(amountStr);
                int newValue = value - 1;
                if (newValue <= 0) {
                    newValue = value;
                }
                amountEdit.setText("" + newValue);
                amountEditable = amountEdit.getText();
            }
            // Places the cursor after the last character of the new text and leaves the focus on
            // amountEdit.
            if (amountEditable != null) {
                String text = amountEditable.toString();
                if (text != null) {
                    Selection.setSelection(amountEditable, text.length());
                }
            }
        } else if (id == R.id.content_amount_add) {
            // Increments with no upper limit. At Integer.MAX_VALUE the int addition wraps around
            // to a negative value.
            Editable amountEditable = null;
            String amountStr = amountEdit.getText().toString();
            if (amountStr != null && !"".equals(amountStr)) {
                amountEdit.requestFocus();
                int value = Integer.parseInt(amountStr);
                int newValue = value + 1;
                amountEdit.setText("" + newValue);
                amountEditable = amountEdit.getText();
            }
            if (amountEditable != null) {
                String text = amountEditable.toString();
                if (text != null) {
                    Selection.setSelection(amountEditable, text.length());
                }
            }
        } else if (id == R.id.wt_qq_xq_buy_xqbtn) {
            // Checks run in order: a contract must be chosen, meaning the name is neither empty
            // nor the placeholder that fillForm sets. Then the strategy value must be non-empty,
            // and the amount must be non-empty and not exactly "0". The first check that fails
            // shows its own message dialog.
            String hyName = contractNameText.getText().toString();
            if (hyName != null && !"".equals(hyName) && !"请选择期权合约".equals(hyName)) {
                String strategyValue = strategyValueEdit.getText().toString();
                if (strategyValue != null && !"".equals(strategyValue)) {
                    String amount = amountEdit.getText().toString();
                    if (amount != null && !"".equals(amount) && !"0".equals(amount)) {
                        if (selectedOption == null) {
                            selectedOption = new OptionContract();
                        }
                        // The button label set by fillForm chooses the flow. With the sign label,
                        // the form is copied into selectedOption before the confirm dialog opens.
                        // With the modify label, selectedOption keeps the old values until
                        // confirm, so the dialog can show old->new.
                        if (submitButton.getText().toString().equals("签署")) {
                            selectedOption.strategy = strategyText.getText().toString();
                            selectedOption.strategyValue = strategyValue;
                            selectedOption.amount = amount;

                            String displayStrategyValue;
                            // The unit suffix depends on whether the strategy text contains the
                            // same marker that the strategyText watcher uses for "%". For example,
                            // value 5 under a strategy containing the marker is shown as 5%. Both
                            // checks read the same text here, since strategy was just copied from
                            // strategyText.
                            if (selectedOption.strategy.contains("百分比")
                                    && strategyText.getText().toString().contains("百分比")) {
                                displayStrategyValue = selectedOption.strategyValue + "%";
                            } else {
                                displayStrategyValue = selectedOption.strategyValue + "元";
                            }

                            String message = "合约名称：" + selectedOption.contractName
                                    + "\n合约编号：" + selectedOption.contractCode
                                    + "\n行权策略：" + selectedOption.strategy
                                    + "\n行权策略值：" + displayStrategyValue
                                    + "\n协议数量：" + selectedOption.amount;

                            // Nothing is sent until OK is pressed. The listener dismisses the
                            // dialog and then calls request, which reads selectedOption and
                            // strategyIndex as they are at that moment.
                            showConfirmDialog("自动行权协议签署", message, new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    orderRequester.request();
                                }
                            });
                        } else if (submitButton.getText().toString().equals("修改")) {
                            // Builds the value line as old->new, and each side takes its unit from
                            // its own strategy: the old from selectedOption.strategy, the new from
                            // strategyText. For example, 10 under a marker strategy changed to 12
                            // under another gives 10%->12 followed by the other unit. The four
                            // branches cover every combination.
                            String diffStrategyValue = "";

                            if (selectedOption.strategy.contains("百分比")
                                    && strategyText.getText().toString().contains("百分比")) {
                                diffStrategyValue = selectedOption.strategyValue + "%->" + strategyValueEdit.getText().toString() + "%";
                            } else if (selectedOption.strategy.contains("百分比")
                                    && !strategyText.getText().toString().contains("百分比")) {
                                diffStrategyValue = selectedOption.strategyValue + "%->" + strategyValueEdit.getText().toString() + "元";
                            } else if (!selectedOption.strategy.contains("百分比")
                                    && strategyText.getText().toString().contains("百分比")) {
                                diffStrategyValue = selectedOption.strategyValue + "元->" + strategyValueEdit.getText().toString() + "%";
                            } else if (!selectedOption.strategy.contains("百分比")
                                    && !strategyText.getText().toString().contains("百分比")) {
                                diffStrategyValue = selectedOption.strategyValue + "元->" + strategyValueEdit.getText().toString() + "元";
                            }

                            String message = "合约名称：" + selectedOption.contractName
                                    + "\n合约编号：" + selectedOption.contractCode
                                    + "\n行权策略：" + selectedOption.strategy + "->" + strategyText.getText().toString()
                                    + "\n行权策略值：" + diffStrategyValue
                                    + "\n协议数量：" + selectedOption.amount + "->" + amountEdit.getText().toString();

                            showConfirmDialog("自动行权协议修改", message, new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // The edits are copied into selectedOption only on confirm, so
                                    // cancelling keeps the old values for a later attempt.
                                    // sendUpdate then adds the contractUnit that the modify button
                                    // copied earlier.
                                    selectedOption.strategy = strategyText.getText().toString();
                                    selectedOption.strategyValue = strategyValueEdit.getText().toString();
                                    selectedOption.amount = amountEdit.getText().toString();
                                    orderRequester.sendUpdate();
                                }
                            });
                        }
                    } else {
                        showMessageDialog("提示", "行权数量必须大于0", false);
                    }
                } else {
                    showMessageDialog("提示", "行权策略值不能为空", false);
                }
            } else {
                showMessageDialog("提示", "请先选择行权合约", false);
            }
        }
    }

    // ====================
    //  Lifecycle
    // ====================

    @Override
    public void onForeground() {
        // Reloads the contract picker each time the page comes to the foreground. contractQuery is
        // created in bindViews, so this depends on onPageFinishInflate having run.
        contractQuery.request();
    }

    // ====================
    //  ListView item click
    // ====================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // android.R.id.list is the page's agreement list. Any other source is the dropdown popup.
        if (parent.getId() == android.R.id.list) {
            // Tapping a row flips its operate area and shows the checkbox area only while that
            // area is closed. This path changes the views only; expandedFlags is updated by the
            // data_layout click set in bindItem.
            if (view.findViewById(R.id.oprate_layout).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.oprate_layout).setVisibility(View.GONE);
                xyLayout.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.oprate_layout).setVisibility(View.VISIBLE);
                xyLayout.setVisibility(View.GONE);
            }
        } else {
            // position indexes strategyTitles or optionList, depending on which picker opened the
            // popup. Setting strategyText fires its watcher, which updates the unit and
            // strategyIndex.
            if (selectedViewId == R.id.xq_strategy_div) {
                strategyText.setText(strategyTitles[position]);
            } else if (selectedViewId == R.id.hyinfo) {
                if (selectedOption == null) {
                    selectedOption = new OptionContract();
                }
                // The picked element itself becomes selectedOption, and sign mode fills the form
                // from it with amount 1 and the checkbox cleared.
                selectedOption = optionList.get(position);
                fillForm(selectedOption, MODE_SIGN);
            }
        }
        // Runs after either branch. For taps on the page list the popup is usually not showing,
        // and dismissPopup then does nothing.
        dismissPopup();
    }

    // ====================
    //  Layout
    // ====================

    @Override
    public void onPageFinishInflate() {
        // Order matters here, because bindViews assigns the fields that initTheme uses. The
        // inherited listView is then made non-focusable.
        super.onPageFinishInflate();
        bindViews();
        initTheme();
        listView.setFocusable(false);
    }

    /**
     * Finds the form views, attaches their listeners, creates both network clients, themes the
     * inherited listView, and finally sets strategyText to the first title. Because that setText
     * fires the watcher, the unit matches the first strategy before any input.
     */
    private void bindViews() {
        hyInfoView = findViewById(R.id.hyinfo);
        hyInfoView.setOnClickListener(this);

        contractNameText = (TextView) findViewById(R.id.hyname);
        stockInfoText = (TextView) findViewById(R.id.stockinfo);
        strategyDivView = findViewById(R.id.xq_strategy_div);
        strategyDivView.setOnClickListener(this);

        strategyText = (TextView) findViewById(R.id.xq_strategy);
        strategyValueEdit = (EditText) findViewById(R.id.xq_strategy_value);

        // The unit follows the chosen strategy, and its position selects the strategy id sent to the server
        strategyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Text shorter than 7 characters gets the non-percent unit and leaves
                // strategyIndex unchanged. Longer text sets the unit by the marker and takes the
                // first title it contains, so a strategy string from the server that holds a title
                // inside other words still maps to that title's id.
                if (text.length() >= 7 && text.contains("百分比")) {
                    strategyUnitText.setText("%");
                } else {
                    strategyUnitText.setText("元");
                }
                if (text.length() >= 7) {
                    for (int i = 0; i < strategyTitles.length; ++i) {
                        if (text.contains(strategyTitles[i])) {
                            strategyIndex = i;
                            break;
                        }
                    }
                }
            }
        });

        // Assigned after the watcher is attached but before the first strategyText change at the
        // end of this method, so it is set by the time the watcher first runs.
        strategyUnitText = (TextView) findViewById(R.id.xq_strategy_value_unit);

        amountAddView = findViewById(R.id.content_amount_add);
        amountAddView.setOnClickListener(this);
        amountSubView = findViewById(R.id.content_amount_sub);
        amountSubView.setOnClickListener(this);

        amountEdit = (EditText) findViewById(R.id.xq_amount_et);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done or Enter drops focus, hides the keyboard and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    textView.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        couldBuyText = (TextView) findViewById(R.id.wt_qq_xq_buy_couldbuy_volumn);
        submitButton = (Button) findViewById(R.id.wt_qq_xq_buy_xqbtn);
        submitButton.setOnClickListener(this);

        contractQuery = new ContractQuery();
        orderRequester = new OrderRequester();

        // Submit is enabled only while the box is ticked. setChecked(false) on a box that is
        // already unticked fires no change, so submit is disabled explicitly as well. Modify mode
        // enables submit directly and hides this area instead.
        agreeCheck = (CheckBox) findViewById(R.id.check_xy_state);
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                submitButton.setEnabled(isChecked);
            }
        });
        agreeCheck.setChecked(false);
        submitButton.setEnabled(false);

        xyLayout = findViewById(R.id.xy_layout);
        xyLayout.setVisibility(View.VISIBLE);

        xyNameText = (TextView) findViewById(R.id.xy_name);
        // Tapping xyNameText sends a request with null content through OrderRequester. Its reply
        // therefore reaches ResultHandler as a what 3 or what 1 message.
        xyNameText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderRequester.sendRequest(3619, 22033, null);
            }
        });

        findViewById(R.id.line1).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        // The inherited agreement list gets a themed one-pixel divider and a pressed-state
        // selector, matching the dropdown list.
        listView.setDivider(
                new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(
                ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));

        strategyText.setText(strategyTitles[0]);
    }

    /**
     * Refreshes the whole page: the inherited initial request, the contract picker, and a reset of
     * the form to its blank sign state through fillForm(null, -1). It runs from the refresh button
     * and from message dialogs shown with reload set.
     */
    private void loadData() {
        initRequest();
        contractQuery.request();
        fillForm(null, -1);
    }

    // ====================
    //  Agreement list
    // ====================

    @Override
    public TableListAdapter createAdapter(Context context) {
        // Binds each agreement row from the inherited tableData by position and column id, and
        // wires the row's expand, modify and delete actions. position is captured as final, so
        // each listener acts on the row it was bound for.
        return new TableListAdapter(getContext(), R.layout.view_weituo_stock_option_xq_auto_list_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, TableListAdapter.ItemData type, final int position) {
                viewHolder.getItemView().setBackgroundColor(
                        ThemeManager.getColor(StockOptionXQAuto.this.getContext(), R.color.global_bg));

                int darkColor = ThemeManager.getColor(StockOptionXQAuto.this.getContext(),
                        R.color.text_dark_color);

                TextView result0 = (TextView) viewHolder.getView(R.id.result0);
                result0.setText(tableData.getValue(position, 3916));
                result0.setTextColor(darkColor);

                TextView result1 = (TextView) viewHolder.getView(R.id.result1);
                result1.setText(tableData.getValue(position, 4017));
                result1.setTextColor(darkColor);

                TextView result3 = (TextView) viewHolder.getView(R.id.result3);
                result3.setText(tableData.getValue(position, 3016));
                result3.setTextColor(darkColor);

                TextView result4 = (TextView) viewHolder.getView(R.id.result4);
                result4.setText(tableData.getValue(position, 2682));
                result4.setTextColor(darkColor);

                TextView result5 = (TextView) viewHolder.getView(R.id.result5);
                result5.setText(tableData.getValue(position, 2658));
                result5.setTextColor(darkColor);

                TextView result6 = (TextView) viewHolder.getView(R.id.result6);
                result6.setText(tableData.getValue(position, 4063));
                result6.setTextColor(darkColor);

                final View operateLayout = viewHolder.getView(R.id.oprate_layout);
                operateLayout.setBackgroundColor(ThemeManager.getColor(StockOptionXQAuto.this.getContext(),
                        R.color.list_divide_color));

                // expandedFlags needs an entry for every bound position, and onDataLoaded builds
                // it only when count is positive.
                if (!expandedFlags.get(position)) {
                    operateLayout.setVisibility(View.GONE);
                } else {
                    operateLayout.setVisibility(View.VISIBLE);
                }

                viewHolder.getView(R.id.data_layout).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Flips the stored flag and the visible state together, so a
                                // rebind shows the row the way the user left it.
                                expandedFlags.set(position,
                                        !expandedFlags.get(position));
                                if (operateLayout.getVisibility() == View.GONE) {
                                    operateLayout.setVisibility(View.VISIBLE);
                                } else if (operateLayout.getVisibility() == View.VISIBLE) {
                                    operateLayout.setVisibility(View.GONE);
                                }
                            }
                        });

                viewHolder.getView(R.id.modify).setBackgroundResource(
                        ThemeManager.getDrawableRes(StockOptionXQAuto.this.getContext(),
                                R.drawable.yyb_map_btn_background));
                viewHolder.getView(R.id.modify).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (selectedOption == null) {
                                    selectedOption = new OptionContract();
                                }
                                // Copies this row into selectedOption and then looks up the single
                                // contract by code through OrderRequester. The table reply reaches
                                // ResultHandler as what 1, which adds the server's code, name,
                                // available count and stock code and opens modify mode.
                                // contractName is not copied from the row; it comes only from that
                                // reply.
                                selectedOption.contractCode = tableData.getValue(position, 3950);
                                selectedOption.strategy = tableData.getValue(position, 2682);
                                selectedOption.strategyValue = tableData.getValue(position, 2658);
                                selectedOption.amount = tableData.getValue(position, 3016);
                                selectedOption.contractUnit = tableData.getValue(position, 3916);
                                selectedOption.extraValue = tableData.getValue(position, 2683);
                                orderRequester.sendRequest(3619, 22002,
                                        "ctrlcount=2\nctrlid_0=34321\nctrlvalue_0=1315"
                                                + "\nctrlid_1=2102"
                                                + "\nctrlvalue_1="
                                                + selectedOption.contractCode);
                                operateLayout.setVisibility(View.GONE);
                            }
                        });

                viewHolder.getView(R.id.del).setBackgroundResource(
                        ThemeManager.getDrawableRes(StockOptionXQAuto.this.getContext(),
                                R.drawable.jiaoyi_btn_buy_bg));
                viewHolder.getView(R.id.del).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (selectedOption == null) {
                                    selectedOption = new OptionContract();
                                }
                                // Copies the same row fields as the modify button. The dialog text
                                // reads the name and values straight from the row, and the unit
                                // follows whether the row's strategy contains the marker.
                                // Confirming calls sendDelete, which reads selectedOption at that
                                // moment.
                                selectedOption.contractCode = tableData.getValue(position, 3950);
                                selectedOption.strategy = tableData.getValue(position, 2682);
                                selectedOption.strategyValue = tableData.getValue(position, 2658);
                                selectedOption.contractUnit = tableData.getValue(position, 3916);
                                selectedOption.amount = tableData.getValue(position, 3016);
                                selectedOption.extraValue = tableData.getValue(position, 2683);

                                String strategyValDisplay;
                                if (selectedOption.strategy.contains("百分比")) {
                                    strategyValDisplay = selectedOption.strategyValue + "%";
                                } else {
                                    strategyValDisplay = selectedOption.strategyValue + "元";
                                }

                                String message = "合约名称：" + tableData.getValue(position, 4017)
                                        + "\n合约编号：" + tableData.getValue(position, 3950)
                                        + "\n行权策略：" + tableData.getValue(position, 2682)
                                        + "\n行权策略值：" + strategyValDisplay
                                        + "\n协议数量：" + tableData.getValue(position, 3016);

                                showConfirmDialog("自动行权协议删除", message, new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        orderRequester.sendDelete();
                                    }
                                });
                            }
                        });
            }
        };
    }

    @Override
    public void onNoData() {
        // Replaces the list with the empty-state text. onDataLoaded switches back only when count
        // is positive.
        listView.setVisibility(View.GONE);
        findViewById(R.id.nodata_tv).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataLoaded(TableListAdapter.LoadState state, int count) {
        if (count > 0) {
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.nodata_tv).setVisibility(View.GONE);
            // Rebuilt on each load with a positive count, so its size matches count and every row
            // starts closed.
            expandedFlags = new ArrayList<Boolean>();
            for (int i = 0; i < count; ++i) {
                expandedFlags.add(false);
            }
        }
    }

    // ====================
    //  Helper methods
    // ====================

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onRemove() {}

    @Override
    public void onBackground() {}

    @Override
    public void onActivity() {}

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    @Override
    public void onComponentContainerForeground() {}

    @Override
    public void onComponentContainerBackground() {}

    @Override
    public void onComponentContainerRemove() {}

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {}

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Turns a server table into one OptionContract per row. For each row it walks the head ids,
     * fetches that id's column, and stores the row's cell in the field chosen by the id's position
     * in IDS. Unknown ids and null columns are skipped, so their fields stay null. It returns null
     * without head ids or with a negative row count, and an empty list for zero rows.
     */
    public static List<OptionContract> parseOptionList(StuffTableStruct struct) {
        int rowCount = struct.getRow();
        int colCount = struct.getCol();
        struct.getTableHead();
        int[] headIds = struct.getTableHeadId();

        if (headIds == null || rowCount < 0) {
            return null;
        }

        List<OptionContract> list = new ArrayList<OptionContract>();
        int fieldCount = headIds.length;

        for (int row = 0; row < rowCount; ++row) {
            OptionContract option = new OptionContract();
            // Columns are reached through headIds[col], so colCount must not exceed
            // headIds.length. Each column array must also have more than row entries.
            for (int col = 0; col < colCount; ++col) {
                int headId = headIds[col];
                String[] columnData = struct.getData(headId);
                if (columnData != null) {
                    if (headId == IDS[0]) {
                        option.contractCode = columnData[row];
                    } else if (headId == IDS[1]) {
                        option.contractName = columnData[row];
                    } else if (headId == IDS[2]) {
                        option.stockCode = columnData[row];
                    } else if (headId == IDS[3]) {
                        option.stockName = columnData[row];
                    } else if (headId == IDS[4]) {
                        option.availableCount = columnData[row];
                    } else if (headId == IDS[5]) {
                        option.amount = columnData[row];
                    } else if (headId == IDS[6]) {
                        option.strategy = columnData[row];
                    } else if (headId == IDS[7]) {
                        option.strategyValue = columnData[row];
                    } else if (headId == IDS[8]) {
                        option.contractUnit = columnData[row];
                    }
                }
            }
            list.add(option);
        }
        return list;
    }

    /**
     * Shows the shared popup under anchor with items as labels, for either picker. The window,
     * list and adapter are built once, so one item-click listener serves both pickers, and
     * selectedViewId tells them apart.
     */
    private void showStrategyDropdown(List<String> items, View anchor) {
        if (dropdownWindow == null) {
            dropdownWindow = new PopupWindow(getContext());
            dropdownWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dropdownList = new ListView(getContext());
            dropdownList.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
            dropdownList.setDivider(
                    new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
            dropdownList.setDividerHeight(1);
            dropdownList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dropdownList.setSelector(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
            dropdownList.setOnItemClickListener(this);
            strategyAdapter = new StrategyAdapter(getContext(), R.layout.view_apply_newstock);
            dropdownList.setAdapter(strategyAdapter);
            dropdownWindow.setContentView(dropdownList);
        }

        // Any popup already showing is closed before the new data is set and the window is resized
        // and shown again.
        dropdownWindow.dismiss();
        strategyAdapter.setData(items);

        int maxWidth = 0;
        int itemHeight = 0;

        for (int i = 0; i < strategyAdapter.getCount(); ++i) {
            // Each row is built and measured with measure(0, 0), which passes unspecified size
            // specs, so every row reports its natural size. Left and right padding are then added
            // to find the widest row.
            View itemView = strategyAdapter.getView(i, null, dropdownList);
            itemView.measure(0, 0);
            int itemWidth = itemView.getMeasuredWidth()
                    + itemView.getPaddingLeft()
                    + itemView.getPaddingRight();
            itemHeight = itemView.getMeasuredHeight();
            if (maxWidth <= itemWidth) {
                maxWidth = itemWidth;
            }
        }

        // Width is the widest item plus the list's own padding. Height uses the last measured
        // item's height, so all rows are assumed equally tall. For example, rows 48 px tall with
        // top and bottom padding of 4 give 5 * 48 + 8 = 248 px once there are more than five
        // items. Five or fewer items wrap their content.
        int totalWidth = maxWidth
                + (dropdownList.getPaddingLeft() + dropdownList.getPaddingRight());
        int maxHeight = itemHeight * 5
                + dropdownList.getPaddingBottom()
                + dropdownList.getPaddingTop();

        dropdownWindow.setWidth(totalWidth);
        if (strategyAdapter.getCount() > 5) {
            dropdownWindow.setHeight(maxHeight);
        } else {
            dropdownWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable and outside-touchable together let a tap outside the popup or the back key
        // close it, and the popup takes key focus while it is open.
        dropdownWindow.setOutsideTouchable(true);
        dropdownWindow.setFocusable(true);
        dropdownWindow.showAsDropDown(anchor);
    }

    private void dismissPopup() {
        if (dropdownWindow != null && dropdownWindow.isShowing()) {
            dropdownWindow.dismiss();
        }
    }

    /**
     * A null option resets the form to a blank sign state whatever the mode. MODE_MODIFY fills
     * every field and enables submit directly while hiding the checkbox area (INVISIBLE, so it
     * keeps its space). MODE_SIGN fills the contract, sets the amount to 1 and requires the
     * checkbox again, leaving the strategy and its value as they were. Any other mode with a
     * non-null option changes nothing.
     */
    private void fillForm(OptionContract option, int mode) {
        if (option == null) {
            contractNameText.setText("请选择期权合约");
            stockInfoText.setText("标的证券");
            amountEdit.setText("");
            couldBuyText.setText("--");
            strategyText.setText(strategyTitles[0]);
            strategyValueEdit.setText("");
            submitButton.setText("签署");
            submitButton.setEnabled(false);
            xyLayout.setVisibility(View.VISIBLE);
            agreeCheck.setChecked(false);
        } else if (mode == MODE_MODIFY) {
            stockInfoText.setText(option.stockCode);
            couldBuyText.setText(option.availableCount + "张");
            submitButton.setText("修改");
            submitButton.setEnabled(true);
            xyLayout.setVisibility(View.INVISIBLE);
            amountEdit.setText(option.amount);
            contractNameText.setText(option.contractName);
            strategyValueEdit.setText(option.strategyValue);
            strategyText.setText(option.strategy);
        } else if (mode == MODE_SIGN) {
            contractNameText.setText(option.contractName);
            stockInfoText.setText(option.stockCode);
            amountEdit.setText("1");
            couldBuyText.setText(option.availableCount + "张");
            submitButton.setText("签署");
            submitButton.setEnabled(false);
            agreeCheck.setChecked(false);
            xyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a one-button dialog unless message is null or empty, in which case nothing is shown. A
     * null or empty title falls back to a default. With reload set, OK dismisses the dialog and
     * then refreshes the page through loadData.
     */
    private void showMessageDialog(String title, String message, boolean reload) {
        if (message != null && !"".equals(message)) {
            if (title == null || "".equals(title)) {
                title = "提示：";
            }
            dialog = DialogFactory.createMessageDialog(getContext(), title, message, "确定");
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (reload) {
                        loadData();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a two-button dialog whose OK runs confirmListener, and that listener must dismiss the
     * dialog itself, as each caller's listener does. Cancel only dismisses. The dialog is stored
     * in the shared field so those listeners can reach it.
     */
    private void showConfirmDialog(String title, String message, android.view.View.OnClickListener confirmListener) {
        String okText = getResources().getString(R.string.button_ok);
        String cancelText = getResources().getString(R.string.button_cancel);
        dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, cancelText, okText);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(confirmListener);
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
