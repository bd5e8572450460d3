/*
 * Product list response extending RudderResponse with a list of GoodsGetList rows. The static
 * filter replaces a null list with an empty one, or else runs the private filterFor on every row
 * to turn null fields into empty strings.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetListResponse extends RudderResponse {
    private List<GoodsGetList> list = new ArrayList<GoodsGetList>();

    public List<GoodsGetList> getList() {
        return list;
    }

    public void setList(List<GoodsGetList> list) {
        this.list = list;
    }

    /**
     * Repeats the eight checks of GoodsGetList.filter field for field instead of calling it.
     */
    private static void filterFor(GoodsGetList goods) {
        if (goods.getProductId() == null) {
            goods.setProductId("");
        }
        if (goods.getPrice() == null) {
            goods.setPrice("");
        }
        if (goods.getMktprice() == null) {
            goods.setMktprice("");
        }
        if (goods.getName() == null) {
            goods.setName("");
        }
        if (goods.getThumbnailPic() == null) {
            goods.setThumbnailPic("");
        }
        if (goods.getBn() == null) {
            goods.setBn("");
        }
        if (goods.getBuyerNum() == null) {
            goods.setBuyerNum("");
        }
        if (goods.getQuantity() == null) {
            goods.setQuantity("");
        }
    }

    /**
     * The list's elements must be non-null, since filterFor calls getters on each.
     */
    public static void filter(GoodsGetListResponse goods) {
        if (goods.getList() == null) {
            goods.setList(new ArrayList<GoodsGetList>());
        } else {
            for (GoodsGetList item : goods.getList()) {
                filterFor(item);
            }
        }
    }

}
