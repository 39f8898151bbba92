/*
 * Handles incoming push messages as a single shared instance. It drops duplicate deliveries by
 * message ID, stores new messages in the push message center and the local database, and, when the
 * app is in the foreground, shows a dialog or tip through the UiManager. The kind of display
 * depends on fields of the decoded custom content. onPushReceived leads to showPushDialog, which
 * calls convertToPushMessage and then saveReceivedPush. saveReceivedPush serialises the message
 * with buildMessageJson and inserts it only if its ID is not yet in the database.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.push.PushMessageList;
import com.evtanix.android.weituo.IPOManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.service.push.entity.PushMessage;
import com.evtanix.util.HexinUtils;

import java.net.URLDecoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理类
 *
 */
public class PushMessageHandler implements PushListener {

    /**
     * The value that queryMessageId returns when a message is not yet stored. saveReceivedPush
     * also returns it for a message that already exists.
     */
    public static final int NO_RESULT = -1;
    public static final String TAG = HexinApplication.class.getSimpleName();

    /**
     * Created eagerly when the class loads, and returned by getInstance.
     */
    public static final PushMessageHandler INSTANCE = new PushMessageHandler();

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onPushReceived(PushMessage message) {
    	AppLogger.info("TPush", message.toString());
        // 消息id加后缀作为去重标识
        String pushId = message.getMsgId() + PushIdHelper.getKeySuffix();
		// PushArrivalStore is used first. PushArrivalCache is consulted only if that store throws.
		try {
			if (!PushArrivalStore.isArrived(pushId)) {
				AppLogger.debug("IPush", "message is not arrived");
				PushArrivalStore.markArrived(pushId);
				return showPushDialog(message);
			} else {
				AppLogger.debug("IPush", "message is arrived");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (!PushArrivalCache.isArrived(pushId)) {
            AppLogger.debug("TPush", "message is not arrived");
            PushArrivalCache.markArrived(pushId);
            return showPushDialog(message);
        } else {
            AppLogger.debug("TPush", "message is arrived");
            return true;
        }
    }

    /**
     * 保存推送消息并在前台时弹出提示
     *
     * @param message
     */
    private boolean showPushDialog(PushMessage message) {

        int userType;
        // When there is no function manager, the user type comes from the stored qs_type setting,
        // defaulting to 10000. Otherwise it is 10000. Any other type skips all handling and
        // returns false.
        if (MiddlewareProxy.getFunctionManager() == null) {
            LocalConfig config = new LocalConfig(HexinApplication.getAppInstance());
            config.load();
            userType = config.getInt("qs_type", 10000);
        } else {
            userType = 10000;
        }

        if (userType == 10000) {
            PushMessageList.PushItem pushMessageInfo = convertToPushMessage(message);
            if (pushMessageInfo == null) {
                return false;
            }
            // The message enters the message center before the checks on content, category and
            // foreground below.
            PushMessageCenter.getInstance().addMessage(pushMessageInfo, true);
            String pushType = "b";
            String custom = pushMessageInfo.getCustomContent();
            String msgtype = "";
            String btnname = "查看";
            String zhlx = "";
            // The custom content is URL-decoded as GBK and then parsed as JSON. If either step
            // fails, the defaults above stay. Once the JSON parses, any missing key becomes an
            // empty string, replacing the defaults "b" and "查看".
            if (!TextUtils.isEmpty(custom)) {
                try {
                    String res = URLDecoder.decode(custom, "GBK");
                    JSONObject json = new JSONObject(res);
                    pushType = json.optString("grade");
                    zhlx = json.optString("zhlx");
                    msgtype = json.optString("msgtype");
                    btnname = json.optString("btnname");
                } catch (Exception e) {
                    // 解析失败时使用默认值
                }
            }
            // The text shown is the display content, else the title, else the content. If all
            // three are empty, the method returns false before the message is saved.
            String infoContent = "";
            if (!TextUtils.isEmpty(pushMessageInfo.getDisplayContent())) {
                infoContent = pushMessageInfo.getDisplayContent();
            } else if (!TextUtils.isEmpty(pushMessageInfo.getTitle())) {
                infoContent = pushMessageInfo.getTitle();
            } else if (!TextUtils.isEmpty(pushMessageInfo.getContent())) {
                infoContent = pushMessageInfo.getContent();
            }
            if (TextUtils.isEmpty(infoContent)) {
                return false;
            }
            String title = pushMessageInfo.getTitle();

            if (TextUtils.isEmpty(title)) {
                title = "提示";
            }

            // The message is saved before the muted-category and foreground checks, so those
            // messages are still stored.
            HexinDBManager.ensureCreated();
            HexinDBManager pm = HexinDBManager.getInstance();

            int msgId = saveReceivedPush(message);

            // A category equal to the push_forbidden_forum resource string is muted: it returns
            // true with no prompt.
            String itStr = HexinApplication.getAppInstance().getResources().getString(R.string.push_forbidden_forum);
            if (itStr.equals(pushMessageInfo.getCategory())) {
                // 消息自动屏蔽
                return true;
            }
            // 应用不在前台时不弹推送dialog
            boolean isAppOnForground = HexinUtils.isAppOnForground();
            if (!isAppOnForground) {
                return false;
            }
            pm.notifyDataChanged();

            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                // This is 0 when there is no function manager, which lets the last branch below
                // show a tip whatever the grade.
                int isPopWhenSLevel = MiddlewareProxy.getFunctionManager() == null ? 0
                        : MiddlewareProxy.getFunctionManager().getFunctionValue("push_show_dialog_by_s_level", 0);

                // The checks are made in order and at most one display happens. XGTS uses a button
                // dialog unless the remind state is 10000. KZZTS uses one unless the bond reminder
                // was already shown. Category 9999 shows a tip with the message's own ID.
                // Otherwise a grade containing "s", or a setting of 0, shows a tip with the
                // database ID, which is -1 if the message was already stored. The method returns
                // true whenever a UiManager exists, even if nothing was shown.
                if ("XGTS".equals(msgtype) && btnname != null) {// 新股申购提醒
                    if (IPOManager.getRemindState() != 10000) {
                        uiManager.showButtonDialog(title, infoContent, btnname);
                    }
                } else if ("KZZTS".equals(msgtype) && btnname != null) {// 可转债申购提醒
                    if (!IPOManager.isBondRemindShown()) {
                        uiManager.showButtonDialog(title, infoContent, btnname);
                    }
                } else if ("9999".equals(pushMessageInfo.getCategory())
                        && !IPOManager.isStockRemindShown()) {
                    uiManager.showPushTip(infoContent, pushMessageInfo.getMessageId(), zhlx);
                } else if (pushType.contains("s") || isPopWhenSLevel == 0) {// "s"类弹出dialog
                    uiManager.showPushTip(infoContent, msgId, msgtype);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses short keys, with the texts nested under "cn". "ct" is left out when the creation time
     * is not numeric, and an empty string is returned if any other put fails.
     */
    private String buildMessageJson(PushMessage message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", message.getMsgId());
            try {
                jo.put("ct", Long.valueOf(message.getCreatTime()));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            jo.put("ext", message.getExtension());
            JSONObject cn = new JSONObject();
            cn.put("tl", message.getTitle());
            cn.put("cv", message.getContentView());
            cn.put("cn", message.getContent());
            cn.put("it", message.getDescription());
            cn.put("fm", message.getColumn());
            jo.put("cn", cn);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jo.toString();
    }

    /**
     * Returns null for a null message. A creation time that is not numeric leaves the item's
     * create time unset, while the other fields are copied.
     */
    public PushMessageList.PushItem convertToPushMessage(PushMessage message) {
        if (message == null)
            return null;

        PushMessageList.PushItem info = new PushMessageList.PushItem();
        info.setMsgId(message.getMsgId());
        try {
            info.setCreateTime(Long.valueOf(message.getCreatTime()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        info.setExtension(message.getExtension());
        info.setTitle(message.getTitle());
        info.setContentView(message.getContentView());
        info.setContent(message.getContent());
        info.setDescription(message.getDescription());
        info.setColumn(message.getColumn());

        return info;
    }

    /**
     * 保存收到的推送消息
     *
     * @param message
     * @return 新保存的消息id，已存在时返回-1
     */
    public int saveReceivedPush(PushMessage message) {

        HexinDBManager.ensureCreated();
        HexinDBManager db = HexinDBManager.getInstance();

        if (!db.isOpened()) {
            db.open(HexinApplication.getAppInstance());
        }
        int id = db.queryMessageId(message.getMsgId());
        if (AppLogger.isEnabled()) {
            AppLogger.record("push", -1, -1, -1, TAG + "_processSan:null:info=checkReceivedPush,id=" + id);
        }
        if (id == NO_RESULT) {
            long msgid;
            try {
                msgid = Long.valueOf(message.getMsgId().replaceAll("[^0-9]", ""));
            } catch (Exception e) {
                msgid = new Random().nextInt(100000);
            }
            id = db.insertMessage(buildMessageJson(message), message.getStockCode(),
                    "", 10, 1, 0, msgid);
            message.setResult(id);
            return id;
        } else {

            message.setResult(id);
            return NO_RESULT;
        }
    }

    /**
     * Does the same as the PushMessage overload, but stores an empty stock code and builds its
     * JSON with buildMessageJsonFromPush.
     */
    public int saveReceivedPush(PushMessageInfo message) {

        HexinDBManager.ensureCreated();
        HexinDBManager db = HexinDBManager.getInstance();

        if (!db.isOpened()) {
            db.open(HexinApplication.getAppInstance());
        }
        int id = db.queryMessageId(message.getMsgId());
        if (AppLogger.isEnabled()) {
            AppLogger.record("push", -1, -1, -1, TAG + "_processSan:null:info=checkReceivedPush,id=" + id);
        }
        if (id == NO_RESULT) {
            long msgid;
            try {
                msgid = Long.valueOf(message.getMsgId().replaceAll("[^0-9]", ""));
            } catch (Exception e) {
                msgid = new Random().nextInt(100000);
            }
            id = db.insertMessage(buildMessageJsonFromPush(message), "",
                    "", 10, 1, 0, msgid);
            message.setResult(id);
            return id;
        } else {

            message.setResult(id);
            return NO_RESULT;
        }
    }

    /**
     * Uses the same JSON layout as buildMessageJson, read from a PushMessageInfo.
     */
    private String buildMessageJsonFromPush(PushMessageInfo message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", message.getMsgId());
            try {
                jo.put("ct", Long.valueOf(message.getCreatTime()));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            jo.put("ext", message.getExtension());
            JSONObject cn = new JSONObject();
            cn.put("tl", message.getTitle());
            cn.put("cv", message.getContentView());
            cn.put("cn", message.getContent());
            cn.put("it", message.getDescription());
            cn.put("fm", message.getColumn());
            jo.put("cn", cn);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jo.toString();
    }
}
