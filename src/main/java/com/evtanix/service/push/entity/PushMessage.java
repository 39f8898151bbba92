/*
 * Carries one push message as public fields, exposed read-only through the PushMessageInfo
 * getters. setResult is the only setter in the interface. toMessage returns this same object, so
 * changes made through the result show in the original. toString prints only msgId, title and
 * category, leaving content and account out of logs.
 */
package com.evtanix.service.push.entity;

import unnamed.PushMessageInfo;

/**
 * A message from the push service.
 */
public class PushMessage implements PushMessageInfo {
    public String alias;
    public String category;
    public String column;
    public String content;
    public String contentView;
    public String creatTime;
    public String description;
    public String displayMode;
    public String extension;
    public String fundLogin;
    /**
     * messageId and msgId are separate fields, and no getter derives one from the other.
     */
    public String messageId;
    public int messageType;
    public String msgId;
    public int notifyId;
    public int notifyType;
    /**
     * The only field that the interface lets callers change, through setResult.
     */
    public int result;
    public String stockCode;
    public String title;
    public String topic;
    public String userAccount;
    /**
     * These three flags are read through is-getters, and nothing here sets them apart from direct
     * field access.
     */
    public boolean arrivedMessage;
    public boolean notified;
    public boolean passThrough;

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getColumn() {
        return column;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getContentView() {
        return contentView;
    }

    @Override
    public String getCreatTime() {
        return creatTime;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDisplayMode() {
        return displayMode;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String getFundLogin() {
        return fundLogin;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public int getNotifyType() {
        return notifyType;
    }

    @Override
    public int getResult() {
        return result;
    }

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public boolean isArrivedMessage() {
        return arrivedMessage;
    }

    @Override
    public boolean isNotified() {
        return notified;
    }

    @Override
    public boolean isPassThrough() {
        return passThrough;
    }

    @Override
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public PushMessage toMessage() {
        return this;
    }

    @Override
    public String toString() {
        // Example: msgId "m1", title "Hi" and a null category give PushMessage{msgId=m1, title=Hi,
        // category=null}.
        return "PushMessage{msgId=" + msgId + ", title=" + title + ", category=" + category + "}";
    }
}
