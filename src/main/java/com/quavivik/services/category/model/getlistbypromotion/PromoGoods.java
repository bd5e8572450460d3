/*
 * One goods entry of a promotion, holding its price, thumbnail picture and stock flag, all as
 * Strings that start as "".
 */
package com.quavivik.services.category.model.getlistbypromotion;

import java.io.Serializable;

/**
 * One goods of a promotion. is_stockout is "0" while in stock.
 */
public class PromoGoods implements Serializable {
    private String price = "";
    private String thumbnailPic = "";
    /**
     * Compare this flag with "0" using equals; an unset flag stays "", which does not equal "0".
     */
    private String is_stockout = "";

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return this.price;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getThumbnailPic() {
        return this.thumbnailPic;
    }

    public void setIs_stockout(String is_stockout) {
        this.is_stockout = is_stockout;
    }

    public String getIs_stockout() {
        return this.is_stockout;
    }
}
