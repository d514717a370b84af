/*
 * Wraps only a KKStatusBean, for replies that carry a status and no data.
 */
package com.kk.library.model;

public class KKNoDataResponse
{
    public KKStatusBean status;

    public KKStatusBean getStatus ()
    {
        return status;
    }

    public void setStatus (KKStatusBean status)
    {
        this.status = status;
    }
}
