/*
 * Sends each moments operation to a fixed server path through the HttpService found by the stored
 * tag, and delivers the result two ways. A RemoteCallListener callback turns the response text
 * into a typed response and hands it to the caller's RemoteServiceListener. Separately, the String
 * that doGet or doPost returns is, when non-null, parsed with Gson straight into the method's
 * response class and returned. The callbacks take one of three shapes: wrapping a JSON array into
 * a response's list, parsing a JSON object (mostly followed by that class's static filter), or
 * storing the raw text via setBody. Failures go to the listener's failue with code and message
 * unchanged.
 */
package com.quavivik.services.moments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.moments.model.MomentsGetActivityList;
import com.quavivik.services.moments.model.MomentsGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsGetActivityListResponse;
import com.quavivik.services.moments.model.MomentsMomentsDetialResponse;
import com.quavivik.services.moments.model.MomentsMomentsFavoriteRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetList;
import com.quavivik.services.moments.model.MomentsMomentsGetListRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetListResponse;
import com.quavivik.services.moments.model.MomentsMomentsGetRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetResponse;
import com.quavivik.services.moments.model.MomentsMomentsLikeRequest;
import com.quavivik.services.moments.model.MomentsMomentsLikeResponse;
import com.quavivik.services.moments.model.MomentsMomentsPraiseRequest;
import com.quavivik.services.moments.model.MomentsMomentsPraiseResponse;
import com.quavivik.services.moments.model.MomentsMomentsRemoveRequest;
import com.quavivik.services.moments.model.MomentsMomentsRemoveResponse;
import com.quavivik.services.moments.model.MomentsMomentsSubmitRequest;
import com.quavivik.services.moments.model.MomentsMomentsSubmitResponse;
import com.quavivik.services.moments.model.MomentsMomentsUploadPicRequest;
import com.quavivik.services.moments.model.MomentsMomentsUploadPicResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MomentsServiceImpl implements MomentsService
{
    /**
     * Passed unchanged as the first argument of every doGet and doPost call.
     */
    private Context context;
    /**
     * Key for HttpService.get, which each method calls anew on every request instead of keeping
     * the service in a field.
     */
    private String tag;

    /**
     * Stores both values as given; nothing is checked, so a null context or tag only shows up when
     * a request is made.
     */
    public MomentsServiceImpl(Context context, String tag)
    {
        this.context = context;
        this.tag = tag;
    }

    /**
     * GET to moments/getActivityList. The callback expects the response to be a JSON array and
     * builds the response object around it. The returned string, by contrast, is parsed as a whole
     * MomentsGetActivityListResponse object.
     */
    @Override
    public MomentsGetActivityListResponse getActivityList(MomentsGetActivityListRequest request,
            final RemoteServiceListener<MomentsGetActivityListResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doGet(context, "moments/getActivityList", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                Gson gson = new Gson();
                if (response != null)
                {
                    // The empty anonymous subclass keeps the full generic type
                    // List<MomentsGetActivityList> at runtime; a plain class literal cannot
                    // express it because of erasure, and Gson reads the element type from this
                    // token.
                    Type type = new TypeToken<List<MomentsGetActivityList>>()
                    {
                    }.getType();
                    List<MomentsGetActivityList> dataList = gson.fromJson(response, type);
                    MomentsGetActivityListResponse entity = new MomentsGetActivityListResponse();
                    entity.setList(dataList);
                    // The static filter runs on the wrapped entity before the listener sees it, so
                    // the listener gets the normalised object.
                    MomentsGetActivityListResponse.filter(entity);
                    listener.ok(entity);
                }
                else
                {
                    // A null response text is reported as success with a null entity rather than
                    // as a failure, so ok implementations must accept null.
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int code, String msg)
            {
                // The HTTP layer's code and message are forwarded without mapping or retry.
                listener.failue(code, msg);
            }
        });

        // Stays null when doGet returns no body, so callers that ignore the listener must handle a
        // null result.
        MomentsGetActivityListResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsGetActivityListResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/like. The callback does no parsing: the raw text is kept as the
     * entity's body, so the listener always receives a non-null entity, even when the text itself
     * is null.
     */
    @Override
    public MomentsMomentsLikeResponse like(MomentsMomentsLikeRequest request, final RemoteServiceListener<MomentsMomentsLikeResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/like", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                MomentsMomentsLikeResponse entity = new MomentsMomentsLikeResponse();
                entity.setBody(response);
                listener.ok(entity);
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsLikeResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsLikeResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/remove, with the same raw-body handling as like: the entity only
     * carries the response text through setBody.
     */
    @Override
    public MomentsMomentsRemoveResponse remove(MomentsMomentsRemoveRequest request,
            final RemoteServiceListener<MomentsMomentsRemoveResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/remove", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                MomentsMomentsRemoveResponse entity = new MomentsMomentsRemoveResponse();
                entity.setBody(response);
                listener.ok(entity);
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsRemoveResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsRemoveResponse.class);
        }
        return data;
    }

    /**
     * GET to moments/moments/get. The callback parses a single JSON object, not a list, then
     * applies the response's filter before delivering it.
     */
    @Override
    public MomentsMomentsGetResponse get(MomentsMomentsGetRequest request, final RemoteServiceListener<MomentsMomentsGetResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doGet(context, "moments/moments/get", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                Gson gson = new Gson();
                if (response != null)
                {
                    MomentsMomentsGetResponse entity = gson.fromJson(response, MomentsMomentsGetResponse.class);
                    MomentsMomentsGetResponse.filter(entity);
                    listener.ok(entity);
                }
                else
                {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsGetResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsGetResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/submit; the listener gets an entity whose body is the unparsed
     * response text, as in like and remove.
     */
    @Override
    public MomentsMomentsSubmitResponse submit(MomentsMomentsSubmitRequest request,
            final RemoteServiceListener<MomentsMomentsSubmitResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/submit", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                MomentsMomentsSubmitResponse entity = new MomentsMomentsSubmitResponse();
                entity.setBody(response);
                listener.ok(entity);
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsSubmitResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsSubmitResponse.class);
        }
        return data;
    }

    /**
     * GET to moments/moments/getList. It follows the same path as getActivityList: the array is
     * parsed with a TypeToken into MomentsMomentsGetList items, wrapped with setList, filtered,
     * then delivered.
     */
    @Override
    public MomentsMomentsGetListResponse getList(MomentsMomentsGetListRequest request,
            final RemoteServiceListener<MomentsMomentsGetListResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doGet(context, "moments/moments/getList", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                Gson gson = new Gson();
                if (response != null)
                {
                    Type type = new TypeToken<List<MomentsMomentsGetList>>()
                    {
                    }.getType();
                    List<MomentsMomentsGetList> dataList = gson.fromJson(response, type);
                    MomentsMomentsGetListResponse entity = new MomentsMomentsGetListResponse();
                    entity.setList(dataList);
                    MomentsMomentsGetListResponse.filter(entity);
                    listener.ok(entity);
                }
                else
                {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsGetListResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsGetListResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/uploadPic. The response is read as one JSON object and filtered; a
     * null text yields ok(null).
     */
    @Override
    public MomentsMomentsUploadPicResponse uploadPic(MomentsMomentsUploadPicRequest request,
            final RemoteServiceListener<MomentsMomentsUploadPicResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/uploadPic", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                Gson gson = new Gson();
                if (response != null)
                {
                    MomentsMomentsUploadPicResponse entity = gson.fromJson(response, MomentsMomentsUploadPicResponse.class);
                    MomentsMomentsUploadPicResponse.filter(entity);
                    listener.ok(entity);
                }
                else
                {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsUploadPicResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsUploadPicResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/praise, delivering the raw text inside a
     * MomentsMomentsPraiseResponse through setBody.
     */
    @Override
    public MomentsMomentsPraiseResponse praise(MomentsMomentsPraiseRequest request, final RemoteServiceListener<MomentsMomentsPraiseResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/praise", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                MomentsMomentsPraiseResponse entity = new MomentsMomentsPraiseResponse();
                entity.setBody(response);
                listener.ok(entity);
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsPraiseResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsPraiseResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/favorite. It takes a favorite request but returns and delivers
     * MomentsMomentsPraiseResponse, filled with the raw text exactly as praise does.
     */
    @Override
    public MomentsMomentsPraiseResponse favorite(MomentsMomentsFavoriteRequest request,
            final RemoteServiceListener<MomentsMomentsPraiseResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/favorite", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                MomentsMomentsPraiseResponse entity = new MomentsMomentsPraiseResponse();
                entity.setBody(response);
                listener.ok(entity);
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsPraiseResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsPraiseResponse.class);
        }
        return data;
    }

    /**
     * POST to moments/moments/articleDetail, taking a MomentsMomentsPraiseRequest. Unlike get and
     * uploadPic, no filter runs after parsing, so null fields in the parsed detail reach the
     * listener unchanged.
     */
    @Override
    public MomentsMomentsDetialResponse getArticleDetail(MomentsMomentsPraiseRequest request,
            final RemoteServiceListener<MomentsMomentsDetialResponse> listener)
    {
        HttpService service = HttpService.get(tag);
        String body = service.doPost(context, "moments/moments/articleDetail", request, new RemoteCallListener()
        {
            @Override
            public void ok(String response)
            {
                // The raw text, prefixed with body=, goes to RbLog.i before the null check, so a
                // null response is logged as body=null.
                RbLog.i("body=" + response);
                Gson gson = new Gson();
                if (response != null)
                {
                    MomentsMomentsDetialResponse entity = gson.fromJson(response, MomentsMomentsDetialResponse.class);
                    listener.ok(entity);
                }
                else
                {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int code, String msg)
            {
                listener.failue(code, msg);
            }
        });

        MomentsMomentsDetialResponse data = null;
        if (body != null)
        {
            Gson gson = new Gson();
            data = gson.fromJson(body, MomentsMomentsDetialResponse.class);
        }
        return data;
    }

}
