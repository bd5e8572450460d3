/*
 * Describes a single order in full: top-level text fields, an int status, nested objects for
 * consignee, delivery, payment, coupon, totals and logistic, and a list of goods. Every reference
 * field starts as an empty string or a new empty object, so a fresh instance holds no null data.
 * The static filter walks the tree depth-first through private filterFor overloads, one per nested
 * type, replacing nulls in place with empty strings, new objects or empty lists. Call it after
 * populating the response if consumers expect no nulls in the covered fields.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderGetResponse extends RudderResponse {
	private String orderId = "";
	/**
	 * Nested objects are created eagerly with their no-arg constructors; the setters replace them
	 * by reference, so filter has to check each for null again.
	 */
	private MemberOrderGetConsignee consignee = new MemberOrderGetConsignee();
	private MemberOrderGetDelivery delivery = new MemberOrderGetDelivery();
	private MemberOrderGetPayment payment = new MemberOrderGetPayment();
	private MemberOrderGetCoupon coupon = new MemberOrderGetCoupon();
	/**
	 * The item type here is MemberOrderGetGoods, not the list view's MemberOrderGetListGoods;
	 * filterFor(MemberOrderGetGoods) gives these items the same seven-field pass.
	 */
	private List<MemberOrderGetGoods> goods = new ArrayList<MemberOrderGetGoods>();
	private MemberOrderGetTotal total = new MemberOrderGetTotal();

	public String getIsActivityOrder() {
		return isActivityOrder;
	}

	public void setIsActivityOrder(String isActivityOrder) {
		this.isActivityOrder = isActivityOrder;
	}

	private String orderSn = "";
	/**
	 * A primitive int, so it can never be null and filter skips it; it stays 0 until setStatus is
	 * called.
	 */
	private int status = 0;
	private String addTime = "";
	private String payTime = "";
	private String source = "";
	private MemberOrderGetLogistic logistic = new MemberOrderGetLogistic();
	/**
	 * pinId, groupId, activityUrl, activityType, isActivityOrder and source are outside filter's
	 * reach, so a null stored in any of them stays null.
	 */
	private String pinId = "";
	private String groupId = "";
	private String activityUrl = "";
	private String activityType = "";
	private String isActivityOrder = "";

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getPinId() {
		return pinId;
	}

	public void setPinId(String pinId) {
		this.pinId = pinId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public MemberOrderGetConsignee getConsignee() {
		return this.consignee;
	}

	public void setConsignee(MemberOrderGetConsignee consignee) {
		this.consignee = consignee;
	}

	public MemberOrderGetDelivery getDelivery() {
		return this.delivery;
	}

	public void setDelivery(MemberOrderGetDelivery delivery) {
		this.delivery = delivery;
	}

	public MemberOrderGetPayment getPayment() {
		return this.payment;
	}

	public void setPayment(MemberOrderGetPayment payment) {
		this.payment = payment;
	}

	public MemberOrderGetCoupon getCoupon() {
		return this.coupon;
	}

	public void setCoupon(MemberOrderGetCoupon coupon) {
		this.coupon = coupon;
	}

	public List<MemberOrderGetGoods> getGoods() {
		return this.goods;
	}

	public void setGoods(List<MemberOrderGetGoods> goods) {
		this.goods = goods;
	}

	public MemberOrderGetTotal getTotal() {
		return this.total;
	}

	public void setTotal(MemberOrderGetTotal total) {
		this.total = total;
	}

	public String getOrderSn() {
		return this.orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddTime() {
		return this.addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getPayTime() {
		return this.payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public MemberOrderGetLogistic getLogistic() {
		return this.logistic;
	}

	public void setLogistic(MemberOrderGetLogistic logistic) {
		this.logistic = logistic;
	}

	/**
	 * Province, city and district get the same region id and name pass; they are reached only
	 * through filterFor(MemberOrderGetConsignee).
	 */
	private static void filterFor(MemberOrderGetConsigneeProvince member) {
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberOrderGetConsigneeCity member) {
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberOrderGetConsigneeDistrict member) {
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}

	/**
	 * Normalizes the consignee's id, name, tel, card and address, and descends into province, city
	 * and district; a missing region object is replaced with a new instance whose defaults come
	 * from its constructor and are not rechecked here.
	 */
	private static void filterFor(MemberOrderGetConsignee member) {
		if (member.getConsigneeId() == null) {
			member.setConsigneeId("");
		}
		if (member.getConsigneeName() == null) {
			member.setConsigneeName("");
		}
		if (member.getConsigneeTel() == null) {
			member.setConsigneeTel("");
		}
		if (member.getConsigneeCard() == null) {
			member.setConsigneeCard("");
		}
		// Example: a consignee with a null province and a set city gets a fresh
		// MemberOrderGetConsigneeProvince with empty id and name, while the existing city only has
		// a null id or name turned into an empty string.
		if (member.getProvince() == null) {
			member.setProvince(new MemberOrderGetConsigneeProvince());
		} else {
			filterFor(member.getProvince());
		}
		if (member.getCity() == null) {
			member.setCity(new MemberOrderGetConsigneeCity());
		} else {
			filterFor(member.getCity());
		}
		if (member.getDistrict() == null) {
			member.setDistrict(new MemberOrderGetConsigneeDistrict());
		} else {
			filterFor(member.getDistrict());
		}
		if (member.getAddress() == null) {
			member.setAddress("");
		}
	}

	private static void filterFor(MemberOrderGetDelivery member) {
		if (member.getDeliveryId() == null) {
			member.setDeliveryId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
	}

	private static void filterFor(MemberOrderGetPayment member) {
		if (member.getPaymentId() == null) {
			member.setPaymentId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
	}

	/**
	 * A null coupon price becomes an empty string, not "0", so code that parses it must handle the
	 * empty case.
	 */
	private static void filterFor(MemberOrderGetCoupon member) {
		if (member.getCouponId() == null) {
			member.setCouponId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
	}

	private static void filterFor(MemberOrderGetGoods member) {
		if (member.getProductId() == null) {
			member.setProductId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
		if (member.getQuantity() == null) {
			member.setQuantity("");
		}
		if (member.getThumbnailPic() == null) {
			member.setThumbnailPic("");
		}
		if (member.getSubTotal() == null) {
			member.setSubTotal("");
		}
		if (member.getSpec() == null) {
			member.setSpec("");
		}
	}

	/**
	 * The five total amounts are strings; this pass does not compute or cross-check them, it only
	 * replaces null with empty.
	 */
	private static void filterFor(MemberOrderGetTotal member) {
		if (member.getGoodsPrice() == null) {
			member.setGoodsPrice("");
		}
		if (member.getDiscount() == null) {
			member.setDiscount("");
		}
		if (member.getTotalTax() == null) {
			member.setTotalTax("");
		}
		if (member.getTotalFee() == null) {
			member.setTotalFee("");
		}
		if (member.getOrderPrice() == null) {
			member.setOrderPrice("");
		}
	}

	private static void filterFor(MemberOrderGetLogistic member) {
		if (member.getLogisticName() == null) {
			member.setLogisticName("");
		}
		if (member.getLogisticNo() == null) {
			member.setLogisticNo("");
		}
	}

	/**
	 * Runs in a fixed order: orderId, consignee, delivery, payment, coupon, goods, total, then
	 * orderSn, addTime, payTime and logistic. For each nested field, null is replaced by a new
	 * instance, and otherwise the existing object is filtered; the argument itself must not be
	 * null.
	 */
	public static void filter(MemberOrderGetResponse member) {
		if (member.getOrderId() == null) {
			member.setOrderId("");
		}
		if (member.getConsignee() == null) {
			member.setConsignee(new MemberOrderGetConsignee());
		} else {
			filterFor(member.getConsignee());
		}
		if (member.getDelivery() == null) {
			member.setDelivery(new MemberOrderGetDelivery());
		} else {
			filterFor(member.getDelivery());
		}
		if (member.getPayment() == null) {
			member.setPayment(new MemberOrderGetPayment());
		} else {
			filterFor(member.getPayment());
		}
		if (member.getCoupon() == null) {
			member.setCoupon(new MemberOrderGetCoupon());
		} else {
			filterFor(member.getCoupon());
		}
		if (member.getGoods() == null) {
			member.setGoods(new ArrayList<MemberOrderGetGoods>());
		} else {
			// Each goods element is passed straight to filterFor, so a null element throws
			// NullPointerException.
			for (MemberOrderGetGoods item : member.getGoods()) {
				filterFor(item);
			}
		}
		if (member.getTotal() == null) {
			member.setTotal(new MemberOrderGetTotal());
		} else {
			filterFor(member.getTotal());
		}
		if (member.getOrderSn() == null) {
			member.setOrderSn("");
		}
		if (member.getAddTime() == null) {
			member.setAddTime("");
		}
		if (member.getPayTime() == null) {
			member.setPayTime("");
		}
		if (member.getLogistic() == null) {
			member.setLogistic(new MemberOrderGetLogistic());
		} else {
			filterFor(member.getLogistic());
		}
	}
}
