/*
 * A Serializable type with no fields, only a fixed serialVersionUID.
 */
package com.quavivik.services.analisis.model;

import java.io.Serializable;

/**
 * 统计项
 */
public class MGAnalysisActionItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
