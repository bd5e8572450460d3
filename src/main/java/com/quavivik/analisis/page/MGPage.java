/*
 * Reports page-view events for analytics. Each method builds a new map, puts a fixed "id" code in
 * it (all codes start with 08) and adds any page-specific fields. It then passes the map to
 * MGAnalysisManager.trackBuryPoint with false. The methods keep no state, so any instance can be
 * called in any order.
 */
package com.quavivik.analisis.page;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method follows the same pattern, so a new page event needs only a new id code and whatever
 * extra keys that page reports.
 */
public class MGPage {

    /**
     * 搜索结果页面
     */
    public void seaSelect() {
        Map<String, String> map = new HashMap<>();
        // Because each call builds a fresh map, no keys from an earlier event can carry over into
        // this one.
        map.put("id", "0801");
        //调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 商品详情页
     * 
     * @param postionId 商品位置
     * @param productId 商品id
     */
    public void productDetail(String postionId, String productId) {
        // The product detail event is the only one that sends a goods id next to its position.
        Map<String, String> map = new HashMap<>();
        map.put("id", "0802");
        // HashMap accepts null values, so a null position or product id is still stored under its
        // key and passed on as it is.
        map.put("position", postionId);
        map.put("goodsid", productId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 购物车页面
     * 
     * @param positionId 位置
     */
    public void cart(String positionId) {
        // The cart, pay, limitSale and reduction events differ only in their id code, and each
        // sends a single "position" field.
        Map<String, String> map = new HashMap<>();
        map.put("id", "0803");
        map.put("position", positionId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 支付页面
     * 
     * @param positionId 位置
     */
    public void pay(String positionId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0804");
        map.put("position", positionId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 限时卖场详情页
     * 
     * @param positionId 位置
     */
    public void limitSale(String positionId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0805");
        map.put("position", positionId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 降价拍页面
     * 
     * @param positionId 位置
     */
    public void reduction(String positionId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0806");
        map.put("position", positionId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 个人中心
     */
    public void personCenter() {
        Map<String, String> map = new HashMap<>();
        // The 085x codes (personCenter, orderList, setting, myActivity) send the id alone, with no
        // extra fields.
        map.put("id", "0850");
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 全部订单页面
     */
    public void orderList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0851");
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 设置页面
     */
    public void setting() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0852");
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 我的活动
     */
    public void myActivity() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "0853");
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

    /**
     * 订单会场页面
     * 
     * @param pinId 拼合Id
     * @param groupId 专场id
     */
    public void orderDetail(String pinId, String groupId) {
        // orderDetail is the only event that sends the pinid and groupid pair in place of a
        // position.
        Map<String, String> map = new HashMap<>();
        map.put("id", "0854");
        map.put("pinid", pinId);
        map.put("groupid", groupId);
        // 调用上传数据接口
        MGAnalysisManager.getInstance().trackBuryPoint(map, false);
    }

}
