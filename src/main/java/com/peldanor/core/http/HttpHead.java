/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.peldanor.core.http;

public class HttpHead {

}
