// Stand-in for the native e-mail engine (the outside C++ library behind the JavaCPP bindings of
// cz.obrirel.emailclient.core.jni, which can't be had here). Every engine header the bindings
// include (SEmailKitNative/..., Android/...) includes this one. A plain engine: inboxes, labels,
// messages, contacts and attachments live in memory; repository calls read and change that store
// and fire the events of CEventsNotifier; writes are journaled, call the sync-request callback and
// reach the mail server stand-in (stubs/server) on the next sync, made through the app's own HTTP
// layer (androidnativekit.http.NativeHttpRequest). Sources: stubs/native/src/EmailKitStandIn.cpp.
#pragma once

#include <jni.h>

#include <atomic>
#include <condition_variable>
#include <cstdint>
#include <exception>
#include <functional>
#include <map>
#include <memory>
#include <mutex>
#include <set>
#include <stdexcept>
#include <string>
#include <utility>
#include <vector>

#include "SharedPtrStandIn.h"
#include "StandInJson.h"

// ---------------------------------------------------------------------------------------------
// JNI: native code calls Java objects handed to it ("self" objects of the callback bindings).
namespace StandIn {

JNIEnv* env();
std::string toStd(JNIEnv* e, jstring s);
jstring toJava(JNIEnv* e, const std::string& s);

// A Java object native code calls by method name. Strong (global) or weak reference; with a
// weak one, the Java side keeps the object referenced while it is in use.
class CJavaObject {
public:
    CJavaObject(jobject self, bool weak);
    virtual ~CJavaObject();
    CJavaObject(const CJavaObject&) = delete;
    CJavaObject& operator=(const CJavaObject&) = delete;

    void callVoid(const char* name, const char* sig, ...);
    bool callBool(const char* name, const char* sig, ...);
    std::string callString(const char* name, const char* sig, ...);
    jobject object() const { return ref; }

private:
    jobject ref;
    bool weak;
};

} // namespace StandIn

// ---------------------------------------------------------------------------------------------
// Logging
namespace Utils { namespace Logging {

class CSourceLocation {
public:
    CSourceLocation() : line(0) {}
    CSourceLocation(const std::string& function, const std::string& filename, int line)
        : function(function), filename(filename), line(line) {}
    std::string getFunction() const { return function; }
    std::string getFilename() const { return filename; }
    int getLine() const { return line; }
    std::string toString() const { return function + " (" + filename + ":" + std::to_string(line) + ")"; }
private:
    std::string function, filename;
    int line;
};

class CAndroidLoggingCallbacks : public StandIn::CJavaObject {
public:
    explicit CAndroidLoggingCallbacks(jobject self) : CJavaObject(self, false) {}
    CSourceLocation getSourceLocation() const { return location; }
    std::string getMessage() const { return message; }
    void log(bool error, const CSourceLocation& where, const std::string& text);
private:
    std::mutex lock;
    CSourceLocation location;
    std::string message;
};

class CPlatformLogger {
public:
    void setLoggingCallbacks(CAndroidLoggingCallbacks* callbacks);
    static void console(const CSourceLocation& where, const std::string& text);
    static void error(const CSourceLocation& where, const std::string& text);
};

class CRequestLoggerCallbacks : public StandIn::CJavaObject {
public:
    explicit CRequestLoggerCallbacks(jobject self) : CJavaObject(self, false) {}
};

class CRequestLogger {
public:
    void setLoggerCallbacks(CRequestLoggerCallbacks* callbacks);
    static void logRequest(const std::string& id, const std::string& text);
    static void logResponse(const std::string& id, const std::string& text);
    static void logNativeRequest(const std::string& url, int bytesSent, int bytesReceived, int status);
};

}} // namespace Utils::Logging

#define STANDIN_WHERE(cls) ::Utils::Logging::CSourceLocation(std::string(cls) + "::" + __func__, __FILE__, __LINE__)

