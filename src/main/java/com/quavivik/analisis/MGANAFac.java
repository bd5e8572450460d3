/*
 * Hands out the analytics event recorders from one lazily created shared factory. Each getter
 * builds a fresh object, so callers never share a recorder through this class.
 */
package com.quavivik.analisis;

import com.quavivik.analisis.act.ActCar;
import com.quavivik.analisis.act.ActHomePage;
import com.quavivik.analisis.act.ActLogin;
import com.quavivik.analisis.act.ActOrderDetail;
import com.quavivik.analisis.act.ActOrderList;
import com.quavivik.analisis.act.ActPay;
import com.quavivik.analisis.act.ActPersonCenter;
import com.quavivik.analisis.act.ActProductDetail;
import com.quavivik.analisis.initial.initial;
import com.quavivik.analisis.page.MGPage;

public class MGANAFac {
	private static MGANAFac instance;

	public static MGANAFac getInstance() {
		// Locking on the class object on every call means racing first callers still create just
		// one instance. The read below runs after the lock is released, once the field is set.
		synchronized (MGANAFac.class) {
			if (instance == null) {
				instance = new MGANAFac();
			}
		}

		return instance;
	}
	
	/**
	 * Like every getter below, this returns a new object per call rather than a cached one.
	 */
	public initial getInitial() {
		return new initial();
	}
	
	public ActProductDetail getActProductDetail() {
		return new ActProductDetail();
	}
	
	public ActCar getActCar() {
		return new ActCar();
	}
	
	public ActOrderDetail getActOrderDetail() {
		return new ActOrderDetail();
	}
	
	public ActOrderList getActOrderList() {
		return new ActOrderList();
	}
	
	public ActPay getActPay() {
		return new ActPay();
	}
	
	public ActPersonCenter getActPerson() {
		return new ActPersonCenter();
	}
	
	public ActLogin getActLogin() {
		return new ActLogin();
	}
	
	public MGPage getPage() {
		return new MGPage();
	}
	
	public ActHomePage getActHomePage() {
		return new ActHomePage();
	}
}
