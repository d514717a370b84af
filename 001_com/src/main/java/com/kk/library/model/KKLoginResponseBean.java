/*
 * Pairs a KKStatusBean with a KKDataBean for a reply that carries both; each part stays null until
 * it is set.
 */
package com.kk.library.model;

public class KKLoginResponseBean
{

    public KKDataBean data;

    public KKStatusBean status;

    public KKDataBean getData ()
    {
        return data;
    }

    public void setData (KKDataBean data)
    {
        this.data = data;
    }

    public KKStatusBean getStatus ()
    {
        return status;
    }

    public void setStatus (KKStatusBean status)
    {
        this.status = status;
    }

}
