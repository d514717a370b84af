/*
 * Holds a reduced order reply with just cid and an int status; status reads 0 until it is set.
 */
package com.kk.library.model;

public class KKPublicOrderResponseBean {
    public String cid;

    public int status;

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
