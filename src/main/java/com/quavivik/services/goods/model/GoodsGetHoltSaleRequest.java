package com.quavivik.services.goods.model;

/**
 * Request type with no fields; it carries no parameters.
 */
public class GoodsGetHoltSaleRequest {
	
}
