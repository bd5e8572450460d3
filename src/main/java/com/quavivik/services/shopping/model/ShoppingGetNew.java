/*
 * Describes one group of cart goods, such as a category or a promotion, with its goods list,
 * subtotal, discounts, limits and promotion ids, all carried as strings. Every field starts as ""
 * and goods starts as an empty list. No filter method exists here, so a setter given null leaves
 * that null in place.
 */
package com.quavivik.services.shopping.model;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGetNew {

	private String categoryName="";
	
	/**
	 * Holds ShoppingGetGoods items, whose own static filter blanks their null strings; this class
	 * does not call it.
	 */
	private List<ShoppingGetGoods> goods= new ArrayList<ShoppingGetGoods>();
	private String subTotal="";
	/**
	 * checked is a String here, unlike the int checked field on each ShoppingGetGoods item.
	 */
	private String checked="";
	
	private String categoryId="";
	/**
	 * Rule, limit and discount values are plain strings with no parsing or range checks, so any
	 * numeric meaning is left to the code that reads them.
	 */
	private String rule="";
	private String limitPrice="";
	private String limitNum="";
	private String subDiscount="";
	private String totalDiscount="";
	private String goodsPrice="";//商品金额
	private String totalPrice="";//汇总金额
	private String href="";
	private String promotionRuleTypeId="";
	private String promotionId="";//活动Id
	private String cvtRuleTypeId="";//满额包邮促销类型id
	private String isCanUsed="";
	
	private String deductionPurchase="";//可抵扣的真正实惠额
	private String deductionShipping="";//可抵扣的邮费
	private String plusBuy="";//再购
	
	/**
	 * is_fail defaults to "" like the other flags; nothing here interprets its value.
	 */
	private String is_fail="";

	

	public String getIs_fail() {
		return is_fail;
	}

	public void setIs_fail(String is_fail) {
		this.is_fail = is_fail;
	}

	public String getPlusBuy() {
		return plusBuy;
	}

	public void setPlusBuy(String plusBuy) {
		this.plusBuy = plusBuy;
	}

	public String getDeductionPurchase() {
		return deductionPurchase;
	}

	public void setDeductionPurchase(String deductionPurchase) {
		this.deductionPurchase = deductionPurchase;
	}

	public String getDeductionShipping() {
		return deductionShipping;
	}

	public void setDeductionShipping(String deductionShipping) {
		this.deductionShipping = deductionShipping;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this group.
	 */
	public List<ShoppingGetGoods> getGoods() {
		return goods;
	}

	/**
	 * Stores the given list reference as is, including null, in place of the default empty list.
	 */
	public void setGoods(List<ShoppingGetGoods> goods) {
		this.goods = goods;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	public String getSubDiscount() {
		return subDiscount;
	}

	public void setSubDiscount(String subDiscount) {
		this.subDiscount = subDiscount;
	}

	public String getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * isCanUsed, like the other flag-style fields, holds text with no allowed values enforced
	 * here.
	 */
	public String getIsCanUsed() {
		return isCanUsed;
	}

	public void setIsCanUsed(String isCanUsed) {
		this.isCanUsed = isCanUsed;
	}

	public String getPromotionRuleTypeId() {
		return promotionRuleTypeId;
	}

	public void setPromotionRuleTypeId(String promotionRuleTypeId) {
		this.promotionRuleTypeId = promotionRuleTypeId;
	}

	public String getCvtRuleTypeId() {
		return cvtRuleTypeId;
	}

	public void setCvtRuleTypeId(String cvtRuleTypeId) {
		this.cvtRuleTypeId = cvtRuleTypeId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	
}
