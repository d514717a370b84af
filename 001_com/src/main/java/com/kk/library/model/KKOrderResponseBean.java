/*
 * Holds an order reply with an int status and the strings order, info, cid and dfex, each with a
 * getter and a setter.
 */
package com.kk.library.model;

public class KKOrderResponseBean {

    /*{"status":1,"order":"ORDER","info":"INFO","cid":"CID","dfex":"DFEX"}*/
    public String cid;

    public String dfex;

    public String info;

    public String order;

    /**
     * Because status is a primitive int, it reads 0 rather than null when no value has been
     * assigned.
     */
    public int status;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDfex() {
        return dfex;
    }

    public void setDfex(String dfex) {
        this.dfex = dfex;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
