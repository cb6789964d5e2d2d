package com.caltania.projectPCL.common.models;

/**
 * Request metadata bundle. The constructor gives each part a fresh default instance, so getters
 * return non-null objects until a setter stores null.
 */
public class MetaInfoHeader {

    private App app;
    private AndroidDevice device;
    private Session session;
    private Credentials credentials;

    /**
     * Each MetaInfoHeader owns its own App, AndroidDevice, Session and Credentials, so changing
     * one header never alters another.
     */
    public MetaInfoHeader() {
        super();
        this.app = new App();
        this.device = new AndroidDevice();
        this.session = new Session();
        this.credentials = new Credentials();
    }

    /**
     * @return The app
     */
    public App getApp() {
        return app;
    }

    /**
     * @return The credentials
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * @return The device
     */
    public AndroidDevice getDevice() {
        return device;
    }

    /**
     * @return The session
     */
    public Session getSession() {
        return session;
    }

    /**
     * @param app The app
     */
    public void setApp(App app) {
        this.app = app;
    }

    /**
     * @param credentials The credentials
     */
    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * @param device The device
     */
    public void setDevice(AndroidDevice device) {
        this.device = device;
    }

    /**
     * @param session The session
     */
    public void setSession(Session session) {
        this.session = session;
    }
}
