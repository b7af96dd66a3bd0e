package cz.obrirel.androidnativekit.http;

import cz.obrirel.androidnativekit.NativeCallbackClass;
import cz.obrirel.androidnativekit.http.factory.HttpRequestInstanceFactory;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * The Java peer of one HTTP request of the native engine. Native code creates it through the
 * private constructor and calls the IHttpRequest methods, which go to a request made by the
 * instance factory; that request reports to this object, whose callbacks go back to native code.
 * The native request owns this peer: it holds a global reference to it until it is done.
 */
@NativeCallbackClass
@Name("Http::CAndroidHttpRequest")
@Platform(include = "Android/Http/CAndroidHttpRequest.h", library = "nativeapp_jni")
public class NativeHttpRequest extends Pointer implements IHttpRequest, IHttpRequestCallbacks {
    private static volatile HttpRequestInstanceFactory sInstanceFactory;

    private final IHttpRequest mRequest;

    /**
     * Every request made after this call is made by the factory.
     */
    public static void setInstanceFactory(HttpRequestInstanceFactory factory) {
        sInstanceFactory = factory;
    }

    /**
     * Called from native code with the address of its request object.
     */
    private NativeHttpRequest(long nativeRequest) {
        address = nativeRequest;
        HttpRequestInstanceFactory factory = sInstanceFactory;
        if (factory == null) {
            throw new IllegalStateException("NativeHttpRequest: no instance factory set");
        }
        mRequest = factory.createInstance(this);
    }

    @Override
    public void abort(int reserved) {
        mRequest.abort(reserved);
    }

    @Override
    public String getResponseHeader(String name) {
        return mRequest.getResponseHeader(name);
    }

    @Override
    public boolean isBusy() {
        return mRequest.isBusy();
    }

    @Override
    public boolean isTimeout() {
        return mRequest.isTimeout();
    }

    @Override
    public void open(int method, String url) {
        mRequest.open(method, url);
    }

    @Override
    public void sendAsync(byte[] data) {
        mRequest.sendAsync(data);
    }

    @Override
    public void sendAsync(String fileUri) {
        mRequest.sendAsync(fileUri);
    }

    @Override
    public void setFollowRedirects(boolean follow) {
        mRequest.setFollowRedirects(follow);
    }

    @Override
    public void setRequestHeader(String name, String value) {
        mRequest.setRequestHeader(name, value);
    }

    @Override
    public void setTimeout(long timeout) {
        mRequest.setTimeout(timeout);
    }

    @Override
    public native boolean onDataAvailable(byte[] data, int length);

    @Override
    public native boolean onError();

    @Override
    public native boolean onRequestDataSent(long chunk, long sent, long total);

    @Override
    public native boolean onResponseReceived();

    @Override
    public native boolean onStatus(int status, @StdString String message);
}
