/*
 * Response body for getting the cart. It inherits the shared fields of RudderResponse and adds the
 * cart's markets as CartGetMarketItem objects, in a package-access list that starts empty.
 */
package com.quavivik.services.cart.model.cartnew;

import com.peldanor.core.http.RudderResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartGetResponse extends RudderResponse implements Serializable {
    List<CartGetMarketItem> markets=new ArrayList<CartGetMarketItem>();

    public List<CartGetMarketItem> getMarkets() {
        return markets;
    }

    public void setMarkets(List<CartGetMarketItem> markets) {
        this.markets = markets;
    }
}
