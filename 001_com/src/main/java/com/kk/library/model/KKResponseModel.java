/*
 * Holds one raw string, data, which has a getter and a quoted toString but no setter.
 */
package com.kk.library.model;

public class KKResponseModel {


    public String data;

    public String getData ()
    {
        return data;
    }

    @Override
    public String toString() {
        return "KKResponseModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
