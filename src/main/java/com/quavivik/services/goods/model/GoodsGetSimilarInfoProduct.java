package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * One product of goods/getSimilarInfo or goods/getVirtualCatInfo. No caller reads a field of it.
 */
public class GoodsGetSimilarInfoProduct implements Serializable {
}
