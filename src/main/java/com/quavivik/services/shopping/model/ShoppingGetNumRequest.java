package com.quavivik.services.shopping.model;

/**
 * 购物车查询数量
 */
public class ShoppingGetNumRequest {
}
