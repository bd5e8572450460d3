/*
 * Favorites response that adds nothing to RudderResponse; its filter does nothing.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

public class  GoodsFavoriteResponse extends RudderResponse{
    public static void filter(GoodsFavoriteResponse goods) {
    }
}
