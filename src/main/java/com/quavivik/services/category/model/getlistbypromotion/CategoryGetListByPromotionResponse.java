/*
 * Pairs a list of CategoryGetlistbyPriceGoods with one Promotion object; unlike the other response
 * types here, it does not extend RudderResponse.
 */
package com.quavivik.services.category.model.getlistbypromotion;

import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;

import java.util.List;

public class CategoryGetListByPromotionResponse {
    /**
     * Has no initializer, so goods stays null until setGoods is called or a deserializer fills it.
     */
    private List<CategoryGetlistbyPriceGoods> goods;
    private Promotion promotion;

    public void setGoods(List<CategoryGetlistbyPriceGoods> goods) {
        this.goods = goods;
    }

    public List<CategoryGetlistbyPriceGoods> getGoods() {
        return this.goods;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return this.promotion;
    }

}
