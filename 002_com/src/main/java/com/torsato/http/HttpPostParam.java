/*
 * Name/value pair with no setters, whose ordering, equality and hash all use both fields,
 * comparing by name first and then by value.
 */
package com.torsato.http;

import java.io.Serializable;

/**
 * HTTPRequest参数对象
 */
public class HttpPostParam implements Serializable, Comparable {
    private static final long serialVersionUID = -8708108746980739212L;
    private String name;
    private String value;

    public HttpPostParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(Object o) {
        // Comparing with anything other than an HttpPostParam throws ClassCastException. A null
        // name or value causes NullPointerException here and in equals and hashCode.
        HttpPostParam that = (HttpPostParam) o;
        int byName = this.name.compareTo(that.name);
        // Values are compared as strings, so (a,'10') sorts before (a,'2').
        if (byName == 0) {
            return this.value.compareTo(that.value);
        }
        return byName;
    }

    @Override
    public boolean equals(Object other) {
        if (null == other) return false;
        if (this == other) return true;
        if (!(other instanceof HttpPostParam)) return false;
        HttpPostParam that = (HttpPostParam) other;
        return this.name.equals(that.name) && this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31*name+value, which matches equals, so equal pairs share a
        // hash.
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HttpPostParam{" +
                "name='" + name + '\'' +
                ", value='" + value +
                '}';
    }
}
