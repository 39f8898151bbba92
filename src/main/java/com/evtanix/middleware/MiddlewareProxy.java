/*
 * Holds the app-wide managers as static fields that init fills, so every other call assumes init
 * has already run. Pages send requests through request, which posts the text content over HTTP and
 * routes the parsed reply back to the NetworkClient registered under the instance id. A reply is
 * dropped if a newer request has gone out on that id since. The other methods are small lookups
 * over the user, function settings, run-time trade state and stored preferences.
 */
package com.evtanix.middleware;

import android.content.Context;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import unnamed.AppLogger;
import unnamed.FunctionConfigManager;
import unnamed.NetworkClient;
import unnamed.PageStackManager;
import unnamed.RequestConfig;
import unnamed.HttpRequestManager;
import unnamed.RequestIdManager;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.ResponseStruct;
import unnamed.RuntimeDataManager;
import unnamed.SidChangeListener;
import unnamed.TextResponse;
import unnamed.UiAction;
import unnamed.UiManager;
import unnamed.UserInfo;

/**
 * The pages' one way to the rest of the app: UI manager, user, function settings, run-time data
 * and the request channel to the trading and quote server.
 */
public class MiddlewareProxy {
    public static PageStackManager uiManager;
    public static UserInfo userInfo;
    public static FunctionConfigManager functionManager;
    public static RuntimeDataManager runtimeDataManager;
    public static String serverUrl;
    /** The newest request sent under each instance id: a reply to an older one is dropped. */
    public static final HashMap<Integer, Integer> latestRequests = new HashMap<>();
    /**
     * This counter supplies the sequence numbers; each request takes the next value, so a larger
     * number always means a newer request.
     */
    public static int requestCount;

    /** Set up at start: the app starts signed out, as a guest. */
    public static void init(Context context) {
        uiManager = new PageStackManager(context);
        // userInfo is a guest user, not null, once init has run.
        userInfo = new UserInfo("", "", UserInfo.TYPE_GUEST, false);
        functionManager = new FunctionConfigManager(context);
        runtimeDataManager = new RuntimeDataManager();
        serverUrl = context.getString(R.string.server_url);
    }

    public static void executorAction(UiAction action) {
        // uiManager is set only in init, so this call needs init to have run first.
        uiManager.execute(action);
    }

    public static UiManager getUiManager() {
        return uiManager;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** The listeners of the user signed out move to the new one and hear the change. */
    public static void setUserInfo(UserInfo user) {
        UserInfo old = userInfo;
        userInfo = user;
        // If either user is null, nothing is moved and no listener is told.
        if (old != null && user != null) {
            // The listeners are copied before they are told, so each one already sits on the new
            // user when onSidChanged reaches it. The old user keeps its own list as well.
            user.listeners.addAll(old.listeners);
            for (SidChangeListener listener : old.listeners) {
                listener.onSidChanged(old.getUserId(), user.getUserId());
            }
        }
    }

    public static String getUserId() {
        // After init this gives the guest's id; the fallback covers only a call before init or
        // after setUserInfo(null).
        return userInfo != null ? userInfo.getUserId() : "";
    }

    public static boolean ptLoginState() {
        return runtimeDataManager.getTradeState().loggedIn;
    }

    public static boolean isGmgMode() {
        // Follows the same rule as qs_version: only the value 10000 turns the mode on, and an
        // unset value reads 0.
        return functionManager.getFunctionValue("gmg_mode", 0) == 10000;
    }

    public static FunctionConfigManager getFunctionManager() {
        return functionManager;
    }

    public static RuntimeDataManager getmRuntimeDataManager() {
        return runtimeDataManager;
    }

    /**
     * The stored read state of a news item (SharedPreferences "news_state", key column + id):
     * 0 new, 2 read.
     */
    public static int getNewsState(long newsId, String column) {
        // Example: column news with id 42 reads key news42, while a null column reads key 42. A
        // missing key reads 0.
        return HexinApplication.getAppContext().getSharedPreferences("news_state", Context.MODE_PRIVATE)
                .getInt((column == null ? "" : column) + newsId, 0);
    }

    /** The market of a stock code: 1 for Shanghai (6, 5 and 9 first), 2 for Shenzhen, else "". */
    public static String getStockMarket(String code) {
        if (code == null || code.length() != 6) {
            return "";
        }
        // Example: 600000 starts with 6 and gives 1, and 000001 gives 2. A five-digit code returns
        // the empty result before its first character is looked at.
        return "659".indexOf(code.charAt(0)) >= 0 ? "1" : "2";
    }

    /** Forgets the real-time data kept for the curve requests that the pages made. */
    public static void justClearTempRequestListForRealdata() {
        runtimeDataManager.clear(RuntimeDataManager.CMD_REALDATA);
    }

    /** The channel sends each request as it is made, so there is nothing left to flush. */
    public static void requestFlush(boolean wait) {
        AppLogger.debug("Middleware", "requestFlush " + wait + ": requests are sent at once");
    }

    public static void request(int frameId, int pageId, int instanceId, String content) {
        // The default flags are: reply wanted, no log, not synchronous.
        request(frameId, pageId, instanceId, content, true, false, false);
    }

    /**
     * Sends content (ctrlcount=... lines) for frame frameId and page pageId to the server; the reply
     * reaches the NetworkClient under instanceId on the UI thread, as a TextResponse or a
     * StuffTableStruct, unless a newer request went out under that id since. The three flags are
     * the server's delivery options; its HTTP gateway treats every request alike.
     */
    public static void request(int frameId, int pageId, final int instanceId, String content,
                               boolean needReply, boolean log, boolean sync) {
        // Frame and page travel as request parameters and the content as the POST body, with null
        // content sent as an empty body.
        RequestConfig config = new RequestConfig(serverUrl + "/request");
        config.params = new HashMap<>();
        config.params.put("frame", String.valueOf(frameId));
        config.params.put("page", String.valueOf(pageId));
        config.body = content != null ? content : "";
        final int sequence = ++requestCount;
        // The sequence is recorded before the post, so a second request on the same id overwrites
        // it before the first reply can land. Example: id 7 sends sequence 3 and then 4; when the
        // reply to 3 arrives, latestRequests holds 4, and that reply is dropped.
        latestRequests.put(instanceId, sequence);
        HttpRequestManager.postStringAsync(config, new ResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The client is looked up when the reply arrives, and if getClient gives null for
                // the id, the reply is discarded.
                NetworkClient client = RequestIdManager.getClient(instanceId);
                if (client != null && latestRequests.get(instanceId) == sequence) {
                    client.receive(parseReply(response.get()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failure reaches the client as a text reply with a fixed message, under the
                // same staleness check as a success.
                TextResponse failure = new TextResponse();
                failure.content = "网络请求失败";
                NetworkClient client = RequestIdManager.getClient(instanceId);
                if (client != null && latestRequests.get(instanceId) == sequence) {
                    client.receive(failure);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /** {"table": {...}} gives a StuffTableStruct, {"text": {"id", "content"}} a TextResponse. */
    public static ResponseStruct parseReply(String reply) {
        // The reply must be a JSON object, and when both keys are present the table key wins.
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        if (json.has("table")) {
            return new Gson().fromJson(json.get("table"), StuffTableStruct.class);
        }
        return new Gson().fromJson(json.get("text"), TextResponse.class);
    }
}
