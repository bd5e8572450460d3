package com.quavivik.services.category.model;

import java.io.Serializable;

/**
 * One element of the category/getList array. No caller reads a field of it.
 */
public class CategoryGetList implements Serializable {
}
