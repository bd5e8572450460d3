/*
 * Declares a class with no members, so it carries no state.
 */
package com.quavivik.services.cart.model;

public class dunp {

}