// ---------------------------------------------------------------------------------------------
// Events and properties
namespace WrapTools {

namespace Events {

class CEventBase;

// A Java NEventDelegate; native code holds it weakly, and it leaves every event on destruction.
class CAndroidEventDelegate : public StandIn::CJavaObject {
public:
    explicit CAndroidEventDelegate(jobject self) : CJavaObject(self, true) {}
    ~CAndroidEventDelegate();
    void invoke() { callVoid("onEvent", "()V"); }
    std::set<CEventBase*> sources;
};

class CEventBase {
public:
    CEventBase() {}
    CEventBase(const CEventBase&) = delete;
    virtual ~CEventBase();
    void addEventDelegate(CAndroidEventDelegate& d);
    void removeEventDelegate(CAndroidEventDelegate& d);
    void detach(CAndroidEventDelegate* d);
protected:
    void fireDelegates();
    std::vector<CAndroidEventDelegate*> delegates;
};

template<class T>
class TEvent : public CEventBase {
public:
    T getValue() const {
        std::lock_guard<std::recursive_mutex> guard(valueLock);
        return value;
    }
    void fire(const T& v) {
        {
            std::lock_guard<std::recursive_mutex> guard(valueLock);
            value = v;
        }
        fireDelegates();
    }
private:
    mutable std::recursive_mutex valueLock;
    T value;
};

} // namespace Events

namespace Properties {

class CAndroidPropertyDelegate : public StandIn::CJavaObject {
public:
    explicit CAndroidPropertyDelegate(jobject self) : CJavaObject(self, true) {}
    ~CAndroidPropertyDelegate();
    void invoke() { callVoid("onChanged", "()V"); }
    class CPropertyBase* source = nullptr;
};

class CPropertyBase {
public:
    CPropertyBase() {}
    CPropertyBase(const CPropertyBase&) = delete;
    virtual ~CPropertyBase();
    void setOnChangedDelegate(CAndroidPropertyDelegate& d);
    void clearOnChangedDelegate();
    void detach(CAndroidPropertyDelegate* d);
protected:
    void changed();
    CAndroidPropertyDelegate* delegate = nullptr;
};

template<class T>
class TProperty : public CPropertyBase {
public:
    T getValue() const { return value.load(); }
    void setValue(T v) {
        if (value.exchange(v) != v) changed();
    }
private:
    std::atomic<T> value{T()};
};

} // namespace Properties
} // namespace WrapTools

