/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.quavivik.services.goods.model;

public class GoodsgetCateIdResponse {
}
