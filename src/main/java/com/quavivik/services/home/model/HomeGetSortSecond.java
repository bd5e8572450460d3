/*
 * Declares a serializable type with no fields, only a fixed serialVersionUID.
 */
package com.quavivik.services.home.model;

import java.io.Serializable;

/**
 * 秒杀排序项
 */
public class HomeGetSortSecond implements Serializable {
	private static final long serialVersionUID = 1L;
}
