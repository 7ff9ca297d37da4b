/*
 * Immutable name and value; WXUtils.genPackageSign writes it as name=value, in the order of the
 * list it is given.
 */
package com.belritro.jingmeihui.mall.wxapi;

/**
 * One parameter of a WeChat pay request.
 */
public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
