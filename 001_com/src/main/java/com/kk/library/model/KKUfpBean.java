/*
 * Holds twelve public string fields with read-only getters and no setters, so values are written
 * through the fields directly. An instance appears as KKDataModel.ufp; it shares ten field names
 * with that class and adds df and gqbu.
 */
package com.kk.library.model;

public class KKUfpBean {

    public String ca;
    public String cfpc;
    public String df;
    public String gqbd;
    public String gqbu;
    public String jp;
    public String mup;
    public String spbu;
    public String sup;
    public String suru;
    public String ui;
    public String up;

    public String getCa() {
        return ca;
    }

    public String getCfpc() {
        return cfpc;
    }

    public String getDf() {
        return df;
    }

    public String getGqbd() {
        return gqbd;
    }

    public String getGqbu() {
        return gqbu;
    }

    public String getJp() {
        return jp;
    }

    public String getMup() {
        return mup;
    }

    public String getSpbu() {
        return spbu;
    }

    public String getSup() {
        return sup;
    }

    public String getSuru() {
        return suru;
    }

    public String getUi() {
        return ui;
    }

    public String getUp() {
        return up;
    }
}
