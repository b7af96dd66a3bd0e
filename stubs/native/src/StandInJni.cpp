// Stand-in support for the native engine stand-in (see ../include/EmailKitStandIn.h): calls from
// native code into the Java objects handed to it, the logging and event/property plumbing of the
// engine, and the native side of the app's HTTP peer (androidnativekit.http.NativeHttpRequest).
#include "../include/EmailKitStandIn.h"

#include <chrono>
#include <cstdarg>

namespace StandIn {

JNIEnv* env() {
    JavaVM* vm = nullptr;
    jsize count = 0;
    if (JNI_GetCreatedJavaVMs(&vm, 1, &count) != JNI_OK || count == 0) return nullptr;
    JNIEnv* e = nullptr;
    if (vm->GetEnv((void**) &e, JNI_VERSION_1_6) == JNI_EDETACHED) {
        vm->AttachCurrentThreadAsDaemon((void**) &e, nullptr);
    }
    return e;
}

std::string toStd(JNIEnv* e, jstring s) {
    if (s == nullptr) return "";
    const char* chars = e->GetStringUTFChars(s, nullptr);
    std::string out(chars ? chars : "");
    if (chars) e->ReleaseStringUTFChars(s, chars);
    return out;
}

jstring toJava(JNIEnv* e, const std::string& s) {
    return e->NewStringUTF(s.c_str());
}

// A Java exception thrown by a callback is reported and cleared here, so native code goes on.
static bool clearException(JNIEnv* e) {
    if (!e->ExceptionCheck()) return false;
    e->ExceptionDescribe();
    e->ExceptionClear();
    return true;
}

CJavaObject::CJavaObject(jobject self, bool weak) : weak(weak) {
    JNIEnv* e = env();
    ref = weak ? e->NewWeakGlobalRef(self) : e->NewGlobalRef(self);
}

CJavaObject::~CJavaObject() {
    JNIEnv* e = env();
    if (e == nullptr || ref == nullptr) return;
    if (weak) e->DeleteWeakGlobalRef(ref); else e->DeleteGlobalRef(ref);
}

// Resolves the method on a local reference to the object; null once a weak object is gone.
struct CCall {
    JNIEnv* e;
    jobject obj;
    jmethodID method = nullptr;
    CCall(jobject ref, const char* name, const char* sig) : e(env()), obj(e->NewLocalRef(ref)) {
        if (obj == nullptr) return;
        jclass cls = e->GetObjectClass(obj);
        method = e->GetMethodID(cls, name, sig);
        e->DeleteLocalRef(cls);
        if (clearException(e)) method = nullptr;
    }
    ~CCall() { if (obj) e->DeleteLocalRef(obj); }
};

void CJavaObject::callVoid(const char* name, const char* sig, ...) {
    CCall call(ref, name, sig);
    if (!call.method) return;
    va_list args;
    va_start(args, sig);
    call.e->CallVoidMethodV(call.obj, call.method, args);
    va_end(args);
    clearException(call.e);
}

bool CJavaObject::callBool(const char* name, const char* sig, ...) {
    CCall call(ref, name, sig);
    if (!call.method) return false;
    va_list args;
    va_start(args, sig);
    jboolean result = call.e->CallBooleanMethodV(call.obj, call.method, args);
    va_end(args);
    return !clearException(call.e) && result;
}

std::string CJavaObject::callString(const char* name, const char* sig, ...) {
    CCall call(ref, name, sig);
    if (!call.method) return "";
    va_list args;
    va_start(args, sig);
    jstring result = (jstring) call.e->CallObjectMethodV(call.obj, call.method, args);
    va_end(args);
    if (clearException(call.e)) return "";
    std::string out = toStd(call.e, result);
    if (result) call.e->DeleteLocalRef(result);
    return out;
}

} // namespace StandIn

