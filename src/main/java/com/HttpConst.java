/*
 * Holds fixed web addresses, each built by concatenating a path onto ROOT_URL when the class
 * loads. Most end in an open query parameter such as orderId= or key=, so a caller appends the
 * value directly after it.
 */
package com;

public class HttpConst {
    
    public static final String ROOT_URL = "http://v4.shop.example/";
    public static final String CCB_ROOT_URL = ROOT_URL;
    public static final String CCB_URL = CCB_ROOT_URL
            + "wechat/shopping/getCCBUrl?source=android&orderId=";
    public static final String PERSONAL_URL = ROOT_URL + "member/info/upAvatar";
    public static final String sortUrl = ROOT_URL + "category/goods.html?clear=1&categoryId=";
    public static final String circleMainUrl = ROOT_URL + "index.html?key=";
    public static final String SpecialGroupUrl = ROOT_URL + "group/activity.html?clear=1&key=";
    public static final String myActivityUrl = ROOT_URL + "member/groups.html?key=";
}
