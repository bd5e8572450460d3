/*
 * Holds what the goods detail screen reads about one goods: text fields, two int flags, picture,
 * tag, spec and product lists, and a recommend object, each starting with a non-null default. The
 * static filter walks a filled instance in place and restores "" for each null string and an empty
 * object for each null list or recommend. It then hands each spec and the recommend to their own
 * filter methods, so one call cleans that part of the tree. Reading a string or list getter before
 * filter runs can yield null wherever the filling code stored null over a default.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods from goods/get. Amounts, counts and flags are text except isFaved (0 when not a
 * favourite) and isNoticed (1 when a reminder is set). isLimit and isSecondKill are "1" for a
 * limited-time or flash sale, limitTime is the seconds left; groupType "0"/"1" picks how groupUrl
 * opens; isExistSpecShowTypeStockpile is "1" when a stockpile spec must be chosen. The detail
 * screen writes this object to a file, so every part of it is Serializable.
 */
public class GoodsGetResponse extends RudderResponse {

	/**
	 * Every string field starts as "", but a setter or a deserializer can still store null, which
	 * filter below undoes.
	 */
	private String goodsId = "";
	private String productId = "";
	private String name = "";
	private String brief = "";
	private String price = "";
	private String mktprice = "";
	private String weight = "";
	/**
	 * limit and quantity are kept as text, so any arithmetic on them needs parsing, and "" is what
	 * filter leaves when they were null.
	 */
	private String limit = "";
	private String quantity = "";
	private String bn = "";
	private String brandName = "";
	private String catName = "";
	private String countryName = "";
	private String countryImg = "";
	private String discount = "";
	private String detail = "";
	private String intro = "";
	private String sharePic = "";
	/**
	 * isLimit, limitTime and isSecondKill are strings; when null, filter turns them into "" rather
	 * than "0", so an absent flag reads differently from an explicit "0".
	 */
	private String isLimit = "";
	private String limitTime = "";
	private String isSecondKill = "";
	private String groupType = "";
	private String groupUrl = "";
	private String isExistSpecShowTypeStockpile = "";
	/**
	 * The two int flags cannot be null and filter leaves them as they are; both default to 0.
	 */
	private int isFaved = 0;
	private int isNoticed = 0;
	/**
	 * The lists start empty and are returned by reference, so a caller that adds to the list from
	 * getPics() or another list getter changes this object.
	 */
	private List<String> pics = new ArrayList<String>();
	private List<GoodsGetAdNew> categoryPics = new ArrayList<GoodsGetAdNew>();
	private List<SaleTag> tag = new ArrayList<SaleTag>();
	/**
	 * specs, gspecDesc and products are separate lists; nothing here ties a product to the spec
	 * values that name it.
	 */
	private List<GoodsGetSpecs> specs = new ArrayList<GoodsGetSpecs>();
	private List<GoodsGetGSpecs> gspecDesc = new ArrayList<GoodsGetGSpecs>();
	private List<GoodsGetProduct> products = new ArrayList<GoodsGetProduct>();
	/**
	 * recommend starts as a fresh GoodsGetRecommend, so a new object holds null here only after
	 * setRecommend(null).
	 */
	private GoodsGetRecommend recommend = new GoodsGetRecommend();

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryImg() {
		return countryImg;
	}

