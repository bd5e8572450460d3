/*
 * Runs three service-layer checks under Robolectric against the stub shop server that
 * TestShop.server() starts. Each test builds a request, sends it through a service obtained from
 * RemoteServiceFactory, and polls with TestShop.waitFor until its listener answers. The first two
 * tests store the answer in a small array shared with their anonymous listeners. They then assert
 * either fields of the parsed body or the error code and message.
 */
package com.quavivik.services;

import android.app.Application;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.TestShop;
import com.quavivik.app.base.RbApplication;
import com.quavivik.services.goods.model.GoodsgetCateIdRequest;
import com.quavivik.services.goods.model.GoodsgetCateIdResponse;
import com.quavivik.services.initial.model.InitialShortCutRequest;
import com.quavivik.services.initial.model.InitialShortCutResponse;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest {

    @Test
    public void theApplicationStartsAndACallComesBackParsed() {
        TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RbApplication);
        InitialShortCutRequest request = new InitialShortCutRequest();
        request.setW(720);
        request.setH(1280);
        // got[0] takes either the parsed body or the error message, so a failure makes the cast
        // below throw instead of failing an assertion.
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getInitialService(app).getShortCut(request,
                new RemoteServiceListener<InitialShortCutResponse>() {
                    public void ok(InitialShortCutResponse body) { got[0] = body; }
                    public void failue(int errorCode, String errMsg) { got[0] = errMsg; }
                });
        TestShop.waitFor(() -> got[0] != null);
        InitialShortCutResponse shortCut = (InitialShortCutResponse) got[0];
        assertEquals("http://v4.shop.example/img/splash-720x1280.png", shortCut.getImg());
        assertEquals("1", shortCut.getType());
    }

    @Test
    public void aNegativeCodeReachesFailueWithItsMessage() {
        TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        // An empty token stands for a logged-out member, and this test expects the server to
        // answer -100 with its login message.
        RemoteServiceFactory.getInstance().setUserToken("");
        final Object[] got = new Object[2];
        RemoteServiceFactory.getInstance().getMemberInfoService(app).get(new MemberInfoGetRequest(),
                new RemoteServiceListener<MemberInfoGetResponse>() {
                    public void ok(MemberInfoGetResponse body) { got[0] = "ok"; }
                    public void failue(int errorCode, String errMsg) { got[0] = errorCode; got[1] = errMsg; }
                });
        TestShop.waitFor(() -> got[0] != null);
        // The error code arrives autoboxed as an Integer, so comparing with -100 matches by value.
        assertEquals(-100, got[0]);
        assertEquals("请先登录", got[1]);
    }

    /** The category report (goods/getCateId) answers its listener. */
    @Test
    public void theCategoryReportAnswersItsListener() {
        TestShop.server();
        GoodsgetCateIdRequest request = new GoodsgetCateIdRequest();
        request.setCateId("2");
        // Only checks that TestShop.call yields a non-null result; the body's contents are not
        // examined.
        assertTrue(TestShop.call((RemoteServiceListener<GoodsgetCateIdResponse> l) -> RemoteServiceFactory.getInstance()
                .getCateIdService(RuntimeEnvironment.getApplication()).getCateId(request, l)) != null);
    }
}
