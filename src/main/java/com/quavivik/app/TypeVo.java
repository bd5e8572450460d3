package com.quavivik.app;

/**
 * A category type as the old category page held it; the page keeps a field of it and reads none
 * of its members.
 */
public class TypeVo {
}
