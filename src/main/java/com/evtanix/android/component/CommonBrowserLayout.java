/*
 * Packs a title and a URL into an immutable BrowserEntity, and the static factory does nothing but
 * call the constructor.
 */
package com.evtanix.android.component;

/**
 * The in-app browser page's input: a title and a URL.
 */
public class CommonBrowserLayout {

    /** What the browser page opens. */
    public static class BrowserEntity {
        /**
         * Both fields are final and set only in the constructor, and null values pass through
         * unchanged.
         */
        public final String title;
        public final String url;

        public BrowserEntity(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static BrowserEntity createCommonBrowserEnity(String title, String url) {
        return new BrowserEntity(title, url);
    }
}
