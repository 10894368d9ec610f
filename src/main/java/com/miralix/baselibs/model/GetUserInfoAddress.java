/*
 * Serializable holder of two public strings, provice and city, read and written without accessors.
 */
package com.miralix.baselibs.model;

public class GetUserInfoAddress extends BaseBean {
    public String provice;
    public String city;
}