	public void setCountryImg(String countryImg) {
		this.countryImg = countryImg;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSharePic() {
		return sharePic;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public String getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	public String getIsSecondKill() {
		return isSecondKill;
	}

	public void setIsSecondKill(String isSecondKill) {
		this.isSecondKill = isSecondKill;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupUrl() {
		return groupUrl;
	}

	public void setGroupUrl(String groupUrl) {
		this.groupUrl = groupUrl;
	}

	public String getIsExistSpecShowTypeStockpile() {
		return isExistSpecShowTypeStockpile;
	}

	public void setIsExistSpecShowTypeStockpile(String isExistSpecShowTypeStockpile) {
		this.isExistSpecShowTypeStockpile = isExistSpecShowTypeStockpile;
	}

	public int getIsFaved() {
		return isFaved;
	}

	public void setIsFaved(int isFaved) {
		this.isFaved = isFaved;
	}

	public int getIsNoticed() {
		return isNoticed;
	}

	public void setIsNoticed(int isNoticed) {
		this.isNoticed = isNoticed;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public List<GoodsGetAdNew> getCategoryPics() {
		return categoryPics;
	}

	public void setCategoryPics(List<GoodsGetAdNew> categoryPics) {
		this.categoryPics = categoryPics;
	}

	public List<SaleTag> getTag() {
		return tag;
	}

	public void setTag(List<SaleTag> tag) {
		this.tag = tag;
	}

	public List<GoodsGetSpecs> getSpecs() {
		return specs;
	}

	public void setSpecs(List<GoodsGetSpecs> specs) {
		this.specs = specs;
	}

	public List<GoodsGetGSpecs> getGspecDesc() {
		return gspecDesc;
	}

	public void setGspecDesc(List<GoodsGetGSpecs> gspecDesc) {
		this.gspecDesc = gspecDesc;
	}

	public List<GoodsGetProduct> getProducts() {
		return products;
	}

	public void setProducts(List<GoodsGetProduct> products) {
		this.products = products;
	}

	public GoodsGetRecommend getRecommend() {
		return recommend;
	}

	public void setRecommend(GoodsGetRecommend recommend) {
		this.recommend = recommend;
	}

	/**
	 * Puts back "" for null strings, empty lists for null lists and an empty recommend for a null
	 * one, and filters each spec and the recommend. A null list element throws NullPointerException.
	 */
	public static void filter(GoodsGetResponse goods) {
		// Each check runs in place on the given object and nothing is returned; a null goods
		// throws NullPointerException here, before any field is touched. Example: with name null
		// and brief "x", name becomes "" and brief stays "x".
		if (goods.getGoodsId() == null) {
			goods.setGoodsId("");
		}
		if (goods.getProductId() == null) {
			goods.setProductId("");
		}
		if (goods.getName() == null) {
			goods.setName("");
		}
		if (goods.getBrief() == null) {
			goods.setBrief("");
		}
		if (goods.getPrice() == null) {
			goods.setPrice("");
		}
		if (goods.getMktprice() == null) {
			goods.setMktprice("");
		}
		if (goods.getWeight() == null) {
			goods.setWeight("");
		}
		if (goods.getLimit() == null) {
			goods.setLimit("");
		}
		if (goods.getQuantity() == null) {
			goods.setQuantity("");
		}
		if (goods.getBn() == null) {
			goods.setBn("");
		}
		if (goods.getBrandName() == null) {
			goods.setBrandName("");
		}
		if (goods.getCatName() == null) {
			goods.setCatName("");
		}
		if (goods.getCountryName() == null) {
			goods.setCountryName("");
		}
		if (goods.getCountryImg() == null) {
			goods.setCountryImg("");
		}
		if (goods.getDiscount() == null) {
			goods.setDiscount("");
		}
		if (goods.getDetail() == null) {
			goods.setDetail("");
		}
		if (goods.getIntro() == null) {
			goods.setIntro("");
		}
		if (goods.getSharePic() == null) {
			goods.setSharePic("");
		}
		if (goods.getIsLimit() == null) {
			goods.setIsLimit("");
		}
		if (goods.getLimitTime() == null) {
			goods.setLimitTime("");
		}
		if (goods.getIsSecondKill() == null) {
			goods.setIsSecondKill("");
		}
		if (goods.getGroupType() == null) {
			goods.setGroupType("");
		}
		if (goods.getGroupUrl() == null) {
			goods.setGroupUrl("");
		}
		if (goods.getIsExistSpecShowTypeStockpile() == null) {
			goods.setIsExistSpecShowTypeStockpile("");
		}
		// For pics, categoryPics and tag, a null list becomes a new empty list and a non-null list
		// is kept as it is, so its elements, such as the strings in pics, are not checked.
		if (goods.getPics() == null) {
			goods.setPics(new ArrayList<String>());
		}
		if (goods.getCategoryPics() == null) {
			goods.setCategoryPics(new ArrayList<GoodsGetAdNew>());
		}
		if (goods.getTag() == null) {
			goods.setTag(new ArrayList<SaleTag>());
		}
		// specs is the one list whose elements are walked: a null list is swapped for an empty one
		// and the loop is skipped, otherwise GoodsGetSpecs.filter runs on each spec in list order.
		// Example: specs [a, b] calls filter(a) then filter(b).
		if (goods.getSpecs() == null) {
			goods.setSpecs(new ArrayList<GoodsGetSpecs>());
		} else {
			for (GoodsGetSpecs item : goods.getSpecs()) {
				GoodsGetSpecs.filter(item);
			}
		}
		// gspecDesc and products only get a null reference replaced; their elements are not passed
		// to any filter.
		if (goods.getGspecDesc() == null) {
			goods.setGspecDesc(new ArrayList<GoodsGetGSpecs>());
		}
		if (goods.getProducts() == null) {
			goods.setProducts(new ArrayList<GoodsGetProduct>());
		}
		// A new GoodsGetRecommend replaces null without being filtered; an existing one goes to
		// GoodsGetRecommend.filter, and the null check before it keeps null from being passed in.
		if (goods.getRecommend() == null) {
			goods.setRecommend(new GoodsGetRecommend());
		} else {
			GoodsGetRecommend.filter(goods.getRecommend());
		}
	}
}
