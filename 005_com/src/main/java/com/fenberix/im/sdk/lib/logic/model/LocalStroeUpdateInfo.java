/*
 * Plain mutable record of stored update details with getters and setters for name, number and
 * address; verSionNumber reads 0 and both strings null until set.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 本地保存的升级信息
 */
public class LocalStroeUpdateInfo {
    private String verSionName;
    private int verSionNumber;
    private String updateUrl;

    public String getVerSionName() {
        return verSionName;
    }

    public void setVerSionName(String verSionName) {
        this.verSionName = verSionName;
    }

    public int getVerSionNumber() {
        return verSionNumber;
    }

    public void setVerSionNumber(int verSionNumber) {
        this.verSionNumber = verSionNumber;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        // Lists all three fields, including the update address, for logging.
        return "LocalStroeUpdateInfo [verSionName=" + verSionName + ", verSionNumber=" + verSionNumber
                + ", updateUrl=" + updateUrl + "]";
    }
}
