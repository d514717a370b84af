/*
 * Holds a real-name reply made of an int status and a nested RealNameData with QQ and an int
 * isVerify. The outer fields have only getters, while the nested class has getters and setters.
 */
package com.kk.library.model;

public class KKRealNameBean {

    /*{"status":1,"data":{"QQ:"123456","isVerify":1}}*/
    public RealNameData data;

    public int status;

    public RealNameData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Being a static nested class, it can be created without an outer KKRealNameBean instance.
     */
    static public class RealNameData {
        public String QQ;

        public int isVerify;

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public int getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(int isVerify) {
            this.isVerify = isVerify;
        }
    }


}
