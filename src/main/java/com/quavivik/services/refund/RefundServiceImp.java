/*
 * Implements RefundService as a thin client over HttpService for the after-sale and refund
 * endpoints. Each method looks up the HttpService for the stored tag and sends the request to a
 * fixed relative path. It also passes a RemoteCallListener that turns the callback's JSON string
 * into the typed response and hands it to the caller's listener. Failures are forwarded unchanged
 * as a code and a message. Each method also parses whatever string doPost or doGet returns and
 * gives that back as its own result, so a caller can use either path. No state is kept between
 * calls beyond the constructor's two fields, and a fresh Gson is built for every parse.
 */
package com.quavivik.services.refund;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.refund.model.AfterSaleNumRequest;
import com.quavivik.services.refund.model.AfterSaleNumResponse;
import com.quavivik.services.refund.model.AfterSaleOrder;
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
import com.quavivik.services.refund.model.RefundGet;
import com.quavivik.services.refund.model.RefundGetListRequest;
import com.quavivik.services.refund.model.RefundGetListResponse;
import com.quavivik.services.refund.model.RefundProgressRequest;
import com.quavivik.services.refund.model.RefundProgressValue;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class RefundServiceImp implements RefundService{
    /**
     * Key passed to HttpService.get on every call, so all requests from one instance go through
     * whatever HttpService that lookup returns for this key.
     */
    private String tag;
    /**
     * Handed unchanged to each doPost or doGet call and held for the life of this object.
     */
    private Context context;

    /**
     * Stores both arguments without checks; a null tag or context is only passed on to HttpService
     * once a method runs.
     */
    public RefundServiceImp(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Posts to aftersale/refund/getList. The callback reads the body as a bare JSON array of
     * RefundGet and wraps it with setBody. The returned value instead parses the string from
     * doPost directly as a RefundGetListResponse object, so the two paths expect differently
     * shaped text.
     */
    @Override
    public RefundGetListResponse getRefundList(RefundGetListRequest request, final RemoteServiceListener<RefundGetListResponse> listener) {
        HttpService server = HttpService.get(tag);
        // The anonymous callback captures the caller's listener, which is why that parameter is
        // declared final; the parsed list reaches the caller only through it.
        String data = server.doPost(context, "aftersale/refund/getList", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    // The anonymous TypeToken subclass keeps the generic element type, which a
                    // plain List.class would lose to erasure, so Gson builds RefundGet objects
                    // rather than maps.
                    Type type = new TypeToken<List<RefundGet>>() {
                    }.getType();
                    List<RefundGet> g = gson.fromJson(s, type);

                    RefundGetListResponse response = new RefundGetListResponse();
                    response.setBody(g);
                    listener.ok(response);
                } else {
                    // A null body reaches the caller as ok(null), not as a failure, so listeners
                    // must check the response for null before using it.
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                // Status code and message pass through untouched; no parsing happens on the
                // failure path.
                listener.failue(i, s);
            }
        });

        // Filled only when doPost hands back a string; otherwise null is returned and the outcome
        // arrives only through the listener.
        RefundGetListResponse response = null;
        if (data != null) {
            // A separate Gson is built for the return path; nothing is shared with the instance
            // used inside the callback.
            Gson gson = new Gson();
            response = gson.fromJson(data, RefundGetListResponse.class);
        }
        return response;
    }

    /**
     * Posts to aftersale/refund/closeRefundOrder. The callback ignores the body text and reports a
     * fresh CancleRefundOrderResponse whenever the body is non-null, so only the presence of a
     * body signals success there. The returned value, by contrast, is parsed from doPost's string.
     */
    @Override
    public CancleRefundOrderResponse cancleRefundOrder(CancleRefundRequest request, final RemoteServiceListener<CancleRefundOrderResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context, "aftersale/refund/closeRefundOrder", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                if (s != null) {
                    // Built empty: no field is set from s.
                    CancleRefundOrderResponse response = new CancleRefundOrderResponse();
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        CancleRefundOrderResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, CancleRefundOrderResponse.class);
        }
        return response;
    }

    /**
     * Posts to aftersale/refund/getRefundOrderProgress and maps the body straight onto
     * RefundProgressValue on both the callback and the return path.
     */
    @Override
    public RefundProgressValue getRefundProgress(RefundProgressRequest request, final RemoteServiceListener<RefundProgressValue> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context, "aftersale/refund/getRefundOrderProgress", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    // Gson yields null for an empty body or the literal text null, so listener.ok
                    // can still receive null here even though s itself is non-null.
                    RefundProgressValue response = gson.fromJson(s, RefundProgressValue.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        RefundProgressValue response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, RefundProgressValue.class);
        }
        return response;
    }

    /**
     * The only method here that uses doGet, sending the request object to aftersale/order/getList.
     * As in getRefundList, the callback expects a JSON array of AfterSaleOrder and wraps it with
     * setList. The return path parses the string as a whole AfterSaleOrderGet.
     */
    @Override
    public AfterSaleOrderGet getAfterSaleOrder(AfterSaleOrderRequest request, final RemoteServiceListener<AfterSaleOrderGet> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doGet(context,"aftersale/order/getList", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    // For example, a body of [] yields an empty list, giving an AfterSaleOrderGet
                    // whose list is empty rather than null.
                    Type type = new TypeToken<List<AfterSaleOrder>>(){}.getType();
                    List<AfterSaleOrder> list = gson.fromJson(s, type);

                    AfterSaleOrderGet response = new AfterSaleOrderGet();
                    response.setList(list);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        AfterSaleOrderGet response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleOrderGet.class);
        }
        return response;
    }

    /**
     * Posts to aftersale/order/getDetail; both the callback and the return path parse the whole
     * body as one AfterSaleOrderGetDetialResponse object.
     */
    @Override
    public AfterSaleOrderGetDetialResponse getAfterSaleOrderDetial(AfterSaleOrderDetialRequest request,
            final RemoteServiceListener<AfterSaleOrderGetDetialResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/order/getDetail", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {

                    AfterSaleOrderGetDetialResponse response = gson.fromJson(s, AfterSaleOrderGetDetialResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        AfterSaleOrderGetDetialResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleOrderGetDetialResponse.class);
        }
        return response;
    }

    /**
     * The endpoint is aftersale/refund/applyForm, and its reply is read as
     * AfterSaleProgressGetResponse on both paths.
     */
    @Override
    public AfterSaleProgressGetResponse getAfterSaleProgressForm(AfterSaleProgressGetRequest request,
            final RemoteServiceListener<AfterSaleProgressGetResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/applyForm", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    AfterSaleProgressGetResponse response = gson.fromJson(s, AfterSaleProgressGetResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        AfterSaleProgressGetResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleProgressGetResponse.class);
        }
        return response;
    }

    /**
     * Posts the refund application to aftersale/refund/apply. No retry or deduplication happens in
     * this method, so each call sends its own request.
     */
    @Override
    public AfterSaleRefundApplyResponse apply(AfterSaleRefundApplyRequest request,
            final RemoteServiceListener<AfterSaleRefundApplyResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/apply", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    // If the body's fields do not match AfterSaleRefundApplyResponse, Gson leaves
                    // those fields at their defaults; a syntax error in the body throws out of
                    // this callback before the listener is reached.
                    AfterSaleRefundApplyResponse response = gson.fromJson(s, AfterSaleRefundApplyResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        AfterSaleRefundApplyResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleRefundApplyResponse.class);
        }
        return response;
    }

    /**
     * Posts shipping details to aftersale/refund/submitExpressInfo and parses the reply as a
     * single ExpressInfoSubmitResponse object.
     */
    @Override
    public ExpressInfoSubmitResponse submitExpressInfo(ExpressInfoSubmitRequest request,
            final RemoteServiceListener<ExpressInfoSubmitResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/submitExpressInfo", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    ExpressInfoSubmitResponse response = gson.fromJson(s, ExpressInfoSubmitResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        ExpressInfoSubmitResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, ExpressInfoSubmitResponse.class);
        }
        return response;
    }

    /**
     * Sends the edited application to aftersale/refund/applyUpdateForm and parses the reply as
     * AfterSaleRefundApplyUpdateResponse.
     */
    @Override
    public AfterSaleRefundApplyUpdateResponse updateApply(AfterSaleRefundApplyUpdateRequest request,
            final RemoteServiceListener<AfterSaleRefundApplyUpdateResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/applyUpdateForm", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    AfterSaleRefundApplyUpdateResponse response = gson.fromJson(s, AfterSaleRefundApplyUpdateResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        AfterSaleRefundApplyUpdateResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleRefundApplyUpdateResponse.class);
        }
        return response;
    }

    /**
     * Asks aftersale/refund/calculationRefundAmount for the refund amount; no amount is computed
     * locally, it is only parsed from the reply.
     */
    @Override
    public CalculationRefundAmountResponse calculation(CalculationRefundAmountRequest request,
            final RemoteServiceListener<CalculationRefundAmountResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/calculationRefundAmount", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    CalculationRefundAmountResponse response = gson.fromJson(s, CalculationRefundAmountResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        CalculationRefundAmountResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, CalculationRefundAmountResponse.class);
        }
        return response;
    }
    
    /**
     * Posts to aftersale/order/getNum, an order path rather than a refund one, and parses the
     * reply as AfterSaleNumResponse.
     */
    @Override
    public AfterSaleNumResponse getNum(AfterSaleNumRequest request,
    		final RemoteServiceListener<AfterSaleNumResponse> listener) {
    	HttpService server = HttpService.get(tag);
        String data = server.doPost(context, "aftersale/order/getNum", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                	AfterSaleNumResponse response = gson.fromJson(s, AfterSaleNumResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        // As elsewhere, null when doPost returns no string, so a caller relying only on this value
        // must handle null.
        AfterSaleNumResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            response = gson.fromJson(data, AfterSaleNumResponse.class);
        }
        return response;
	}
    /**
     * Posts to aftersale/refund/expressCompanies. Unlike the two list methods, the body is parsed
     * as one object, so the reply must be a JSON object rather than a bare array.
     */
    @Override
    public ExpressCompaniesResponse getExpressCompanies(ExpressCompaniesRequest request,
            final RemoteServiceListener<ExpressCompaniesResponse> listener) {
        HttpService server = HttpService.get(tag);
        String data = server.doPost(context,"aftersale/refund/expressCompanies", request, new RemoteCallListener() {
            @Override
            public void ok(String s) {
                Gson gson = new Gson();
                if (s != null) {
                    ExpressCompaniesResponse response = gson.fromJson(s, ExpressCompaniesResponse.class);
                    listener.ok(response);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int i, String s) {
                listener.failue(i, s);
            }
        });

        ExpressCompaniesResponse response = null;
        if (data != null) {
            Gson gson = new Gson();
            // Gson.fromJson throws on text that is not valid JSON, and nothing here catches it, so
            // the exception propagates to the caller of this method.
            response = gson.fromJson(data, ExpressCompaniesResponse.class);
        }
        return response;
    }
}