// ---------------------------------------------------------------------------------------------
namespace EmailApp {

class CEngine; // the store and the server exchange, in EmailKitStandIn.cpp

typedef std::pair<std::string, std::string> StringPair;
typedef std::vector<StringPair> StringPairVector;

namespace Utils { namespace FileSystem {
class CPath {
public:
    CPath() {}
    explicit CPath(const std::string& path) : path(path) {}
    std::string str() const { return path; }
private:
    std::string path;
};
}} // namespace Utils::FileSystem

// Exception types, in the order of Java GenericResult.ExceptionType.
enum EExceptionType {
    None, StdException, RuntimeError, LogicError, EmailAppException, NotImplementedException,
    IllegalArgumentException, EmailSizeExceeded, StatusException, FrpcException, NetException,
    TimeoutException, OperationCanceledException, KeyNotFoundException, WrongTypeException,
    SyncErrorException, AuthException, StdExceptionWrapper, Unknown
};

class CResult {
public:
    CResult() : type(None) {}
    CResult(EExceptionType type, const std::string& what)
        : type(type), exception(std::make_shared<std::runtime_error>(what)) {}
    bool isOk() const { return type == None; }
    EExceptionType getExceptionType() const { return type; }
    std::shared_ptr<std::exception> getException() const { return exception; }
private:
    EExceptionType type;
    std::shared_ptr<std::exception> exception;
};

template<class T>
class TResult : public CResult {
public:
    TResult() : present(false), data() {}
    TResult(const T& data) : present(true), data(data) {}
    TResult(const CResult& failure) : CResult(failure), present(false), data() {}
    T getData() const { return data; }
    bool hasData() const { return present; }
private:
    bool present;
    T data;
};

class CAppSetup {
public:
    std::string getAppName() const { return appName; }
    std::string appName;
};

namespace Db {
class CDbSetup {
public:
    std::string getDbName() const { return "email.db"; }
    int getDbVersion() const { return 1; }
};
} // namespace Db

// ---------------------------------------------------------------------------------------------
namespace Account {

class CInbox {
public:
    CInbox() : accountId(0), inboxId(0) {}
    CInbox(const std::string& accountEmail, long long accountId, const std::string& inboxEmail, long long inboxId)
        : accountEmail(accountEmail), inboxEmail(inboxEmail), accountId(accountId), inboxId(inboxId) {}
    int getAccountId() const { return (int) accountId; }
    int getInboxId() const { return (int) inboxId; }
    std::string getAccountEmail() const { return accountEmail; }
    std::string getInboxEmail() const { return inboxEmail; }
    bool isShared() const { return accountId != inboxId; }
    std::string key() const { return std::to_string(accountId) + "/" + std::to_string(inboxId); }
protected:
    std::string accountEmail, inboxEmail;
    long long accountId, inboxId;
};

class CInboxIds {
public:
    CInboxIds(int accountId, int inboxId) : accountId(accountId), inboxId(inboxId) {}
    int getAccountId() const { return accountId; }
    int getInboxId() const { return inboxId; }
private:
    int accountId, inboxId;
};

enum ESendingRight { SendFromSlaveByDefault, SendFromMasterByDefault, SendFromMasterOnly };

class CSharedInbox : public CInbox {
public:
    CSharedInbox() : sendingRight(SendFromSlaveByDefault) {}
    CSharedInbox(const CInbox& inbox, ESendingRight right) : CInbox(inbox), sendingRight(right) {}
    ESendingRight getSendingRight() const { return sendingRight; }
private:
    ESendingRight sendingRight;
};

// The Java NAccountManager: access tokens per user id; the calls block.
class CAndroidAccountManager : public StandIn::CJavaObject {
public:
    explicit CAndroidAccountManager(jobject self) : CJavaObject(self, false) {}
    std::string getAccessToken(long long userId) { return callString("getAccessToken", "(J)Ljava/lang/String;", (jlong) userId); }
    std::string refreshAuthToken(long long userId) { return callString("refreshAuthToken", "(J)Ljava/lang/String;", (jlong) userId); }
};

} // namespace Account

// ---------------------------------------------------------------------------------------------
namespace Data {

class CMessageId {
public:
    CMessageId() : localId(-1), remoteId(-1) {}
    CMessageId(long long localId, long long remoteId) : localId(localId), remoteId(remoteId) {}
    bool isSameMessage(const CMessageId& other) const {
        return (localId >= 0 && localId == other.localId) || (remoteId >= 0 && remoteId == other.remoteId);
    }
    long long getLocalId() const { return localId; }
    long long getRemoteId() const { return remoteId; }
    long long localId, remoteId;
};

class CContact {
public:
    CContact() : personId(-1) {}
    CContact(long long personId, const std::string& name, const std::string& email)
        : personId(personId), name(name), email(email) {}
    long long getPersonId() const { return personId; }
    std::string getEmail() const { return email; }
    std::string getName() const { return name; }
    void setName(const std::string& n) { name = n; }
private:
    long long personId;
    std::string name, email;
};

enum EAttachmentStage { Ready, Uploading, Removing, Error };
enum EAttachmentType { Image, Pdf, Doc, Sheet, Presentation, Video, Sound, Other };

class CAttachment {
public:
    CAttachment() {}
    CAttachment(long long localId, const std::string& contentId, const std::string& disposition, int number,
                const std::string& filename, const std::string& mimeType, long long size, const std::string& hash,
                const std::string& uri, bool downloaded, long long messageLocalId, long long messageRemoteId,
                EAttachmentStage stage, bool zombie)
        : localId(localId), contentId(contentId), disposition(disposition), number(number), filename(filename),
          mimeType(mimeType), size(size), hash(hash), uri(uri), downloaded(downloaded),
          messageLocalId(messageLocalId), messageRemoteId(messageRemoteId), stage(stage), zombie(zombie) {}

    CMessageId getMessageId() const { return CMessageId(messageLocalId, messageRemoteId); }
    long long getLocalId() const { return localId; }
    long long getMessageLocalId() const { return messageLocalId; }
    long long getMessageRemoteId() const { return messageRemoteId; }
    int getNumber() const { return number; }
    std::string getMimeType() const { return mimeType; }
    void setMimeType(const std::string& s) { mimeType = s; }
    std::string getFilename() const { return filename; }
    void setFilename(const std::string& s) { filename = s; }
    std::string getContentId() const { return contentId; }
    std::string getDisposition() const { return disposition; }
    long long getSize() const { return size; }
    void setSize(long long n) { size = n; }
    std::string getHash() const { return hash; }
    std::string getUri() const { return uri; }
    void setUri(const std::string& s) { uri = s; }
    bool isImage() const { return getAttachmentType() == Image; }
    bool isDocument() const { EAttachmentType t = getAttachmentType(); return t == Pdf || t == Doc || t == Sheet || t == Presentation; }
    bool isDownloaded() const { return downloaded; }
    void setDownloaded(bool b) { downloaded = b; }
    bool isZombie() const { return zombie; }
    EAttachmentStage getStage() const { return stage; }
    void setStage(EAttachmentStage s) { stage = s; }
    EAttachmentType getAttachmentType() const;

