package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * The info part of goods/getSimilarInfo. No caller reads a field of it.
 */
public class GoodsGetSimilarInfo implements Serializable {
}
