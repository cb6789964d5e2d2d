package com.caltania.projectPCL.common.models;

/**
 * Holds the sToken and rToken pair. Both start as empty strings, so a new Session never returns
 * null from its getters.
 */
public class Session {

    private String sToken;
    private String rToken;

    public Session() {
        super();
        this.sToken = "";
        this.rToken = "";
    }

    /**
     * @return The rToken
     */
    public String getrToken() {
        return rToken;
    }

    /**
     * @return The sToken
     */
    public String getsToken() {
        return sToken;
    }

    /**
     * @param rToken The rToken
     */
    public void setrToken(String rToken) {
        this.rToken = rToken;
    }

    /**
     * @param sToken The sToken
     */
    public void setsToken(String sToken) {
        this.sToken = sToken;
    }
}
