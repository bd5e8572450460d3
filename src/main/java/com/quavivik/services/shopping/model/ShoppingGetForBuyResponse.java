/*
 * Holds the checkout data returned for a purchase on top of RudderResponse: consignee addresses,
 * delivery and payment options, coupons, goods, shops, a fee summary and several flag strings.
 * Every field starts non-null from its initializer, but the setters accept null. The static filter
 * is run on a filled response to swap null for "", an empty list or a new object. It reaches the
 * nested consignee regions through private filterFor overloads, one per element type, and each
 * overload edits its argument in place.
 */
package com.quavivik.services.shopping.model;

import com.quavivik.services.shopping.model.getforbuyshop.ShoppingGetForBuyShop;
import com.peldanor.core.http.RudderResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingGetForBuyResponse extends RudderResponse implements Serializable {
	
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7939274677500093554L;
	/**
	 * Lists are created empty, so the getters of a new response never return null. A setter can
	 * still store null, which filter repairs for consignees, deliveries, payments and coupons.
	 */
	private List<ShoppingGetForBuyConsignees> consignees = new ArrayList<ShoppingGetForBuyConsignees>();
	private List<ShoppingGetForBuyDeliveries> deliveries = new ArrayList<ShoppingGetForBuyDeliveries>();
	private List<ShoppingGetForBuyPayments> payments = new ArrayList<ShoppingGetForBuyPayments>();
	private List<ShoppingGetForBuyCoupons> coupons = new ArrayList<ShoppingGetForBuyCoupons>();
	private List<ShoppingGetForBuyGoodsGoods> goods = new ArrayList<ShoppingGetForBuyGoodsGoods>();
	private ShoppingGetForBuyTotal total = new ShoppingGetForBuyTotal();
	private List<ShoppingGetForBuyShop> shops = new ArrayList<ShoppingGetForBuyShop>();
	/**
	 * String flags default to "" rather than null, so an untouched response carries empty text for
	 * each of them.
	 */
	private String md5CartInfo = "";
	private String warning = "";
	private String isAvailableAddress = "";
	private String isExpressRemind = "";
	
	public String getIsExpressRemind() {
		return isExpressRemind;
	}
	public void setIsExpressRemind(String isExpressRemind) {
		this.isExpressRemind = isExpressRemind;
	}
	public String getIsAvailableAddress() {
		return isAvailableAddress;
	}
	public void setIsAvailableAddress(String isAvailableAddress) {
		this.isAvailableAddress = isAvailableAddress;
	}

	private String isNeedCard ="";

	public String getIsNeedCard() {
		return isNeedCard;
	}
	public void setIsNeedCard(String isNeedCard) {
		this.isNeedCard = isNeedCard;
	}
	public List<ShoppingGetForBuyShop> getShops() {
		return shops;
	}
	public void setShops(List<ShoppingGetForBuyShop> shops) {
		this.shops = shops;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	/**
	 * remind is exposed under two accessor pairs, getRemind/setRemind and getReMind/setReMind, and
	 * both pairs read and write this one field.
	 */
	private ShoppingGetForBuyRemind remind = new ShoppingGetForBuyRemind();

	public ShoppingGetForBuyRemind getRemind() {
		return remind;
	}
	public void setRemind(ShoppingGetForBuyRemind remind) {
		this.remind = remind;
	}
	/**
	 * Static accessor that returns the serialization constant; it does not touch any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ShoppingGetForBuyRemind getReMind() {
		return remind;
	}
	public void setReMind(ShoppingGetForBuyRemind remind) {
		this.remind = remind;
	}
	public  List<ShoppingGetForBuyConsignees> getConsignees() {
		return consignees;
	}
	public  void setConsignees(List<ShoppingGetForBuyConsignees> consignees) {
		this.consignees = consignees;
	}
	public  List<ShoppingGetForBuyDeliveries> getDeliveries() {
		return deliveries;
	}
	public  void setDeliveries(List<ShoppingGetForBuyDeliveries> deliveries) {
		this.deliveries = deliveries;
	}
	public  List<ShoppingGetForBuyPayments> getPayments() {
		return payments;
	}
	public  void setPayments(List<ShoppingGetForBuyPayments> payments) {
		this.payments = payments;
	}
	public  List<ShoppingGetForBuyCoupons> getCoupons() {
		return coupons;
	}
	public  void setCoupons(List<ShoppingGetForBuyCoupons> coupons) {
		this.coupons = coupons;
	}
public List<ShoppingGetForBuyGoodsGoods> getGoods() {
		return goods;
	}
	public void setGoods( List<ShoppingGetForBuyGoodsGoods> goods) {
		this.goods = goods;
	}
	public  ShoppingGetForBuyTotal getTotal() {
		return total;
	}
	public  void setTotal(ShoppingGetForBuyTotal total) {
		this.total = total;
	}
	public  String getMd5CartInfo() {
		return md5CartInfo;
	}
	public  void setMd5CartInfo(String md5CartInfo) {
		this.md5CartInfo = md5CartInfo;
	}
	//内部方法，为收货地址的属性赋值
	private static void filterFor(ShoppingGetForBuyConsigneesProvince shopping){
		// The province, city and district overloads share one shape: each only swaps a null
		// regionId or regionName for "" and leaves everything else alone.
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}
	private static void filterFor(ShoppingGetForBuyConsigneesCity shopping){
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}
	private static void filterFor(ShoppingGetForBuyConsigneesDistrict shopping){
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}
	
	private static void filterFor(ShoppingGetForBuyConsignees shopping){
		// Blanks the consignee's six null strings, then handles each region: a null region becomes
		// a new object, while an existing one goes to its own overload. For example, a consignee
		// with tel null, province null and a city whose regionName is null ends with tel "", a new
		// province and city regionName "".
		if (shopping.getConsigneeId() == null) {
			shopping.setConsigneeId("");
		}
		if (shopping.getConsigneeName() == null) {
			shopping.setConsigneeName("");
		}
		if (shopping.getConsigneeTel() == null) {
			shopping.setConsigneeTel("");
		}
		if (shopping.getConsigneeCard() == null) {
			shopping.setConsigneeCard("");
		}
		if (shopping.getProvince() == null) {
			// The newly built region is not passed through filterFor, so its fields hold whatever
			// that class initializes them to.
			shopping.setProvince(new ShoppingGetForBuyConsigneesProvince());
		}else{
			filterFor(shopping.getProvince());
		}
		if (shopping.getCity() == null) {
			shopping.setCity(new ShoppingGetForBuyConsigneesCity());
		}else{
			filterFor(shopping.getCity());
		}
		if (shopping.getDistrict() == null) {
			shopping.setDistrict(new ShoppingGetForBuyConsigneesDistrict());
		}else{
			filterFor(shopping.getDistrict());
		}
		if (shopping.getAddress() == null) {
			shopping.setAddress("");
		}
		if (shopping.getIsDefault() == null) {
			shopping.setIsDefault("");
		}
	}
	//内部方法，为配送方式的属性赋值
	private static void filterFor(ShoppingGetForBuyDeliveries shopping){
		// Delivery and payment options are filtered the same way: only the id and the name are
		// checked, and each null becomes "".
		if (shopping.getDeliveryId() == null) {
			shopping.setDeliveryId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
	}
	//内部方法，为付款方式的属性赋值
	private static void filterFor(ShoppingGetForBuyPayments shopping){
		if (shopping.getPaymentId() == null) {
			shopping.setPaymentId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
	}
	//内部方法，为优惠券的属性赋值
	private static void filterFor(ShoppingGetForBuyCoupons shopping){
		// Price and endTime are strings here, so a missing value becomes "" rather than a number.
		if (shopping.getCouponId() == null) {
			shopping.setCouponId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getEndTime() == null) {
			shopping.setEndTime("");
		}
	}
	private static void filterFor(ShoppingGetForBuyGoodsGoods shopping){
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
	//内部方法，为商品清单的属性赋值——已废弃
	private static void filterFor(ShoppingGetForBuyGoods shopping){
		if (shopping.getGoods() == null) {
			shopping.setGoods(new ArrayList<ShoppingGetForBuyGoodsGoods>());
		}else{
			for (ShoppingGetForBuyGoodsGoods item : shopping.getGoods()) {
				filterFor(item);
			}
		}
	}
	//内部方法，为费用汇总的属性赋值
	private static void filterFor(ShoppingGetForBuyTotal shopping){
		// Amounts in the summary are strings; each of totalPrice, totalFee, total and discount
		// that is null becomes "".
		if (shopping.getTotalPrice() == null) {
			shopping.setTotalPrice("");
		}
		if (shopping.getTotalFee() == null) {
			shopping.setTotalFee("");
		}
		if (shopping.getTotal() == null) {
			shopping.setTotal("");
		}
		if (shopping.getDiscount() == null) {
			shopping.setDiscount("");
		}
	}
	//过滤，空数组置空，并过滤属性值
	public static void filter(ShoppingGetForBuyResponse shopping){
		// Works on the response passed in, not on this, and returns nothing. Each of the four
		// lists that is null is replaced by a new empty ArrayList; otherwise each of its elements
		// is blanked in place through its overload. The lists are handled in order before total
		// and md5CartInfo, and goods, shops, remind and the other flag strings are left as set.
		if (shopping.getConsignees() == null) {
			shopping.setConsignees(new ArrayList<ShoppingGetForBuyConsignees>());
		}else{
			for (ShoppingGetForBuyConsignees item : shopping.getConsignees()) {
				filterFor(item);
			}
		}
		if (shopping.getDeliveries() == null) {
			shopping.setDeliveries(new ArrayList<ShoppingGetForBuyDeliveries>());
		}
		else{
			for (ShoppingGetForBuyDeliveries item : shopping.getDeliveries()) {
				filterFor(item);
			}
		}
		if (shopping.getPayments() == null) {
			shopping.setPayments(new ArrayList<ShoppingGetForBuyPayments>());
		}
		else{
			for (ShoppingGetForBuyPayments item : shopping.getPayments()) {
				filterFor(item);
			}
		}
		if (shopping.getCoupons() == null) {
			shopping.setCoupons(new ArrayList<ShoppingGetForBuyCoupons>());
		}
		else{
			for (ShoppingGetForBuyCoupons item : shopping.getCoupons()) {
				filterFor(item);
			}
		}
		// A null total gets a fresh object that is not filtered further; a present total has its
		// four amounts blanked.
		if (shopping.getTotal() == null) {
			shopping.setTotal(new ShoppingGetForBuyTotal());
		}
		else{
			filterFor(shopping.getTotal());
		}
		// md5CartInfo is the only top-level string checked here; a null value becomes "".
		if (shopping.getMd5CartInfo() == null) {
			shopping.setMd5CartInfo("");
		}
	}
}
