package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * One element of the home/getSpecials array. No caller reads a field of it.
 */
public class GoodsGetHoltSaleResponse implements Serializable {
}
