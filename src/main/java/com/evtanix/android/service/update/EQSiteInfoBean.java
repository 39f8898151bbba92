/*
 * Plain fields with getters for the local path, the file name and the notification text and
 * picture.
 */
package com.evtanix.android.service.update;

/**
 * A package to download: where it comes from, where it goes, and how its notification reads.
 */
public class EQSiteInfoBean {
    /**
     * url has no getter and is read through the public field.
     */
    public String url;
    public String filePath;
    public String fileName;
    public String notificationName;
    public String notificationPic;

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public String getNotificationPic() {
        return notificationPic;
    }
}
