/*
 * Holds an account record as five strings: username, userid, pwd, is_tourist and vkey. Each one
 * can be read through its public field or its getter and setter pair.
 */
package com.kk.library.model;

public class KKDataBean {

    public String username;
    public String userid;
    public String pwd;
    /**
     * is_tourist is a String here, while KKLoginModel stores the field of the same name as an int,
     * so values cannot be copied between the two beans without converting.
     */
    public String is_tourist;
    public String vkey;

    /**
     * Prints userid first, then the other fields, each in quotes; a field that was never set
     * prints as the word null, e.g. vkey='null'.
     */
    @Override
    public String toString() {
        return "KKDataBean{" +
                "  userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", pwd='" + pwd + '\'' +
                ", is_tourist='" + is_tourist + '\'' +
                ", vkey='" + vkey + '\'' +
                '}';
    }

    public String getVkey() {
        return vkey;
    }

    public void setVkey(String vkey) {
        this.vkey = vkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIs_tourist() {
        return is_tourist;
    }

    public void setIs_tourist(String is_tourist) {
        this.is_tourist = is_tourist;
    }
}
