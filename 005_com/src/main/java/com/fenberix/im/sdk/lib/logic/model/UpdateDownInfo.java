/*
 * Write-only bundle of device and app details for the version-check request; fields keep Java
 * defaults, 0 or null, until their setters run.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 版本检查请求中的终端信息
 */
public class UpdateDownInfo {
    private int appid;
    private String phone_uuid;
    /**
     * Byte fields hold -128 to 127.
     */
    private byte terminal_type;
    /**
     * Short fields hold -32768 to 32767; a caller casting 40000 to short stores -25536.
     */
    private short terminal_version;
    private short version;
    private byte cpu;
    private String manufacturer;
    private String mobile_type;
    private String imei;
    private String display;
    /**
     * Boxed, so it stays null when unset, unlike appid, which defaults to 0.
     */
    private Integer gameId;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setPhone_uuid(String phone_uuid) {
        this.phone_uuid = phone_uuid;
    }

    public void setTerminal_type(byte terminal_type) {
        this.terminal_type = terminal_type;
    }

    public void setTerminal_version(short terminal_version) {
        this.terminal_version = terminal_version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setCpu(byte cpu) {
        this.cpu = cpu;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }
}
