package com.quavivik.services.activities.model;

/**
 * One item of the special-activity list, built by Gson from the getList body. Prices and counts
 * are strings, so callers that compute with them must parse them and handle "".
 */
public class ActivitiesSpecialGetList {

private String rudder_position;



private String rudder_route;
		
	/**
	 * rudder_route
	 */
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
	 * 商品ID
	 */	
	private String productId = "";	
	
	/**
	 * 商品ID
	 * 
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 商品ID
	 * 
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
	
	
	/**
	 * 商品价格
	 */	
	private String price = "";	
	
	/**
	 * 商品价格
	 * 
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 商品价格
	 * 
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	
	
	/**
	 * 市场价
	 */	
	private String mktprice = "";	
	
	/**
	 * 市场价
	 * 
	 * @return the mktprice
	 */
	public String getMktprice() {
		return mktprice;
	}

	/**
	 * 市场价
	 * 
	 * @param mktprice
	 *            the mktprice to set
	 */
	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}
	
	
	
	
	/**
	 * 商品名称
	 */	
	private String name = "";	
	
	/**
	 * 商品名称
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 商品名称
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	
	/**
	 * 商品主图
	 */	
	private String thumbnailPic = "";	
	
	/**
	 * 商品主图
	 * 
	 * @return the thumbnailPic
	 */
	public String getThumbnailPic() {
		return thumbnailPic;
	}

	/**
	 * 商品主图
	 * 
	 * @param thumbnailPic
	 *            the thumbnailPic to set
	 */
	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}
	
	
	
	
	/**
	 * 商品条码
	 */	
	private String bn = "";	
	
	/**
	 * 商品条码
	 * 
	 * @return the bn
	 */
	public String getBn() {
		return bn;
	}

	/**
	 * 商品条码
	 * 
	 * @param bn
	 *            the bn to set
	 */
	public void setBn(String bn) {
		this.bn = bn;
	}
	
	
	
	
	/**
	 * 购买数量
	 */	
	private String buyerNum = "";	
	
	/**
	 * 购买数量
	 * 
	 * @return the buyerNum
	 */
	public String getBuyerNum() {
		return buyerNum;
	}

	/**
	 * 购买数量
	 * 
	 * @param buyerNum
	 *            the buyerNum to set
	 */
	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}
	
	
	
	
	/**
	 * 剩余数量
	 */	
	private String storeNum = "";	
	
	/**
	 * 剩余数量
	 * 
	 * @return the storeNum
	 */
	public String getStoreNum() {
		return storeNum;
	}

	/**
	 * 剩余数量
	 * 
	 * @param storeNum
	 *            the storeNum to set
	 */
	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
	


      	/**
      	 * Same field list as the private filterFor in ActivitiesSpecialGetListResponse; a field
      	 * added to this class needs adding to both. The rudder_ fields are left as they are.
      	 */
      	public static void filter(ActivitiesSpecialGetList activities){
           if(activities.getProductId()==null){activities.setProductId("");}
          if(activities.getPrice()==null){activities.setPrice("");}
          if(activities.getMktprice()==null){activities.setMktprice("");}
          if(activities.getName()==null){activities.setName("");}
          if(activities.getThumbnailPic()==null){activities.setThumbnailPic("");}
          if(activities.getBn()==null){activities.setBn("");}
          if(activities.getBuyerNum()==null){activities.setBuyerNum("");}
          if(activities.getStoreNum()==null){activities.setStoreNum("");}
	}
}
