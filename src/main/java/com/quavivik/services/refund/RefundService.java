/*
 * Declares the after-sale and refund calls: the after-sale count, the order list and its detail,
 * the progress form, submitting and updating an apply, the express company list and express info
 * submission, calculating the refund amount, cancelling a refund order, the refund list and refund
 * progress. Each method takes its own request model plus a RemoteServiceListener typed to exactly
 * the class the method returns. Adding or changing a call therefore means keeping the listener's
 * type argument equal to the return type. The interface fixes only these signatures, and how and
 * when the listener is invoked is left to implementations.
 */
package com.quavivik.services.refund;

import com.quavivik.services.refund.model.AfterSaleNumRequest;
import com.quavivik.services.refund.model.AfterSaleNumResponse;
import com.quavivik.services.refund.model.AfterSaleOrderDetialRequest;
import com.quavivik.services.refund.model.AfterSaleOrderGet;
import com.quavivik.services.refund.model.AfterSaleOrderGetDetialResponse;
import com.quavivik.services.refund.model.AfterSaleOrderRequest;
import com.quavivik.services.refund.model.AfterSaleProgressGetRequest;
import com.quavivik.services.refund.model.AfterSaleProgressGetResponse;
import com.quavivik.services.refund.model.AfterSaleRefundApplyRequest;
import com.quavivik.services.refund.model.AfterSaleRefundApplyResponse;
import com.quavivik.services.refund.model.AfterSaleRefundApplyUpdateRequest;
import com.quavivik.services.refund.model.AfterSaleRefundApplyUpdateResponse;
import com.quavivik.services.refund.model.CalculationRefundAmountRequest;
import com.quavivik.services.refund.model.CalculationRefundAmountResponse;
import com.quavivik.services.refund.model.CancleRefundOrderResponse;
import com.quavivik.services.refund.model.CancleRefundRequest;
import com.quavivik.services.refund.model.ExpressCompaniesRequest;
import com.quavivik.services.refund.model.ExpressCompaniesResponse;
import com.quavivik.services.refund.model.ExpressInfoSubmitRequest;
import com.quavivik.services.refund.model.ExpressInfoSubmitResponse;
import com.quavivik.services.refund.model.RefundGetListRequest;
import com.quavivik.services.refund.model.RefundGetListResponse;
import com.quavivik.services.refund.model.RefundProgressRequest;
import com.quavivik.services.refund.model.RefundProgressValue;
import com.peldanor.core.http.RemoteServiceListener;

public interface RefundService {

	AfterSaleNumResponse getNum(AfterSaleNumRequest request,
			RemoteServiceListener<AfterSaleNumResponse> listener);

	/**
	 * Here both the result and the listener type are AfterSaleOrderGet, which, unlike most result
	 * types in this interface, has no Response suffix.
	 */
	AfterSaleOrderGet getAfterSaleOrder(AfterSaleOrderRequest request,
			RemoteServiceListener<AfterSaleOrderGet> listener);

	AfterSaleOrderGetDetialResponse getAfterSaleOrderDetial(AfterSaleOrderDetialRequest request,
			RemoteServiceListener<AfterSaleOrderGetDetialResponse> listener);

	AfterSaleProgressGetResponse getAfterSaleProgressForm(AfterSaleProgressGetRequest request,
			RemoteServiceListener<AfterSaleProgressGetResponse> listener);

	AfterSaleRefundApplyResponse apply(AfterSaleRefundApplyRequest request,
			RemoteServiceListener<AfterSaleRefundApplyResponse> listener);

	/**
	 * updateApply has its own request and response models, separate from those of apply, so
	 * changing one pair leaves the other untouched.
	 */
	AfterSaleRefundApplyUpdateResponse updateApply(AfterSaleRefundApplyUpdateRequest request,
			RemoteServiceListener<AfterSaleRefundApplyUpdateResponse> listener);

	ExpressCompaniesResponse getExpressCompanies(ExpressCompaniesRequest request,
			RemoteServiceListener<ExpressCompaniesResponse> listener);

	/**
	 * The express company lookup above and this submission use separate request and response
	 * types.
	 */
	ExpressInfoSubmitResponse submitExpressInfo(ExpressInfoSubmitRequest request,
			RemoteServiceListener<ExpressInfoSubmitResponse> listener);

	CalculationRefundAmountResponse calculation(CalculationRefundAmountRequest request,
			RemoteServiceListener<CalculationRefundAmountResponse> listener);

	/**
	 * The request type CancleRefundRequest and the response type CancleRefundOrderResponse differ
	 * in name, so search for both when tracing this call.
	 */
	CancleRefundOrderResponse cancleRefundOrder(CancleRefundRequest request,
			RemoteServiceListener<CancleRefundOrderResponse> listener);

	RefundGetListResponse getRefundList(RefundGetListRequest request,
			RemoteServiceListener<RefundGetListResponse> listener);

	/**
	 * Like getAfterSaleOrder, this returns a type without the Response suffix, and its listener is
	 * typed to RefundProgressValue to match.
	 */
	RefundProgressValue getRefundProgress(RefundProgressRequest request,
			RemoteServiceListener<RefundProgressValue> listener);

}
