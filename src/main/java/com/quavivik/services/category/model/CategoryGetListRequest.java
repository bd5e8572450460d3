/*
 * Declares no fields or methods, so an instance carries no parameters at all.
 */
package com.quavivik.services.category.model;

public class CategoryGetListRequest {
}
