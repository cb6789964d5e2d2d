/*
 * Mutable holder for six string fields with plain getters and setters. The constructor sets every
 * field to an empty string, so a fresh instance returns "" rather than null from each getter. The
 * setters store whatever they are given, including null, without checks.
 */
package com.caltania.projectPCL.common.models;

public class Credentials {
    private String u;
    private String p;
    private String n;
    private String npp;
    private String pp;
    private String tt;

    public Credentials() {
        u = "";
        p = "";
        n = "";
        npp = "";
        pp = "";
        tt = "";
    }

    public String getN() {
        return n;
    }

    public String getNpp() {
        return npp;
    }

    public String getP() {
        return p;
    }

    public String getPp() {
        return pp;
    }

    public String getTt() {
        return tt;
    }

    public String getU() {
        return u;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setNpp(String npp) {
        this.npp = npp;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public void setU(String u) {
        this.u = u;
    }
}