    long long localId = -1;
    std::string contentId, disposition;
    int number = 0;
    std::string filename, mimeType;
    long long size = 0;
    std::string hash, uri;
    bool downloaded = false;
    long long messageLocalId = -1, messageRemoteId = -1;
    EAttachmentStage stage = Ready;
    bool zombie = false;
    std::string downloadUrl; // self-authenticating URL given by the server
};

class CLabel {
public:
    int getRemoteId() const { return remoteId; }
    std::string getName() const { return name; }
    std::string getType() const { return type; }
    int getUnreadMessageCount() const { return unreadCount; }
    bool isBuiltIn() const { return builtIn; }
    bool isCustomLabel() const { return !builtIn && type != "folder"; }
    bool isFolder() const { return type == "folder"; }
    int getARGBColor() const { return argb; }
    int getTextARGBColor() const { return textArgb; }

    int remoteId = 0;
    std::string name, type;
    int unreadCount = 0;
    bool builtIn = false;
    int argb = 0, textArgb = 0;
};

class CMessage {
public:
    CMessageId getMessageId() const { return id; }
    int getFolderId() const { return folderId; }
    std::vector<int32_t> getLabelIds() const { return labelIds; }
    std::vector<CContact> getFrom() const { return from; }
    void setFrom(std::vector<CContact> v) { from = v; }
    std::vector<CContact> getTo() const { return to; }
    void setTo(std::vector<CContact> v) { to = v; }
    std::vector<CContact> getCc() const { return cc; }
    void setCc(std::vector<CContact> v) { cc = v; }
    std::vector<CContact> getBcc() const { return bcc; }
    void setBcc(std::vector<CContact> v) { bcc = v; }
    std::string getSubject() const { return subject; }
    void setSubject(const std::string& s) { subject = s; }
    std::string getBody() const { return body; }
    void setBody(const std::string& b, bool isRich) { body = b; rich = isRich; }
    bool isRich() const { return rich; }
    std::string getAbstract() const { return abstractText; }
    void setAbstract(const std::string& s) { abstractText = s; }
    bool hasAbstract() const { return !abstractText.empty(); }
    std::vector<SharedPtr<CAttachment>> getAttachments() const { return attachments; }
    void setAttachments(std::vector<SharedPtr<CAttachment>> v) { attachments = v; }
    long long getTimestamp() const { return timestamp; }
    bool isUnread() const { return unread; }
    bool isRead() const { return !unread; }
    bool isMarked() const;
    bool isAnswered() const { return answered; }
    bool isForwarded() const { return forwarded; }
    bool isDraft() const { return draft; }
    bool isDraftSending() const { return draftSending; }
    bool isSpam() const;
    bool isInTrash() const;
    bool isZombie() const { return zombie; }
    bool hasLabel(int label) const;

