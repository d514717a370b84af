/*
 * Holds a flat set of public string fields and one nested KKUfpBean. Only six members have a
 * getter and setter pair (fekjaf, gfprc, gfprci, gvcbui, qeefcf and ufp), so the remaining fields
 * are read and written directly.
 */
package com.kk.library.model;

public class KKDataModel {

    public String ca;

    public String cfpc;

    public String fekjaf;

    public String gfprc;

    public String gfprci;

    public String gqbd;

    public String gvcbui;

    public String jp;

    public String mup;

    public String qeefcf;

    public String spbu;

    public String sup;

    public String suru;

    /**
     * The nested bean repeats ten of this class's field names, such as ca, cfpc, jp and up, but
     * holds its own separate values.
     */
    public KKUfpBean ufp;

    public String ui;

    public String up;

    public String getFekjaf ()
    {
        return fekjaf;
    }

    public void setFekjaf (String fekjaf)
    {
        this.fekjaf = fekjaf;
    }

    public String getGfprc ()
    {
        return gfprc;
    }

    public void setGfprc (String gfprc)
    {
        this.gfprc = gfprc;
    }

    public String getGfprci ()
    {
        return gfprci;
    }

    public void setGfprci (String gfprci)
    {
        this.gfprci = gfprci;
    }

    public String getGvcbui ()
    {
        return gvcbui;
    }

    public void setGvcbui (String gvcbui)
    {
        this.gvcbui = gvcbui;
    }

    public String getQeefcf ()
    {
        return qeefcf;
    }

    public void setQeefcf (String qeefcf)
    {
        this.qeefcf = qeefcf;
    }

    public KKUfpBean getUfp ()
    {
        return ufp;
    }

    public void setUfp (KKUfpBean ufp)
    {
        this.ufp = ufp;
    }
}
