/*
 * Parses a JSON response into a bean whose type is read by reflection from the listener's generic
 * interface. The listener is kept here rather than in the superclass, and the three deliver
 * methods send results and failures to it. A missing type, a parse error or a null model each
 * becomes an HttpError that keeps the status and the body text.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.HttpRequest;
import com.miralix.baselibs.oknetwork.HttpResponse;
import com.miralix.baselibs.oknetwork.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request whose JSON body is parsed into a bean. The bean type is the type argument of the
 * listener's ModelRequestListener<T> (callers pass an anonymous ModelRequestListener<Bean>), so no
 * class is passed in. Without a method it is a GET.
 */
public class BaseModelRequest extends HttpRequest {

    /**
     * The only listener of this request; the superclass gets null, so every delivery goes through
     * the overrides below.
     */
    private final ModelRequestListener listener;

    public BaseModelRequest(String url, ModelRequestListener listener) {
        this(0, url, listener);
    }

    public BaseModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url, null);
        this.listener = listener;
    }

    /**
     * The T of the first ModelRequestListener<T> that the listener's class or a superclass
     * implements with a concrete type; null when there is none.
     */
    static Type modelType(Object listener) {
        // Walks the class and its superclasses, looking only at interfaces each class declares
        // directly. For new ModelRequestListener<UserBean>() {} the anonymous class declares
        // ModelRequestListener<UserBean>, so the result is UserBean.class.
        for (Class<?> c = listener == null ? null : listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == ModelRequestListener.class) {
                    Type model = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A type variable or wildcard is skipped because Gson cannot build an object
                    // from it; a List<UserBean> argument is a ParameterizedType and is accepted.
                    if (model instanceof Class || model instanceof ParameterizedType) {
                        return model;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected Object parseResponse(HttpResponse response) throws Exception {
        // The body is read before the type check so that every error below can carry it.
        String body = response.getBodyString();
        Type type = modelType(listener);
        if (type == null) {
            // Thrown as HttpError so HttpTask passes it to onFailure unchanged.
            throw new HttpError("no model type on the listener", response.getStatusCode(), body);
        }
        Object model;
        try {
            // Gson's runtime parse errors are wrapped so the listener still gets the status and
            // the raw text.
            model = GsonUtils.fromJson(body, type);
        } catch (RuntimeException e) {
            throw new HttpError(e, response.getStatusCode(), body);
        }
        // A null model fails instead of reaching onResponse.
        if (model == null) {
            throw new HttpError("empty body", response.getStatusCode(), body);
        }
        return model;
    }

    @Override
    protected void deliverAsyncResponse(Object result) {
        if (listener != null) {
            // Called on the network worker thread, before the main-thread onResponse.
            listener.onAsyncResponse(result);
        }
    }

    @Override
    protected void deliverResponse(Object result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    protected void deliverFailure(HttpError error) {
        if (listener != null) {
            // The final argument is always null here.
            listener.onFailure(error, error.getStatusCode(), error.getResponseString(), null);
        }
    }
}
