package com.torsato.bean;

/** An installed app whose code size the post-init reports. */
public class AppCacheInfo {
    private final String packageName;
    private long codeSizeKb = -1;

    public AppCacheInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCodeSizeKb() {
        return codeSizeKb;
    }

    public void setCodeSizeKb(long codeSizeKb) {
        this.codeSizeKb = codeSizeKb;
    }
}
