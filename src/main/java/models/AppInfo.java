/*
 * An immutable holder for one promoted app: its name, icon address and link, set once in the
 * constructor and read through getters.
 */
package models;

/**
 * A promoted app of the promotion server's lists.
 */
public class AppInfo {
    private final String appName;
    private final String iconUrl;
    private final String appLink;

    public AppInfo(String appName, String iconUrl, String appLink) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppLink() {
        return appLink;
    }
}
