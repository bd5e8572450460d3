package com.quavivik.services.cart.model;

import java.io.Serializable;

/**
 * The policy part of a CartItem. No caller reads a field of it.
 */
public class CartPolicy implements Serializable {
}
