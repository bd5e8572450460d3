package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * One element of the goods/getSimilarList array. No caller reads a field of it.
 */
public class GoodsGetSimilarList implements Serializable {
}
