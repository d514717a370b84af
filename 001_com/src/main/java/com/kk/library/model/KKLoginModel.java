/*
 * Holds a login result in public fields that have getters but no setters, so values are assigned
 * through the fields directly.
 */
package com.kk.library.model;

public class KKLoginModel {


    /**
     * is_tourist is an int here, unlike the String field in KKDataBean; if it is never assigned,
     * it reads 0.
     */
    public int is_tourist;
    public String pwd;
    public String userid;
    public String username;
    public String vkey;

    /**
     * Prints is_tourist unquoted as a number, e.g. is_tourist=1, and the string fields in quotes.
     */
    @Override
    public String toString() {
        return "LoginModel{" +
                "is_tourist=" + is_tourist +
                ", pwd='" + pwd + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", vkey='" + vkey + '\'' +
                '}';
    }

    public int getIs_tourist() {
        return is_tourist;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getVkey() {
        return vkey;
    }
}