    CMessageId id;
    int folderId = 0;
    std::vector<int32_t> labelIds;
    std::vector<CContact> from, to, cc, bcc;
    std::string subject, body, abstractText;
    bool rich = false;
    std::vector<SharedPtr<CAttachment>> attachments;
    long long timestamp = 0;
    bool unread = false, answered = false, forwarded = false, draft = false, draftSending = false, zombie = false;
};

typedef SharedPtr<CMessage> MessagePtr;
typedef std::vector<MessagePtr> MessageVector;

class CMessagesLoadResult {
public:
    CMessagesLoadResult() : offline(false) {}
    CMessagesLoadResult(const MessageVector& messages, bool offline) : messages(messages), offline(offline) {}
    MessageVector getMessages() const { return messages; }
    bool isOfflineResult() const { return offline; }
private:
    MessageVector messages;
    bool offline;
};

class CUserAttributes {
public:
    std::string getName() const { return name; }
    std::string name;
};

} // namespace Data

// ---------------------------------------------------------------------------------------------
namespace Events {

class CMessageNotification {
public:
    CMessageNotification() {}
    CMessageNotification(const Account::CInbox& inbox, const Data::MessageVector& messages) : inbox(inbox), messages(messages) {}
    Account::CInbox getInbox() const { return inbox; }
    Data::MessageVector getMessages() const { return messages; }
private:
    Account::CInbox inbox;
    Data::MessageVector messages;
};

class CLabelNotification {
public:
    CLabelNotification() {}
    CLabelNotification(const Account::CInbox& inbox, const std::vector<Data::CLabel>& labels) : inbox(inbox), labels(labels) {}
    Account::CInbox getInbox() const { return inbox; }
    std::vector<Data::CLabel> getLabels() const { return labels; }
private:
    Account::CInbox inbox;
    std::vector<Data::CLabel> labels;
};

class CAttachmentNotification {
public:
    CAttachmentNotification() {}
    CAttachmentNotification(const Account::CInbox& inbox, const SharedPtr<Data::CAttachment>& a) : inbox(inbox), attachment(a) {}
    Account::CInbox getInbox() const { return inbox; }
    SharedPtr<Data::CAttachment> getAttachment() const { return attachment; }
private:
    Account::CInbox inbox;
    SharedPtr<Data::CAttachment> attachment;
};

class CBoxSizeExceededNotification {
public:
    CBoxSizeExceededNotification() : exceeded(false) {}
    CBoxSizeExceededNotification(const Account::CInbox& inbox, bool exceeded) : inbox(inbox), exceeded(exceeded) {}
    Account::CInbox getInbox() const { return inbox; }
    bool isBoxSizeExceeded() const { return exceeded; }
private:
    Account::CInbox inbox;
    bool exceeded;
};

class CUnreadMessageNotification {
public:
    CUnreadMessageNotification() {}
    CUnreadMessageNotification(const Account::CInbox& inbox, const Data::CLabel& label, const Data::MessageVector& messages)
        : inbox(inbox), label(label), messages(messages) {}
    Account::CInbox getInbox() const { return inbox; }
    Data::CLabel getLabel() const { return label; }
    Data::MessageVector getMessages() const { return messages; }
private:
    Account::CInbox inbox;
    Data::CLabel label;
    Data::MessageVector messages;
};

class CSharedInboxNotification {
public:
    CSharedInboxNotification() {}
    explicit CSharedInboxNotification(const std::vector<Account::CSharedInbox>& inboxes) : inboxes(inboxes) {}
    std::vector<Account::CSharedInbox> getSharedInboxes() const { return inboxes; }
private:
    std::vector<Account::CSharedInbox> inboxes;
};

class CEventsNotifier {
public:
    WrapTools::Events::TEvent<CUnreadMessageNotification> OnUnreadMessages;
    WrapTools::Events::TEvent<CUnreadMessageNotification> OnUnreadMessagesUnfiltered;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesInserted;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesChanged;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesDeleted;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesMoved;
    WrapTools::Events::TEvent<CLabelNotification> OnLabelsInserted;
    WrapTools::Events::TEvent<CLabelNotification> OnLabelsChanged;
    WrapTools::Events::TEvent<CLabelNotification> OnLabelsDeleted;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesSendError;
    WrapTools::Events::TEvent<CMessageNotification> OnMessagesSent;
    WrapTools::Events::TEvent<CAttachmentNotification> OnAttachmentChanged;
    WrapTools::Events::TEvent<CAttachmentNotification> OnAttachmentUploadSuccess;
    WrapTools::Events::TEvent<CAttachmentNotification> OnAttachmentUploadError;
    WrapTools::Events::TEvent<CBoxSizeExceededNotification> OnBoxSizeChecked;
    WrapTools::Events::TEvent<CSharedInboxNotification> OnSharedInboxesAdded;
    WrapTools::Events::TEvent<CSharedInboxNotification> OnSharedInboxesDeleted;
    WrapTools::Events::TEvent<CSharedInboxNotification> OnSharedInboxesUpdated;
};

} // namespace Events

// ---------------------------------------------------------------------------------------------
namespace FileSystem {
class CAndroidFileChecker : public StandIn::CJavaObject {
public:
    explicit CAndroidFileChecker(jobject self) : CJavaObject(self, false) {}
    bool fileExists(const std::string& path);
};
} // namespace FileSystem

namespace Sync {

class CSyncResult {
public:
    CSyncResult(int type, const std::string& log) : type(type), log(log) {}
    int getResultType() const { return type; }
    std::string getLog() const { return log; }
private:
    int type;
    std::string log;
};

class CSyncEvent {
public:
    CSyncEvent() : type(0) {}
    explicit CSyncEvent(int type) : type(type) {}
    int getSyncEventType() const { return type; }
private:
    int type;
};

class CAndroidSyncRequestCallback : public StandIn::CJavaObject {
public:
    explicit CAndroidSyncRequestCallback(jobject self) : CJavaObject(self, false) {}
    void request(const Account::CInbox& inbox);
    Account::CInbox account;
private:
    std::mutex lock;
};

class CAndroidSyncErrorLoggerCallback : public StandIn::CJavaObject {
public:
    explicit CAndroidSyncErrorLoggerCallback(jobject self) : CJavaObject(self, false) {}
    void error(const Account::CInbox& inbox, int code, const std::string& log);
    Account::CInbox account;
private:
    std::mutex lock;
};

class CSyncController {
public:
    explicit CSyncController(CEngine& engine) : engine(engine) {}
    CSyncResult sync(Account::CInbox inbox);
    WrapTools::Properties::TProperty<bool> SyncInProgress;
    WrapTools::Events::TEvent<CSyncEvent> OnSyncStateChanged;
private:
    CEngine& engine;
};

} // namespace Sync

namespace Repository {
using namespace Data;
using Account::CInbox;

class CEmailRepository {
public:
    explicit CEmailRepository(CEngine& engine) : engine(engine) {}

