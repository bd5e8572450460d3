/*
 * Empty request type for the popup-ad call; it carries no fields.
 */
package com.quavivik.services.initial.model;

public class HomePageAdRequest {
	
}
