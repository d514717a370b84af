/*
 * Gathers device and app details into one request object. The constructor fills most fields from
 * KKInitInfoUtils using the given Context, and country is filled when the field is initialised.
 * The constructor leaves appkey, idfa, androidid, oaid, imei, imei2 and ttdid null, so the caller
 * has to assign them. toString prints every field.
 */
package com.kk.library.model;

import android.content.Context;

import com.kk.library.utils.KKInitInfoUtils;

public class KKRequesModel {
    public String bundleId;
    public String appkey;
    /**
     * Field initialisers run before the constructor body, so country is set first and needs no
     * Context.
     */
    public String country = KKInitInfoUtils.getCountry();
    public String mac;
    public String idfa;
    public String sdkVersioon;
    public String dname;
    public String modelname;
    public String wifiname;
    public String language;
    public String eip;
    public String timezone;
    public String osversion;
    public String network;
    public String appVersion;
    public String androidid;
    public String oaid;
    public String imei;
    public String imei2;
    public String ttdid;

    /**
     * Each value is read once, when the object is built, so fields such as network and wifiname
     * are a snapshot; build a new instance to pick up later changes.
     */
    public KKRequesModel(Context context) {
        mac = KKInitInfoUtils.getMac(context);
        sdkVersioon = KKInitInfoUtils.getSdkVersion();
        dname = KKInitInfoUtils.getDname();
        modelname = KKInitInfoUtils.getModelname();
        wifiname = KKInitInfoUtils.getWifiname(context);
        language = KKInitInfoUtils.getLanguage(context);
        eip = KKInitInfoUtils.getEip(context);
        timezone = KKInitInfoUtils.getTimezone();
        osversion = KKInitInfoUtils.getOsversion();
        network = KKInitInfoUtils.getNetWork(context);
        appVersion = KKInitInfoUtils.getAppVersion(context);
        bundleId = KKInitInfoUtils.getBundleId(context);
    }

    @Override
    public String toString() {
        // Prints country through bundleId in a fixed order, each in quotes; unassigned fields show
        // as null, e.g. imei='null' until the caller sets it.
        return "InitRequestBean{" +
                ", country='" + country + '\'' +
                ", mac='" + mac + '\'' +
                ", idfa='" + idfa + '\'' +
                ", sdkVersioon='" + sdkVersioon + '\'' +
                ", dname='" + dname + '\'' +
                ", modelname='" + modelname + '\'' +
                ", wifiname='" + wifiname + '\'' +
                ", language='" + language + '\'' +
                ", eip='" + eip + '\'' +
                ", timezone='" + timezone + '\'' +
                ", osversion='" + osversion + '\'' +
                ", network='" + network + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", androidid='" + androidid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", imei2='" + imei2 + '\'' +
                ", ttdid='" + ttdid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", bundleId='" + bundleId + '\'' +
                '}';
    }
}