    TResult<std::vector<CLabel>> loadFolders(CInbox inbox);
    TResult<CLabel> loadFolder(CInbox inbox, int folderId);
    TResult<CMessagesLoadResult> loadMessages(CInbox inbox, int labelId, long long createdFrom, long long createdTo, int limit, bool updateRemote);
    TResult<MessagePtr> loadMessage(CInbox inbox, CMessageId id);
    TResult<CMessagesLoadResult> searchMessages(CInbox inbox, const std::string& query, int offset, int limit);
    TResult<std::vector<CContact>> searchContactsWithEmail(CInbox inbox, const std::string& prefix);

    CResult setMessageRead(CInbox inbox, MessagePtr m) { return setUnread(inbox, {m}, false); }
    CResult setMessagesRead(CInbox inbox, MessageVector v) { return setUnread(inbox, v, false); }
    CResult setMessageUnread(CInbox inbox, MessagePtr m) { return setUnread(inbox, {m}, true); }
    CResult setMessagesUnread(CInbox inbox, MessageVector v) { return setUnread(inbox, v, true); }
    CResult setMessageMarked(CInbox inbox, MessagePtr m, bool marked);
    CResult setMessagesSpam(CInbox inbox, MessageVector v, bool spam);
    CResult moveMessage(CInbox inbox, MessagePtr m, int folderId) { return moveMessages(inbox, {m}, folderId); }
    CResult moveMessages(CInbox inbox, MessageVector v, int folderId);
    CResult deleteMessage(CInbox inbox, MessagePtr m) { return deleteMessages(inbox, {m}); }
    CResult deleteMessages(CInbox inbox, MessageVector v);
    CResult emptyTrash(CInbox inbox);
    CResult emptySpam(CInbox inbox);
    CResult addMessageLabel(CInbox inbox, MessagePtr m, CLabel label) { return changeLabel(inbox, {m}, label, true); }
    CResult removeMessageLabel(CInbox inbox, MessagePtr m, CLabel label) { return changeLabel(inbox, {m}, label, false); }
    CResult addMessagesLabel(CInbox inbox, MessageVector v, CLabel label) { return changeLabel(inbox, v, label, true); }

    TResult<MessagePtr> createDraft(CInbox inbox, CContact sender, const std::string& signature);
    TResult<MessagePtr> createReply(CInbox inbox, CContact sender, MessagePtr original, bool replyAll, const std::string& signature);
    TResult<MessagePtr> createForward(CInbox inbox, CContact sender, MessagePtr original, const std::string& signature);
    TResult<MessagePtr> saveDraft(CInbox inbox, MessagePtr message);
    CResult sendMessage(CInbox inbox, MessagePtr message);

