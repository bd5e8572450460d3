/*
 * Holds the circle and gray images plus the rule, time, price and name text views of one row, so
 * they are looked up once.
 */
package com.quavivik.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public  ImageView circleOne;
    public  ImageView circleTwo;
    public  ImageView circleThree;
    public  ImageView grayImg;
    public  TextView ruleTxtOne;
    public  TextView ruleTxtTwo;
    public  TextView ruleTxtThree;
    public  TextView coupontime;
    public  TextView couponprice;
    public  TextView couponname;
}
