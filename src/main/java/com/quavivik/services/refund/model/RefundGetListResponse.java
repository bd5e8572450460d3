package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The refunds of one page of aftersale/refund/getList.
 */
public class RefundGetListResponse {
	List<RefundGet> body = new ArrayList<RefundGet>();

	public List<RefundGet> getBody() {
		return body;
	}

	public void setBody(List<RefundGet> body) {
		this.body = body;
	}
}
