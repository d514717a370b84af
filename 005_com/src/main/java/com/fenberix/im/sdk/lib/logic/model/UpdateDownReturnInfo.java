/*
 * Holds the upgrade package details returned by a version check: a version number, a force flag, a
 * download location and a file name. The toString method prints all four, for logging.
 */
package com.fenberix.im.sdk.lib.logic.model;

/**
 * 服务器返回的升级包信息：版本号、是否强制（1 强制，0 可取消）、下载地址、jar 文件名
 */
public class UpdateDownReturnInfo {
    /**
     * Boxed, so it reads null until it is set; unboxing a null result from getVersion() throws a
     * NullPointerException.
     */
    private Integer version;
    private Integer force;
    private String file_url;
    private String file_info;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Integer getForce() {
        return force;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_info() {
        return file_info;
    }

    public void setFile_info(String file_info) {
        this.file_info = file_info;
    }

    @Override
    public String toString() {
        return "UpdateDownReturnInfo [version=" + version + ", force=" + force + ", file_url=" + file_url
                + ", file_info=" + file_info + "]";
    }
}