// ---------------------------------------------------------------------------------------------
namespace Utils { namespace Logging {

static std::mutex loggerLock;
static CAndroidLoggingCallbacks* loggingCallbacks = nullptr;
static CRequestLoggerCallbacks* requestCallbacks = nullptr;

void CAndroidLoggingCallbacks::log(bool isError, const CSourceLocation& where, const std::string& text) {
    std::lock_guard<std::mutex> guard(lock);
    location = where;
    message = text;
    callVoid(isError ? "onLogAppError" : "onLogAppConsole", "()V");
}

void CPlatformLogger::setLoggingCallbacks(CAndroidLoggingCallbacks* callbacks) {
    std::lock_guard<std::mutex> guard(loggerLock);
    loggingCallbacks = callbacks;
}

void CPlatformLogger::console(const CSourceLocation& where, const std::string& text) {
    CAndroidLoggingCallbacks* callbacks;
    { std::lock_guard<std::mutex> guard(loggerLock); callbacks = loggingCallbacks; }
    if (callbacks) callbacks->log(false, where, text);
}

void CPlatformLogger::error(const CSourceLocation& where, const std::string& text) {
    CAndroidLoggingCallbacks* callbacks;
    { std::lock_guard<std::mutex> guard(loggerLock); callbacks = loggingCallbacks; }
    if (callbacks) callbacks->log(true, where, text);
}

void CRequestLogger::setLoggerCallbacks(CRequestLoggerCallbacks* callbacks) {
    std::lock_guard<std::mutex> guard(loggerLock);
    requestCallbacks = callbacks;
}

static CRequestLoggerCallbacks* currentRequestCallbacks() {
    std::lock_guard<std::mutex> guard(loggerLock);
    return requestCallbacks;
}

void CRequestLogger::logRequest(const std::string& id, const std::string& text) {
    if (auto* c = currentRequestCallbacks()) {
        JNIEnv* e = StandIn::env();
        jstring a = StandIn::toJava(e, id), b = StandIn::toJava(e, text);
        c->callVoid("logRequest", "(Ljava/lang/String;Ljava/lang/String;)V", a, b);
        e->DeleteLocalRef(a);
        e->DeleteLocalRef(b);
    }
}

void CRequestLogger::logResponse(const std::string& id, const std::string& text) {
    if (auto* c = currentRequestCallbacks()) {
        JNIEnv* e = StandIn::env();
        jstring a = StandIn::toJava(e, id), b = StandIn::toJava(e, text);
        c->callVoid("logResponse", "(Ljava/lang/String;Ljava/lang/String;)V", a, b);
        e->DeleteLocalRef(a);
        e->DeleteLocalRef(b);
    }
}

void CRequestLogger::logNativeRequest(const std::string& url, int bytesSent, int bytesReceived, int status) {
    if (auto* c = currentRequestCallbacks()) {
        JNIEnv* e = StandIn::env();
        jstring a = StandIn::toJava(e, url);
        c->callVoid("logNativeRequest", "(Ljava/lang/String;III)V", a, (jint) bytesSent, (jint) bytesReceived, (jint) status);
        e->DeleteLocalRef(a);
    }
}

}} // namespace Utils::Logging

// ---------------------------------------------------------------------------------------------
namespace WrapTools {

// One lock for all delegate lists: delegates run outside it, on a copy of the list.
static std::recursive_mutex delegateLock;

namespace Events {

CAndroidEventDelegate::~CAndroidEventDelegate() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    for (CEventBase* source : std::set<CEventBase*>(sources)) source->detach(this);
}

CEventBase::~CEventBase() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    for (CAndroidEventDelegate* d : delegates) d->sources.erase(this);
}

void CEventBase::addEventDelegate(CAndroidEventDelegate& d) {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    delegates.push_back(&d);
    d.sources.insert(this);
}

void CEventBase::removeEventDelegate(CAndroidEventDelegate& d) {
    detach(&d);
}

void CEventBase::detach(CAndroidEventDelegate* d) {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    for (auto it = delegates.begin(); it != delegates.end(); ++it) {
        if (*it == d) { delegates.erase(it); break; }
    }
    bool stillHere = false;
    for (auto* other : delegates) stillHere |= other == d;
    if (!stillHere) d->sources.erase(this);
}

void CEventBase::fireDelegates() {
    std::vector<CAndroidEventDelegate*> copy;
    { std::lock_guard<std::recursive_mutex> guard(delegateLock); copy = delegates; }
    for (CAndroidEventDelegate* d : copy) {
        bool present;
        { std::lock_guard<std::recursive_mutex> guard(delegateLock); present = d->sources.count(this) > 0; }
        if (present) d->invoke();
    }
}

} // namespace Events

namespace Properties {

CAndroidPropertyDelegate::~CAndroidPropertyDelegate() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (source) source->detach(this);
}

CPropertyBase::~CPropertyBase() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (delegate) delegate->source = nullptr;
}

void CPropertyBase::setOnChangedDelegate(CAndroidPropertyDelegate& d) {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (delegate) delegate->source = nullptr;
    delegate = &d;
    d.source = this;
}

void CPropertyBase::clearOnChangedDelegate() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (delegate) delegate->source = nullptr;
    delegate = nullptr;
}

void CPropertyBase::detach(CAndroidPropertyDelegate* d) {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (delegate == d) delegate = nullptr;
    d->source = nullptr;
}

void CPropertyBase::changed() {
    std::lock_guard<std::recursive_mutex> guard(delegateLock);
    if (delegate) delegate->invoke();
}

} // namespace Properties
} // namespace WrapTools

