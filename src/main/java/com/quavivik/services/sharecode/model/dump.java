/*
 * Empty class with no fields or methods.
 */
package com.quavivik.services.sharecode.model;

public class dump {
}
