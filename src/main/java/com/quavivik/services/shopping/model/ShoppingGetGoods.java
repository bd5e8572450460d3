/*
 * Describes one cart line: identifier, name, price, quantity, picture, spec and purchase limit as
 * strings, with the checked flag and the stock count as ints. The static filter turns null strings
 * into "" after the object is filled. The routing strings and cartGoodsType start null and are not
 * part of that check.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetGoods {

	private String objIdent = "";
	private String name = "";
	private String price = "";
	private String quantity = "";
	private String thumbnailPic = "";
	private String spec = "";
	/**
	 * checked and storeNum are primitive ints, so they default to 0 and can never be null, which
	 * is why filter skips them.
	 */
	private int checked = 0;
	private String limitNum = "";
	private int storeNum = 0;
	
	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}
	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	
	  /**
	   * The two rudder fields have no initializer, so they stay null until set, and filter leaves
	   * them as they are.
	   */
	  private String rudder_route;
	  private String rudder_position;
	  

	public String getObjIdent() {
		return objIdent;
	}

	public void setObjIdent(String objIdent) {
		this.objIdent = objIdent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public int getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(int storeNum) {
		this.storeNum = storeNum;
	}


	
	public static void filter(ShoppingGetGoods shopping) {
		// Edits the object passed in: each of the seven string fields that is null becomes "". For
		// example, a limitNum of null reads back as "" afterward.
		if (shopping.getObjIdent() == null) {
			shopping.setObjIdent("");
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
		if (shopping.getLimitNum() == null) {
			shopping.setLimitNum("");
		}
	}

	@Override
	public String toString() {
		// Prints the nine data fields and both rudder fields in declaration order; cartGoodsType
		// is not part of the text.
		return "ShoppingGetGoods [objIdent=" + objIdent + ", name=" + name
				+ ", price=" + price + ", quantity=" + quantity
				+ ", thumbnailPic=" + thumbnailPic + ", spec=" + spec
				+ ", checked=" + checked + ", limitNum=" + limitNum
				+ ", storeNum=" + storeNum + ", rudder_route=" + rudder_route
				+ ", rudder_position=" + rudder_position + "]";
	}

	private String cartGoodsType;

	public String getCartGoodsType() {
		return cartGoodsType;
	}

	public void setCartGoodsType(String cartGoodsType) {
		this.cartGoodsType = cartGoodsType;
	}
}
