/*
 * One cart row that holds a type string, a ShoppingGetGoods product and a ShoppingCartFooterVo
 * footer; nothing here ties which of goods or footer is set to the type value.
 */
package com.quavivik.app.event;

import com.quavivik.services.shopping.model.ShoppingGetGoods;

public class ShoppingCartVo {
    /**
     * All three fields start null until their setters run.
     */
    private String type;
    private ShoppingGetGoods goods;
    private ShoppingCartFooterVo footer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShoppingGetGoods getGoods() {
        return goods;
    }

    public void setGoods(ShoppingGetGoods goods) {
        this.goods = goods;
    }

    public ShoppingCartFooterVo getFooter() {
        return footer;
    }

    public void setFooter(ShoppingCartFooterVo footer) {
        this.footer = footer;
    }

    @Override
    public String toString() {
        return "ShoppingCartVo [goods=" + goods + ", footer=" + footer
                + ", type=" + type + "]";
    }


}
