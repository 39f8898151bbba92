/*
 * Holds push messages as plain PushItem objects filled through setters, and several getters expose
 * fields under different names.
 */
package com.evtanix.android.component.push;

/**
 * The message center's list of push messages.
 */
public class PushMessageList {

    /** One message: its fields, the custom content in its extension and its column as category. */
    public static class PushItem {
        /**
         * msgId, a string, and messageId, an int, are separate fields.
         */
        public String msgId;
        public long createTime;
        public String extension;
        public String title;
        public String contentView;
        public String content;
        /**
         * description has a setter but no getter, so it is read only through the public field.
         */
        public String description;
        public String column;
        /**
         * No setter writes messageId, so it stays 0 unless the public field is assigned.
         */
        public int messageId;

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContentView(String contentView) {
            this.contentView = contentView;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public String getCustomContent() {
            return extension;
        }

        /**
         * The display content comes from contentView, not from content.
         */
        public String getDisplayContent() {
            return contentView;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCategory() {
            return column;
        }

        public int getMessageId() {
            return messageId;
        }
    }
}
