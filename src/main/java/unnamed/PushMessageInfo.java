/*
 * Read access to a push message's fields, such as ids, title, content and notify flags. setResult
 * is its only setter, and toMessage converts the info to a PushMessage.
 */
package unnamed;

import com.evtanix.service.push.entity.PushMessage;

public interface PushMessageInfo {
    String getAlias();

    String getCategory();

    String getColumn();

    String getContent();

    String getContentView();

    String getCreatTime();

    String getDescription();

    String getDisplayMode();

    String getExtension();

    String getFundLogin();

    String getMessageId();

    int getMessageType();

    String getMsgId();

    int getNotifyId();

    int getNotifyType();

    int getResult();

    String getStockCode();

    String getTitle();

    String getTopic();

    String getUserAccount();

    boolean isArrivedMessage();

    boolean isNotified();

    boolean isPassThrough();

    void setResult(int result);

    PushMessage toMessage();

    String toString();
}