    TResult<SharedPtr<CAttachment>> addAttachment(CInbox inbox, MessagePtr message, SharedPtr<CAttachment> attachment);
    CResult deleteAttachment(CInbox inbox, MessagePtr message, SharedPtr<CAttachment> attachment);
    TResult<bool> existsAwaitingAttachmentWithUri(const std::string& uri);

    TResult<std::vector<Account::CSharedInbox>> listSharedInboxes(CInbox inbox);
    TResult<CUserAttributes> getUserAttributes(CInbox inbox);

private:
    CResult setUnread(CInbox inbox, const MessageVector& v, bool unread);
    CResult changeLabel(CInbox inbox, const MessageVector& v, const CLabel& label, bool add);
    CEngine& engine;
};

} // namespace Repository

namespace Attachment {
class CAttachmentProvider {
public:
    explicit CAttachmentProvider(CEngine& engine) : engine(engine) {}
    TResult<int> resolveDocumentPageCount(Account::CInbox inbox, SharedPtr<Data::CAttachment> a);
    TResult<std::string> getDocumentPreviewUrl(Account::CInbox inbox, SharedPtr<Data::CAttachment> a, int page, int width, int height);
    TResult<std::string> getAttachmentDownloadUrl(Account::CInbox inbox, SharedPtr<Data::CAttachment> a);
    TResult<std::string> getFullImageUrl(Account::CInbox inbox, SharedPtr<Data::CAttachment> a, int width, int height);
    TResult<std::string> getPreviewImageUrl(Account::CInbox inbox, SharedPtr<Data::CAttachment> a);
private:
    CEngine& engine;
};
} // namespace Attachment

namespace Notification {
class CPushNotificationRegistrationManager {
public:
    explicit CPushNotificationRegistrationManager(CEngine& engine) : engine(engine) {}
    CResult registerPushNotifications(Account::CInboxIds ids, const std::string& instanceId, const std::string& token,
                                      const std::string& providerId, StringPairVector& attributes);
private:
    CEngine& engine;
};
} // namespace Notification

class CEmailApplication {
public:
    CEmailApplication(const char* appName, Utils::FileSystem::CPath dataDir, bool testing);
    ~CEmailApplication();
    void init();
    CAppSetup getAppSetup() const;
    Db::CDbSetup getDbSetup() const { return Db::CDbSetup(); }
    std::shared_ptr<Repository::CEmailRepository> getRepository();
    std::shared_ptr<Attachment::CAttachmentProvider> getAttachmentProvider();
    std::shared_ptr<Events::CEventsNotifier> getEventsNotifier();
    std::shared_ptr<Notification::CPushNotificationRegistrationManager> getPushNotificationRegistrationManager();
    std::shared_ptr<Sync::CSyncController> getSyncController();
    void test(Account::CInbox inbox);
    void setAccountManager(Account::CAndroidAccountManager* manager);
    void setFileChecker(FileSystem::CAndroidFileChecker* checker);
    void setSyncRequestCallback(Sync::CAndroidSyncRequestCallback* callback);
    void setSyncErrorLoggerCallback(Sync::CAndroidSyncErrorLoggerCallback* callback);
private:
    // Everything handed out shares the ownership of the engine.
    std::shared_ptr<CEngine> engine;
};

} // namespace EmailApp

// ---------------------------------------------------------------------------------------------
// HTTP: the native side of androidnativekit.http.NativeHttpRequest.
namespace Http {

class CAndroidHttpRequest {
public:
    struct Response {
        bool ok = false;       // a response arrived (any status)
        int status = 0;
        std::string body;
    };

    CAndroidHttpRequest();
    ~CAndroidHttpRequest();

    // Sends the request through the Java peer and waits for its outcome.
    Response send(int method, const std::string& url, const std::vector<EmailApp::StringPair>& headers,
                  const std::string& body, const std::string& uploadFile = "");

    // Called by the Java peer (NativeHttpRequest natives).
    bool onStatus(int status, const std::string& message);
    bool onDataAvailable(signed char* data, int length);
    bool onRequestDataSent(long long chunk, long long sent, long long total);
    bool onResponseReceived();
    bool onError();

private:
    std::mutex lock;
    std::condition_variable done;
    bool finished = false;
    Response response;
    jobject peer = nullptr;
};

} // namespace Http
