/*
 * Mutable bean with plain getters and setters. The upgrade, share and contact details are nested
 * static classes, so each can be built and read on its own. Every field starts null or 0, so a
 * missing section or value stays unset.
 */
package galbedex.lib.entity;

/**
 * App information from the server. upgradeInfo is present only when a newer version exists.
 */
public class AppInfo {
    private UpgradeInfo upgradeInfo;
    private ShareInfo shareInfo;
    private ContactInfo contact;
    private String ipCity; // 根据请求IP定位的城市

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public void setContact(ContactInfo contact) {
        this.contact = contact;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    /**
     * Describes the newer release: its version code and name, download url, release notes and
     * whether the update is forced.
     */
    public static class UpgradeInfo {
        /**
         * A primitive int, so an absent versionCode reads as 0.
         */
        private int versionCode;
        private String versionName;
        private String url; // APK下载地址
        private String description;
        /**
         * Boxed, so getForce() may return null; unboxing it in a boolean test without a null check
         * throws NullPointerException.
         */
        private Boolean force; // 是否强制更新

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the boxed value as stored, including null when the flag was never set.
         */
        public Boolean getForce() {
            return force;
        }

        public void setForce(Boolean force) {
            this.force = force;
        }
    }

    /**
     * Share description and link; both are null until set.
     */
    public static class ShareInfo {
        private String description;
        private String url;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Carries only an email address.
     */
    public static class ContactInfo {
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