// ---------------------------------------------------------------------------------------------
namespace EmailApp {

bool FileSystem::CAndroidFileChecker::fileExists(const std::string& path) {
    JNIEnv* e = StandIn::env();
    jstring p = StandIn::toJava(e, path);
    bool exists = callBool("fileExists", "(Ljava/lang/String;)Z", p);
    e->DeleteLocalRef(p);
    return exists;
}

void Sync::CAndroidSyncRequestCallback::request(const Account::CInbox& inbox) {
    std::lock_guard<std::mutex> guard(lock);
    account = inbox;
    callVoid("onSyncRequested", "()V");
}

void Sync::CAndroidSyncErrorLoggerCallback::error(const Account::CInbox& inbox, int code, const std::string& log) {
    std::lock_guard<std::mutex> guard(lock);
    account = inbox;
    JNIEnv* e = StandIn::env();
    jstring text = StandIn::toJava(e, log);
    callVoid("onError", "(ILjava/lang/String;)V", (jint) code, text);
    e->DeleteLocalRef(text);
}

} // namespace EmailApp

// ---------------------------------------------------------------------------------------------
namespace Http {

static const int REQUEST_TIMEOUT_SECONDS = 60;

CAndroidHttpRequest::CAndroidHttpRequest() {}

CAndroidHttpRequest::~CAndroidHttpRequest() {}

CAndroidHttpRequest::Response CAndroidHttpRequest::send(int method, const std::string& url,
        const std::vector<EmailApp::StringPair>& headers, const std::string& body, const std::string& uploadFile) {
    JNIEnv* e = StandIn::env();
    jclass cls = e->FindClass("cz/obrirel/androidnativekit/http/NativeHttpRequest");
    if (StandIn::clearException(e) || cls == nullptr) return response;
    jmethodID ctor = e->GetMethodID(cls, "<init>", "(J)V");
    jobject local = e->NewObject(cls, ctor, (jlong) (intptr_t) this);
    if (StandIn::clearException(e) || local == nullptr) {
        e->DeleteLocalRef(cls);
        return response;
    }
    peer = e->NewGlobalRef(local);
    e->DeleteLocalRef(local);

    jstring jurl = StandIn::toJava(e, url);
    e->CallVoidMethod(peer, e->GetMethodID(cls, "open", "(ILjava/lang/String;)V"), (jint) method, jurl);
    e->DeleteLocalRef(jurl);
    jmethodID setHeader = e->GetMethodID(cls, "setRequestHeader", "(Ljava/lang/String;Ljava/lang/String;)V");
    for (auto& h : headers) {
        jstring n = StandIn::toJava(e, h.first), v = StandIn::toJava(e, h.second);
        e->CallVoidMethod(peer, setHeader, n, v);
        e->DeleteLocalRef(n);
        e->DeleteLocalRef(v);
    }
    bool failed = StandIn::clearException(e);
    if (!failed) {
        if (!uploadFile.empty()) {
            jstring file = StandIn::toJava(e, uploadFile);
            e->CallVoidMethod(peer, e->GetMethodID(cls, "sendAsync", "(Ljava/lang/String;)V"), file);
            e->DeleteLocalRef(file);
        } else {
            jbyteArray data = e->NewByteArray((jsize) body.size());
            e->SetByteArrayRegion(data, 0, (jsize) body.size(), (const jbyte*) body.data());
            e->CallVoidMethod(peer, e->GetMethodID(cls, "sendAsync", "([B)V"), data);
            e->DeleteLocalRef(data);
        }
        failed = StandIn::clearException(e);
    }
    if (!failed) {
        std::unique_lock<std::mutex> guard(lock);
        if (!done.wait_for(guard, std::chrono::seconds(REQUEST_TIMEOUT_SECONDS), [this] { return finished; })) {
            guard.unlock();
            // abort() reports onError at once.
            e->CallVoidMethod(peer, e->GetMethodID(cls, "abort", "(I)V"), (jint) 0);
            StandIn::clearException(e);
        }
    }
    // The peer can no longer reach this object.
    e->SetLongField(peer, e->GetFieldID(cls, "address", "J"), (jlong) 0);
    e->DeleteGlobalRef(peer);
    e->DeleteLocalRef(cls);
    peer = nullptr;
    std::lock_guard<std::mutex> guard(lock);
    return response;
}

bool CAndroidHttpRequest::onStatus(int status, const std::string&) {
    std::lock_guard<std::mutex> guard(lock);
    response.status = status;
    return true;
}

bool CAndroidHttpRequest::onDataAvailable(signed char* data, int length) {
    std::lock_guard<std::mutex> guard(lock);
    response.body.append((const char*) data, (size_t) length);
    return true;
}

bool CAndroidHttpRequest::onRequestDataSent(long long, long long, long long) {
    return true;
}

bool CAndroidHttpRequest::onResponseReceived() {
    std::lock_guard<std::mutex> guard(lock);
    response.ok = true;
    finished = true;
    done.notify_all();
    return true;
}

bool CAndroidHttpRequest::onError() {
    std::lock_guard<std::mutex> guard(lock);
    response.ok = false;
    finished = true;
    done.notify_all();
    return true;
}

} // namespace Http
