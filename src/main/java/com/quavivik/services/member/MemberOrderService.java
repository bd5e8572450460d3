package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberOrderAgainBuyResponse;
import com.quavivik.services.member.model.MemberOrderCancelRequest;
import com.quavivik.services.member.model.MemberOrderCancelResponse;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveRequest;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveResponse;
import com.quavivik.services.member.model.MemberOrderDeleteTempRequest;
import com.quavivik.services.member.model.MemberOrderDeleteTempResponse;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetStatRequest;
import com.quavivik.services.member.model.MemberOrderGetStatResponse;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberOrderRefundRequest;
import com.quavivik.services.member.model.MemberRefundOrderResponse;
import com.quavivik.services.member.model.MemberRefundQueryResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
* OrderService
*/
public interface MemberOrderService {
	
	/**
	 * 提交退款申请
	 * @param request  MemberOrderRefundRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberRefundOrderResponse> 结果回调接口
	 * @return MemberRefundOrderResponse 返回值类
	 */
	MemberRefundOrderResponse submit( MemberOrderRefundRequest request, RemoteServiceListener<MemberRefundOrderResponse> listener);
	
	/**
	* 删除订单
	* @param request  MemberOrderDeleteRequest 请求参数类
	* @param listener RemoteServiceListener<MemberOrderDeleteResponse> 结果回调接口
	* @return MemberOrderDeleteResponse 返回值类
	*/
	 com.quavivik.services.member.model.MemberOrderDeleteResponse delete( MemberOrderDeleteRequest request, RemoteServiceListener<com.quavivik.services.member.model.MemberOrderDeleteResponse> listener);
	
	/**
	 * 获取单个订单详情
	 * @param request  MemberOrderGetRequest 
	 * @param listener RemoteServiceListener<MemberOrderGetResponse> 结果回调接口
	 * @return MemberOrderGetResponse 返回值类
	 */
	MemberOrderGetResponse get( MemberOrderGetRequest request, RemoteServiceListener<MemberOrderGetResponse> listener);
	
	/**
	 * 订单列表
	 * @param request  MemberOrderGetListRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberOrderGetListResponse> 结果回调接口
	 * @return MemberOrderGetListResponse 返回值类
	 */
	MemberOrderGetListResponse getList( MemberOrderGetListRequest request, RemoteServiceListener<MemberOrderGetListResponse> listener);
	
	/**
	 * 未付款订单列表
	 * @param request  MemberOrderGetListRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberOrderGetUnpayListResponse> 结果回调接口
	 * @return MemberOrderGetUnpayListResponse 返回值类
	 */
	MemberOrderGetUnpayListResponse getUnPaidList( MemberOrderGetListRequest request, RemoteServiceListener<MemberOrderGetUnpayListResponse> listener);
	
	/**
	 * 订单统计查询
	 * @param request  MemberOrderGetStatRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberOrderGetStatResponse> 结果回调接口
	 * @return MemberOrderGetStatResponse 返回值类
	 */
	MemberOrderGetStatResponse getStat( MemberOrderGetStatRequest request, RemoteServiceListener<MemberOrderGetStatResponse> listener);
	
	/**
	* 取消订单
	* @param request  MemberOrderCancelRequest 请求参数类
	* @param listener RemoteServiceListener<MemberOrderCancelResponse> 结果回调接口
	* @return MemberOrderCancelResponse 返回值类
	*/
	 MemberOrderCancelResponse cancel( MemberOrderCancelRequest request, RemoteServiceListener<MemberOrderCancelResponse> listener);
	
	/**
	* 删除待付款订单
	* @param request  MemberOrderDeleteTempRequest 请求参数类
	* @param listener RemoteServiceListener<MemberOrderDeleteTempResponse> 结果回调接口
	* @return MemberOrderDeleteTempResponse 返回值类
	*/
	 MemberOrderDeleteTempResponse deleteTemp( MemberOrderDeleteTempRequest request, RemoteServiceListener<MemberOrderDeleteTempResponse> listener);
	
	/**
	 * 确认收货
	 * @param request  MemberOrderConfirmReceiveRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberOrderConfirmReceiveResponse> 结果回调接口
	 * @return MemberOrderConfirmReceiveResponse 返回值类
	 */
	MemberOrderConfirmReceiveResponse confirmReceive( MemberOrderConfirmReceiveRequest request, RemoteServiceListener<MemberOrderConfirmReceiveResponse> listener);
	
	/**
	 * 再次购买
	 * @param request  MemberOrderAgainBuyRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberOrderAgainBuyResponse> 结果回调接口
	 * @return MemberOrderAgainBuyResponse 返回值类
	 */
	MemberOrderAgainBuyResponse againBuy( MemberOrderAgainBuyRequest request, RemoteServiceListener<MemberOrderAgainBuyResponse> listener);
	
	/**
	 * 查询退款
	 * @param request  MemberOrderRefundRequest 请求参数类
	 * @param listener RemoteServiceListener<MemberRefundQueryResponse> 结果回调接口
	 * @return MemberRefundQueryResponse 返回值类
	 */
	MemberRefundQueryResponse query( MemberOrderRefundRequest request, RemoteServiceListener<MemberRefundQueryResponse> listener);
}
