/*
 * Groups a list of ShoppingGetForBuyGoodsGoods under a wareName, and both start non-null. The
 * static filter replaces a null list with a new empty ArrayList. Otherwise it walks the list and
 * sets each element's null string fields to "" through filterFor.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingGetForBuyGoods implements Serializable {

	/**
	 * Serialization id. Changing it stops instances written under the old value, including their
	 * nested item lists, from being read back.
	 */
	private static final long serialVersionUID = 298355878723556053L;
	private List<ShoppingGetForBuyGoodsGoods> goods = new ArrayList<ShoppingGetForBuyGoodsGoods>();
	private String wareName = "";

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public List<ShoppingGetForBuyGoodsGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<ShoppingGetForBuyGoodsGoods> goods) {
		this.goods = goods;
	}

	/**
	 * Sets to "" the same seven string fields as ShoppingGetForBuyGoodsGoods.filter, in place.
	 * Each element must be non-null.
	 */
	private static void filterFor(ShoppingGetForBuyGoodsGoods shopping) {
		if (shopping.getObjIdent() == null) {
			shopping.setObjIdent("");
		}
		if (shopping.getProductId() == null) {
			shopping.setProductId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getQuantity() == null) {
			shopping.setQuantity("");
		}
		if (shopping.getThumbnailPic() == null) {
			shopping.setThumbnailPic("");
		}
		if (shopping.getSpec() == null) {
			shopping.setSpec("");
		}
	}


	/**
	 * shopping must be non-null, and after the call getGoods() is non-null. An empty list passes
	 * through with no work done.
	 */
	public static void filter(ShoppingGetForBuyGoods shopping) {
		if (shopping.getGoods() == null) {
			shopping.setGoods(new ArrayList<ShoppingGetForBuyGoodsGoods>());
		} else {

			for (ShoppingGetForBuyGoodsGoods item : shopping.getGoods()) {
				filterFor(item);
			}

		}
	}
}
