/*
 * Holds plain string settings for the app: id, version, build, language, key, iv and gcmEnabled.
 * Each defaults to an empty string and is read or replaced through getters and setters that
 * perform no checks.
 */
package com.caltania.projectPCL.common.models;

public class App {
    /**
     * The empty defaults hold only until a setter runs; setters accept null, after which the
     * matching getter returns null.
     */
    private String appId = "";
    private String version = "";
    private String build = "";
    private String language = "";
    private String key = "";
    private String iv = "";
    /**
     * gcmEnabled is a String rather than a boolean, so any text, or null, can be stored.
     */
    private String gcmEnabled = "";

    public String getAppId() {
        return appId;
    }

    public String getBuild() {
        return build;
    }

    public String getGcmEnabled() {
        return gcmEnabled;
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setGcmEnabled(String gcmEnabled) {
        this.gcmEnabled = gcmEnabled;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
