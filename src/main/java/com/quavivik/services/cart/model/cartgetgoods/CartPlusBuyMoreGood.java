package com.quavivik.services.cart.model.cartgetgoods;

import java.io.Serializable;

/**
 * One element of the shopping/cart/getGoods array. No caller reads a field of it.
 */
public class CartPlusBuyMoreGood implements Serializable {
}
