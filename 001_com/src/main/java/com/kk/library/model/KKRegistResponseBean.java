/*
 * Pairs a KKStatusBean with a KKDataBean, each with a getter and a setter, in the same shape as
 * KKLoginResponseBean.
 */
package com.kk.library.model;

public class KKRegistResponseBean {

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
