// Stand-in for the native e-mail engine (see ../include/EmailKitStandIn.h): the in-memory store,
// the repository, sync with the mail server stand-in (JSON over the app's HTTP layer), the
// attachment provider and push-token registration.
#include "../include/EmailKitStandIn.h"

#include <algorithm>
#include <chrono>
#include <sstream>

using StandIn::Json;

namespace EmailApp {

using namespace Data;
using Account::CInbox;
using Account::CSharedInbox;

// Fixed folder and label ids.
enum {
    INBOX = 258, SENT = 262, DRAFTS = 266, ARCHIVE = 270, MARKED = 274, SPAM = 282, TRASH = 286
};

static const long long MESSAGE_SIZE_LIMIT = 25LL * 1024 * 1024;

static long long nowMillis() {
    return std::chrono::duration_cast<std::chrono::milliseconds>(
        std::chrono::system_clock::now().time_since_epoch()).count();
}

static std::string lower(std::string s) {
    std::transform(s.begin(), s.end(), s.begin(), [](unsigned char c) { return (char) std::tolower(c); });
    return s;
}

static bool startsWith(const std::string& s, const std::string& prefix) {
    return s.compare(0, prefix.size(), prefix) == 0;
}

// ---------------------------------------------------------------------------------------------
// Data helpers

EAttachmentType CAttachment::getAttachmentType() const {
    std::string m = lower(mimeType);
    if (startsWith(m, "image/")) return Image;
    if (m == "application/pdf") return Pdf;
    if (startsWith(m, "video/")) return Video;
    if (startsWith(m, "audio/")) return Sound;
    if (m.find("spreadsheet") != std::string::npos || m.find("excel") != std::string::npos) return Sheet;
    if (m.find("presentation") != std::string::npos || m.find("powerpoint") != std::string::npos) return Presentation;
    if (m.find("word") != std::string::npos || m.find("opendocument.text") != std::string::npos || startsWith(m, "text/")) return Doc;
    return Other;
}

bool CMessage::hasLabel(int label) const {
    return std::find(labelIds.begin(), labelIds.end(), label) != labelIds.end();
}
bool CMessage::isMarked() const { return hasLabel(MARKED); }
bool CMessage::isSpam() const { return folderId == SPAM; }
bool CMessage::isInTrash() const { return folderId == TRASH; }

static Json contactsToJson(const std::vector<CContact>& contacts) {
    Json a = Json::array();
    for (auto& c : contacts) {
        Json o = Json::object();
        o.set("name", c.getName());
        o.set("email", c.getEmail());
        a.push(o);
    }
    return a;
}

static std::vector<CContact> contactsFromJson(const Json& a) {
    std::vector<CContact> out;
    for (size_t i = 0; i < a.size(); i++) {
        out.emplace_back(a[i]["id"].isNull() ? -1 : a[i]["id"].asLong(), a[i]["name"].asString(), a[i]["email"].asString());
    }
    return out;
}

static Json messageToJson(const CMessage& m) {
    Json o = Json::object();
    o.set("id", m.id.remoteId);
    o.set("folder", m.folderId);
    Json labels = Json::array();
    for (int l : m.labelIds) labels.push(l);
    o.set("labels", labels);
    o.set("from", contactsToJson(m.from));
    o.set("to", contactsToJson(m.to));
    o.set("cc", contactsToJson(m.cc));
    o.set("bcc", contactsToJson(m.bcc));
    o.set("subject", m.subject);
    o.set("body", m.body);
    o.set("rich", m.rich);
    o.set("abstract", m.abstractText);
    o.set("timestamp", m.timestamp);
    o.set("unread", m.unread);
    o.set("answered", m.answered);
    o.set("forwarded", m.forwarded);
    o.set("draft", m.draft);
    Json atts = Json::array();
    for (auto& a : m.attachments) {
        if (a->stage == Removing) continue;
        Json j = Json::object();
        j.set("number", a->number);
        j.set("filename", a->filename);
        j.set("mimeType", a->mimeType);
        j.set("size", a->size);
        j.set("hash", a->hash);
        j.set("contentId", a->contentId);
        j.set("disposition", a->disposition);
        atts.push(j);
    }
    o.set("attachments", atts);
    return o;
}

// Fills m from the server's JSON; the local ids stay.
static void messageFromJson(CMessage& m, const Json& o) {
    m.id.remoteId = o["id"].asLong();
    m.folderId = o["folder"].asInt();
    m.labelIds.clear();
    for (size_t i = 0; i < o["labels"].size(); i++) m.labelIds.push_back(o["labels"][i].asInt());
    m.from = contactsFromJson(o["from"]);
    m.to = contactsFromJson(o["to"]);
    m.cc = contactsFromJson(o["cc"]);
    m.bcc = contactsFromJson(o["bcc"]);
    m.subject = o["subject"].asString();
    m.body = o["body"].asString();
    m.rich = o["rich"].asBool();
    m.abstractText = o["abstract"].asString();
    if (m.abstractText.empty()) m.abstractText = m.body.substr(0, 100);
    m.timestamp = o["timestamp"].asLong();
    m.unread = o["unread"].asBool();
    m.answered = o["answered"].asBool();
    m.forwarded = o["forwarded"].asBool();
    m.draft = o["draft"].asBool() || m.folderId == DRAFTS;
    m.draftSending = false;
    std::map<int, long long> localIds; // an attachment the store knows keeps its local id too
    for (auto& a : m.attachments) localIds[a->number] = a->localId;
    m.attachments.clear();
    const Json& atts = o["attachments"];
    for (size_t i = 0; i < atts.size(); i++) {
        const Json& a = atts[i];
        SharedPtr<CAttachment> att(std::make_shared<CAttachment>());
        att->number = a["number"].asInt();
        att->localId = localIds.count(att->number) ? localIds[att->number] : m.id.localId * 1000 + att->number;
        att->filename = a["filename"].asString();
        att->mimeType = a["mimeType"].asString();
        att->size = a["size"].asLong();
        att->hash = a["hash"].asString();
        att->contentId = a["contentId"].asString();
        att->disposition = a["disposition"].asString();
        att->downloadUrl = a["url"].asString();
        att->messageLocalId = m.id.localId;
        att->messageRemoteId = m.id.remoteId;
        att->stage = Ready;
        m.attachments.push_back(att);
    }
}

static CLabel labelFromJson(const Json& o) {
    CLabel l;
    l.remoteId = o["id"].asInt();
    l.name = o["name"].asString();
    l.type = o["type"].asString();
    l.builtIn = o["builtIn"].asBool();
    l.argb = (int) o["color"].asLong();
    l.textArgb = (int) o["textColor"].asLong();
    return l;
}

static bool sameLabel(const CLabel& a, const CLabel& b) {
    return a.name == b.name && a.type == b.type && a.builtIn == b.builtIn && a.argb == b.argb && a.textArgb == b.textArgb;
}

static MessagePtr copyOf(const MessagePtr& m) {
    return MessagePtr(std::make_shared<CMessage>(*m));
}

// ---------------------------------------------------------------------------------------------
// The engine: the store of every inbox, the journal of local changes, the server exchange.

struct CMailbox {
    CInbox inbox;
    std::map<int, CLabel> labels;
    std::map<long long, MessagePtr> messages; // by local id
    std::vector<CContact> contacts;
    std::vector<CSharedInbox> shared;
    CUserAttributes attributes;
    bool hasAttributes = false;
    std::vector<Json> journal; // local changes not yet on the server
    std::map<int, int> unreadTold; // each label's unread count as last told to the app
};

class CAuthFailure : public std::runtime_error {
public:
    CAuthFailure() : std::runtime_error("Authorization failed") {}
};

class CRequestFailure : public std::runtime_error {
public:
    CRequestFailure(EExceptionType type, const std::string& what) : std::runtime_error(what), type(type) {}
    EExceptionType type;
};

class CEngine {
public:
    explicit CEngine(const std::string& baseUrl)
        : baseUrl(baseUrl), repository(*this), attachmentProvider(*this), pushManager(*this), syncController(*this) {}

    std::string baseUrl;
    Events::CEventsNotifier notifier;
    std::recursive_mutex storeLock;
    std::recursive_mutex syncLock; // one exchange with the server at a time
    std::map<std::string, CMailbox> boxes;
    std::map<long long, std::string> tokens; // by account id
    long long nextLocalId = 1;

    Account::CAndroidAccountManager* accountManager = nullptr;
    FileSystem::CAndroidFileChecker* fileChecker = nullptr;
    Sync::CAndroidSyncRequestCallback* syncRequestCallback = nullptr;
    Sync::CAndroidSyncErrorLoggerCallback* syncErrorLogger = nullptr;

    Repository::CEmailRepository repository;
    Attachment::CAttachmentProvider attachmentProvider;
    Notification::CPushNotificationRegistrationManager pushManager;
    Sync::CSyncController syncController;

    CMailbox& box(const CInbox& inbox) {
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = boxes[inbox.key()];
        b.inbox = inbox;
        return b;
    }

    MessagePtr* find(CMailbox& b, const CMessageId& id) {
        if (id.localId >= 0) {
            auto it = b.messages.find(id.localId);
            if (it != b.messages.end()) return &it->second;
        }
        if (id.remoteId >= 0) {
            for (auto& m : b.messages) if (m.second->id.remoteId == id.remoteId) return &m.second;
        }
        return nullptr;
    }

    void requestSync(const CInbox& inbox) {
        if (syncRequestCallback) syncRequestCallback->request(inbox);
    }

    void logError(const CInbox& inbox, int code, const std::string& log) {
        ::Utils::Logging::CPlatformLogger::error(STANDIN_WHERE("CSyncController"), log);
        if (syncErrorLogger) syncErrorLogger->error(inbox, code, log);
    }

    std::string token(const CInbox& inbox, bool refresh) {
        std::string t;
        if (accountManager) {
            t = refresh ? accountManager->refreshAuthToken(inbox.getAccountId())
                        : accountManager->getAccessToken(inbox.getAccountId());
        }
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        tokens[inbox.getAccountId()] = t;
        return t;
    }

    // One HTTP exchange through the app's HTTP layer, with the request logger fed.
    Http::CAndroidHttpRequest::Response http(int method, const std::string& url, const std::string& token,
                                             const std::string& body, const std::string& contentType,
                                             const std::string& uploadFile = "") {
        std::vector<StringPair> headers = {{"Authorization", "Bearer " + token}};
        if (uploadFile.empty()) headers.push_back({"Content-Type", contentType});
        Http::CAndroidHttpRequest request;
        auto response = request.send(method, url, headers, body, uploadFile);
        ::Utils::Logging::CRequestLogger::logNativeRequest(url, (int) body.size(), (int) response.body.size(),
                                                          response.ok ? response.status : 0);
        return response;
    }

    // A call of the mail API for an inbox, as FastRPC: the method name, and the parameters as one
    // JSON string; the answer is one JSON string as well. An auth failure refreshes the token once.
    Json call(const CInbox& inbox, const std::string& method, Json params, const std::string& uploadFile = "") {
        params.set("inbox", inbox.getInboxEmail());
        bool upload = !uploadFile.empty();
        std::string url = upload ? baseUrl + "/upload?inbox=" + inbox.getInboxEmail() + "&filename=" + params["filename"].asString()
                                 : baseUrl + "/RPC2";
        std::string body = upload ? "" : frpcCall(method, params.dump());
        static std::atomic<int> requestCounter{0};
        std::string requestId = std::to_string(++requestCounter);
        ::Utils::Logging::CRequestLogger::logRequest(requestId, method + " " + (upload ? uploadFile : params.dump()));
        std::string t;
        {
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            auto it = tokens.find(inbox.getAccountId());
            if (it != tokens.end()) t = it->second;
        }
        if (t.empty()) t = token(inbox, false);
        if (t.empty()) throw CAuthFailure();
        for (int attempt = 0; attempt < 2; attempt++) {
            auto response = http(1, url, t, body, "application/x-frpc", uploadFile);
            if (!response.ok) throw CRequestFailure(NetException, "Request failed: " + method);
            if (response.status == 401) {
                if (attempt == 0) {
                    t = token(inbox, true);
                    if (t.empty()) throw CAuthFailure();
                    continue;
                }
                throw CAuthFailure();
            }
            if (response.status != 200) {
                throw CRequestFailure(StatusException, "Status " + std::to_string(response.status) + " for " + method + ": " + response.body);
            }
            std::string answer = upload ? response.body : frpcResponse(method, response.body);
            ::Utils::Logging::CRequestLogger::logResponse(requestId, answer);
            return Json::parse(answer);
        }
        throw CAuthFailure();
    }

    static std::string frpcString(const std::string& text) {
        std::string out(1, (char) (0x20 | 3)); // string, 4 length bytes
        for (int i = 0; i < 4; i++) out += (char) ((text.size() >> (8 * i)) & 0xFF);
        return out + text;
    }

    static std::string frpcCall(const std::string& method, const std::string& json) {
        std::string out("\xCA\x11\x02\x01\x68", 5);
        out += (char) method.size();
        return out + method + frpcString(json);
    }

    // The string value of a FastRPC method response.
    static std::string frpcResponse(const std::string& method, const std::string& body) {
        if (body.size() < 6 || (unsigned char) body[0] != 0xCA || (unsigned char) body[1] != 0x11) {
            throw CRequestFailure(FrpcException, "Not a FastRPC answer to " + method);
        }
        unsigned char tag = (unsigned char) body[4];
        size_t pos = 5;
        auto string = [&]() {
            unsigned char type = (unsigned char) body.at(pos++);
            if ((type >> 3) != 4) throw CRequestFailure(WrongTypeException, "FastRPC: string expected in answer to " + method);
            size_t length = 0;
            for (int i = 0; i <= (type & 7); i++) length |= (size_t) (unsigned char) body.at(pos++) << (8 * i);
            std::string text = body.substr(pos, length);
            pos += length;
            return text;
        };
        if (tag == 0x70) return string();
        throw CRequestFailure(FrpcException, "FastRPC fault in answer to " + method);
    }

    // ---- sync parts, each under syncLock ----

    // Sends the journal of the inbox to the server, oldest first.
    void pushJournal(const CInbox& inbox) {
        while (true) {
            Json op;
            {
                std::lock_guard<std::recursive_mutex> guard(storeLock);
                CMailbox& b = box(inbox);
                if (b.journal.empty()) return;
                op = b.journal.front();
            }
            replay(inbox, op);
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            CMailbox& b = box(inbox);
            if (!b.journal.empty()) b.journal.erase(b.journal.begin());
        }
    }

    void replay(const CInbox& inbox, const Json& op) {
        const std::string& type = op["op"].asString();
        if (type == "draft" || type == "send") {
            replayMessage(inbox, op["local"].asLong(), type == "send");
        } else if (type == "upload") {
            upload(inbox, op["local"].asLong());
        } else {
            Json params = op["params"];
            try {
                call(inbox, type, params);
            } catch (CRequestFailure& e) {
                logError(inbox, type == "user.message.delete" ? 2 : 1, e.what());
                if (e.type == NetException) throw;
            }
        }
    }

    void upload(const CInbox& inbox, long long attachmentId) {
        SharedPtr<CAttachment> att(std::shared_ptr<CAttachment>(nullptr));
        {
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            CMailbox& b = box(inbox);
            for (auto& m : b.messages) for (auto& a : m.second->attachments) if (a->localId == attachmentId) att = a;
        }
        if (!att || att->stage != Uploading) return;
        if (fileChecker && !fileChecker->fileExists(att->uri)) {
            att->stage = Error;
            logError(inbox, 6, "Attachment file is gone: " + att->uri);
            notifier.OnAttachmentUploadError.fire(Events::CAttachmentNotification(inbox, att));
            notifier.OnAttachmentChanged.fire(Events::CAttachmentNotification(inbox, att));
            return;
        }
        try {
            Json params = Json::object();
            params.set("filename", att->filename);
            Json result = call(inbox, "upload", params, att->uri);
            att->hash = result["hash"].asString();
            if (result.has("size")) att->size = result["size"].asLong();
            att->stage = Ready;
            notifier.OnAttachmentUploadSuccess.fire(Events::CAttachmentNotification(inbox, att));
        } catch (CRequestFailure& e) {
            att->stage = Error;
            logError(inbox, 6, e.what());
            notifier.OnAttachmentUploadError.fire(Events::CAttachmentNotification(inbox, att));
        }
        notifier.OnAttachmentChanged.fire(Events::CAttachmentNotification(inbox, att));
    }

    void replayMessage(const CInbox& inbox, long long localId, bool send) {
        MessagePtr message(std::shared_ptr<CMessage>(nullptr));
        {
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            CMailbox& b = box(inbox);
            auto it = b.messages.find(localId);
            if (it == b.messages.end()) {
                logError(inbox, 3, "No message " + std::to_string(localId));
                return;
            }
            message = it->second;
            for (auto& a : message->attachments) {
                if (a->stage == Uploading) {
                    if (send) {
                        message->draftSending = false;
                        notifier.OnMessagesSendError.fire(Events::CMessageNotification(inbox, {copyOf(message)}));
                    }
                    logError(inbox, send ? 4 : 6, "Attachment not uploaded: " + a->filename);
                    return;
                }
            }
        }
        Json params = Json::object();
        params.set("message", messageToJson(*message));
        try {
            Json result = call(inbox, send ? "user.message.send" : "user.draft.save", params);
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            CMailbox& b = box(inbox);
            if (send) {
                MessagePtr sent = copyOf(message);
                b.messages.erase(localId);
                notifier.OnMessagesSent.fire(Events::CMessageNotification(inbox, {sent}));
                notifier.OnMessagesDeleted.fire(Events::CMessageNotification(inbox, {sent}));
            } else {
                // Onto the draft stored now: a save or the send during the call replaced the one read above.
                auto current = b.messages.find(localId);
                if (current != b.messages.end()) message = current->second;
                message->id.remoteId = result["id"].asLong();
                for (auto& a : message->attachments) a->messageRemoteId = message->id.remoteId;
            }
        } catch (CRequestFailure& e) {
            logError(inbox, send ? 4 : 0, e.what());
            if (send) {
                std::lock_guard<std::recursive_mutex> guard(storeLock);
                message->draftSending = false;
                notifier.OnMessagesSendError.fire(Events::CMessageNotification(inbox, {copyOf(message)}));
            }
            if (e.type == NetException) throw;
        }
    }

    void pullLabels(const CInbox& inbox) {
        Json result = call(inbox, "user.listLabels", Json::object());
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = box(inbox);
        std::vector<CLabel> inserted, changed, deleted;
        std::map<int, CLabel> next;
        for (size_t i = 0; i < result["labels"].size(); i++) {
            CLabel l = labelFromJson(result["labels"][i]);
            auto old = b.labels.find(l.remoteId);
            if (old == b.labels.end()) inserted.push_back(l);
            else if (!sameLabel(old->second, l)) changed.push_back(l);
            next[l.remoteId] = l;
        }
        for (auto& old : b.labels) if (!next.count(old.first)) deleted.push_back(old.second);
        b.labels = next;
        if (!inserted.empty()) notifier.OnLabelsInserted.fire(Events::CLabelNotification(inbox, inserted));
        if (!changed.empty()) notifier.OnLabelsChanged.fire(Events::CLabelNotification(inbox, changed));
        if (!deleted.empty()) notifier.OnLabelsDeleted.fire(Events::CLabelNotification(inbox, deleted));
    }

    void pullMessages(const CInbox& inbox) {
        Json result = call(inbox, "user.listMessages", Json::object());
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = box(inbox);
        std::set<long long> pending; // remote ids with local changes still to send
        for (auto& op : b.journal) {
            const Json& ids = op["params"]["ids"];
            for (size_t i = 0; i < ids.size(); i++) pending.insert(ids[i].asLong());
        }
        MessageVector inserted, changed, deleted, unread;
        std::set<long long> onServer;
        for (size_t i = 0; i < result["messages"].size(); i++) {
            const Json& o = result["messages"][i];
            long long remoteId = o["id"].asLong();
            onServer.insert(remoteId);
            if (pending.count(remoteId)) continue;
            MessagePtr* existing = find(b, CMessageId(-1, remoteId));
            if (existing) {
                std::string before = messageToJson(**existing).dump();
                messageFromJson(**existing, o);
                if (messageToJson(**existing).dump() != before) changed.push_back(copyOf(*existing));
            } else {
                MessagePtr m(std::make_shared<CMessage>());
                m->id.localId = nextLocalId++;
                messageFromJson(*m, o);
                b.messages[m->id.localId] = m;
                inserted.push_back(copyOf(m));
                if (m->unread && m->folderId == INBOX) unread.push_back(copyOf(m));
            }
        }
        for (auto it = b.messages.begin(); it != b.messages.end();) {
            long long remoteId = it->second->id.remoteId;
            if (remoteId >= 0 && !onServer.count(remoteId) && !pending.count(remoteId)) {
                deleted.push_back(copyOf(it->second));
                it = b.messages.erase(it);
            } else {
                ++it;
            }
        }
        if (!inserted.empty()) notifier.OnMessagesInserted.fire(Events::CMessageNotification(inbox, inserted));
        if (!changed.empty()) notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, changed));
        if (!deleted.empty()) notifier.OnMessagesDeleted.fire(Events::CMessageNotification(inbox, deleted));
        tellUnreadCounts(inbox);
        if (!unread.empty()) {
            CLabel inboxLabel = b.labels.count(INBOX) ? b.labels[INBOX] : CLabel();
            Events::CUnreadMessageNotification n(inbox, inboxLabel, unread);
            notifier.OnUnreadMessagesUnfiltered.fire(n);
            notifier.OnUnreadMessages.fire(n);
        }
    }

    void pullContacts(const CInbox& inbox) {
        Json result = call(inbox, "user.abook.listPersons", Json::object());
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        box(inbox).contacts = contactsFromJson(result["persons"]);
    }

    std::vector<CSharedInbox> sharedFromJson(const CInbox& inbox, const Json& list) {
        std::vector<CSharedInbox> out;
        for (size_t i = 0; i < list.size(); i++) {
            CInbox shared(inbox.getAccountEmail(), inbox.getAccountId(), list[i]["email"].asString(), list[i]["id"].asLong());
            out.emplace_back(shared, (Account::ESendingRight) list[i]["sendingRight"].asInt());
        }
        return out;
    }

    void pullSharedInboxes(const CInbox& inbox) {
        Json result = call(inbox, "user.multiuser.listSlaves", Json::object());
        std::vector<CSharedInbox> next = sharedFromJson(inbox, result["inboxes"]);
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = box(inbox);
        std::vector<CSharedInbox> added, updated, removed;
        for (auto& s : next) {
            auto old = std::find_if(b.shared.begin(), b.shared.end(), [&](const CSharedInbox& o) { return o.getInboxId() == s.getInboxId(); });
            if (old == b.shared.end()) added.push_back(s);
            else if (old->getInboxEmail() != s.getInboxEmail() || old->getSendingRight() != s.getSendingRight()) updated.push_back(s);
        }
        for (auto& o : b.shared) {
            if (std::none_of(next.begin(), next.end(), [&](const CSharedInbox& s) { return s.getInboxId() == o.getInboxId(); })) removed.push_back(o);
        }
        b.shared = next;
        if (!added.empty()) notifier.OnSharedInboxesAdded.fire(Events::CSharedInboxNotification(added));
        if (!updated.empty()) notifier.OnSharedInboxesUpdated.fire(Events::CSharedInboxNotification(updated));
        if (!removed.empty()) notifier.OnSharedInboxesDeleted.fire(Events::CSharedInboxNotification(removed));
    }

    void pullAttributes(const CInbox& inbox) {
        Json result = call(inbox, "user.getAttributes", Json::object());
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = box(inbox);
        b.attributes.name = result["name"].asString();
        b.hasAttributes = true;
        notifier.OnBoxSizeChecked.fire(Events::CBoxSizeExceededNotification(inbox, result["boxSizeExceeded"].asBool()));
    }

    // Journal out, server state in: used by sync and by loads that update from remote.
    void exchangeMessages(const CInbox& inbox) {
        std::lock_guard<std::recursive_mutex> guard(syncLock);
        pushJournal(inbox);
        pullMessages(inbox);
    }

    // A label's unread count is part of the label: a count that moved is told as a changed label.
    void tellUnreadCounts(const CInbox& inbox) {
        std::lock_guard<std::recursive_mutex> guard(storeLock);
        CMailbox& b = box(inbox);
        std::vector<CLabel> changed;
        for (auto& l : b.labels) {
            int count = 0;
            for (auto& m : b.messages) {
                if (m.second->unread && !m.second->zombie && (m.second->folderId == l.first || m.second->hasLabel(l.first))) count++;
            }
            auto told = b.unreadTold.find(l.first);
            if (told == b.unreadTold.end() || told->second != count) {
                CLabel label = l.second;
                label.unreadCount = count;
                changed.push_back(label);
            }
            b.unreadTold[l.first] = count;
        }
        if (!changed.empty()) notifier.OnLabelsChanged.fire(Events::CLabelNotification(inbox, changed));
    }

    // Appends a change for the server and asks the app for a sync.
    void journal(const CInbox& inbox, const std::string& method, Json params) {
        tellUnreadCounts(inbox);
        {
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            Json op = Json::object();
            op.set("op", method);
            op.set("params", params);
            box(inbox).journal.push_back(op);
        }
        requestSync(inbox);
    }

    void journalMessage(const CInbox& inbox, const std::string& type, long long localId) {
        {
            std::lock_guard<std::recursive_mutex> guard(storeLock);
            Json op = Json::object();
            op.set("op", type);
            op.set("local", localId);
            box(inbox).journal.push_back(op);
        }
        requestSync(inbox);
    }
};

// ---------------------------------------------------------------------------------------------
namespace Sync {

CSyncResult CSyncController::sync(CInbox inbox) {
    SyncInProgress.setValue(true);
    OnSyncStateChanged.fire(CSyncEvent(0));
    ::Utils::Logging::CPlatformLogger::console(STANDIN_WHERE("CSyncController"), "sync " + inbox.getInboxEmail());
    int type = 0;
    std::string log = "OK";
    {
        std::lock_guard<std::recursive_mutex> guard(engine.syncLock);
        int step = 10;
        try {
            engine.pushJournal(inbox);
            engine.pullLabels(inbox);
            step = 11;
            engine.pullMessages(inbox);
            step = 9;
            engine.pullContacts(inbox);
            step = 10;
            if (!inbox.isShared()) engine.pullSharedInboxes(inbox);
            engine.pullAttributes(inbox);
        } catch (CAuthFailure& e) {
            type = 1;
            log = e.what();
        } catch (std::exception& e) {
            type = 2;
            log = e.what();
            engine.logError(inbox, step, log);
        }
    }
    SyncInProgress.setValue(false);
    OnSyncStateChanged.fire(CSyncEvent(1));
    return CSyncResult(type, log);
}

} // namespace Sync

// ---------------------------------------------------------------------------------------------
namespace Repository {

static CResult failure(std::exception& e) {
    if (auto* r = dynamic_cast<CRequestFailure*>(&e)) return CResult(r->type, r->what());
    if (dynamic_cast<CAuthFailure*>(&e)) return CResult(AuthException, e.what());
    return CResult(StdException, e.what());
}

TResult<std::vector<CLabel>> CEmailRepository::loadFolders(CInbox inbox) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    CMailbox& b = engine.box(inbox);
    std::vector<CLabel> out;
    for (auto& l : b.labels) {
        CLabel label = l.second;
        label.unreadCount = 0;
        for (auto& m : b.messages) {
            if (m.second->unread && !m.second->zombie && (m.second->folderId == label.remoteId || m.second->hasLabel(label.remoteId))) label.unreadCount++;
        }
        out.push_back(label);
    }
    return out;
}

TResult<CLabel> CEmailRepository::loadFolder(CInbox inbox, int folderId) {
    auto all = loadFolders(inbox).getData();
    for (auto& l : all) if (l.remoteId == folderId) return TResult<CLabel>(l);
    return TResult<CLabel>();
}

TResult<CMessagesLoadResult> CEmailRepository::loadMessages(CInbox inbox, int labelId, long long createdFrom,
        long long createdTo, int limit, bool updateRemote) {
    bool offline = true;
    if (updateRemote) {
        try {
            engine.exchangeMessages(inbox);
            offline = false;
        } catch (CAuthFailure& e) {
            return CResult(AuthException, e.what());
        } catch (std::exception&) {
            // The stored messages are the answer.
        }
    }
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    CMailbox& b = engine.box(inbox);
    MessageVector page;
    for (auto& m : b.messages) {
        const CMessage& msg = *m.second;
        if (msg.zombie || (msg.folderId != labelId && !msg.hasLabel(labelId))) continue;
        if (createdFrom >= 0 && msg.timestamp >= createdFrom) continue;
        if (createdTo >= 0 && msg.timestamp <= createdTo) continue;
        page.push_back(copyOf(m.second));
    }
    std::sort(page.begin(), page.end(), [](const MessagePtr& a, const MessagePtr& b) { return a->timestamp > b->timestamp; });
    if (limit > 0 && (int) page.size() > limit) page.resize(limit);
    return CMessagesLoadResult(page, offline);
}

TResult<MessagePtr> CEmailRepository::loadMessage(CInbox inbox, CMessageId id) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    MessagePtr* m = engine.find(engine.box(inbox), id);
    if (!m) return CResult(KeyNotFoundException, "No such message");
    return copyOf(*m);
}

TResult<CMessagesLoadResult> CEmailRepository::searchMessages(CInbox inbox, const std::string& query, int offset, int limit) {
    try {
        Json params = Json::object();
        params.set("query", query);
        params.set("offset", offset);
        params.set("limit", limit);
        Json result = engine.call(inbox, "user.search", params);
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        CMailbox& b = engine.box(inbox);
        MessageVector found;
        for (size_t i = 0; i < result["messages"].size(); i++) {
            const Json& o = result["messages"][i];
            MessagePtr* known = engine.find(b, CMessageId(-1, o["id"].asLong()));
            MessagePtr m(std::make_shared<CMessage>());
            m->id.localId = known ? (*known)->id.localId : -1;
            messageFromJson(*m, o);
            found.push_back(m);
        }
        return CMessagesLoadResult(found, false);
    } catch (CAuthFailure& e) {
        return CResult(AuthException, e.what());
    } catch (std::exception&) {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        CMailbox& b = engine.box(inbox);
        std::string q = lower(query);
        MessageVector found;
        for (auto& m : b.messages) {
            std::string text = lower(m.second->subject + "\n" + m.second->body);
            for (auto& c : m.second->from) text += "\n" + lower(c.getName() + " " + c.getEmail());
            if (text.find(q) != std::string::npos) found.push_back(copyOf(m.second));
        }
        std::sort(found.begin(), found.end(), [](const MessagePtr& a, const MessagePtr& b) { return a->timestamp > b->timestamp; });
        MessageVector page;
        for (int i = offset; i < (int) found.size() && (limit <= 0 || (int) page.size() < limit); i++) page.push_back(found[i]);
        return CMessagesLoadResult(page, true);
    }
}

TResult<std::vector<CContact>> CEmailRepository::searchContactsWithEmail(CInbox inbox, const std::string& prefix) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    std::string p = lower(prefix);
    std::vector<CContact> out;
    for (auto& c : engine.box(inbox).contacts) {
        if (startsWith(lower(c.getEmail()), p) || startsWith(lower(c.getName()), p)) out.push_back(c);
    }
    return out;
}

// Applies a change to each stored message of the vector; returns the changed copies and their
// remote ids.
template<class F>
static MessageVector change(CEngine& engine, CMailbox& b, const MessageVector& v, Json& ids, F f) {
    MessageVector changed;
    ids = Json::array();
    for (auto& given : v) {
        MessagePtr* m = engine.find(b, given->id);
        if (!m) continue;
        f(**m);
        changed.push_back(copyOf(*m));
        if ((*m)->id.remoteId >= 0) ids.push((*m)->id.remoteId);
    }
    return changed;
}

CResult CEmailRepository::setUnread(CInbox inbox, const MessageVector& v, bool unread) {
    Json ids;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        MessageVector changed = change(engine, engine.box(inbox), v, ids, [&](CMessage& m) { m.unread = unread; });
        if (changed.empty()) return CResult(KeyNotFoundException, "No such message");
        engine.notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, changed));
    }
    Json params = Json::object();
    params.set("ids", ids);
    params.set("unread", unread);
    engine.journal(inbox, "user.message.update", params);
    return CResult();
}

CResult CEmailRepository::setMessageMarked(CInbox inbox, MessagePtr message, bool marked) {
    Json ids;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        MessageVector changed = change(engine, engine.box(inbox), {message}, ids, [&](CMessage& m) {
            m.labelIds.erase(std::remove(m.labelIds.begin(), m.labelIds.end(), (int32_t) MARKED), m.labelIds.end());
            if (marked) m.labelIds.push_back(MARKED);
        });
        if (changed.empty()) return CResult(KeyNotFoundException, "No such message");
        engine.notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, changed));
    }
    Json params = Json::object();
    params.set("ids", ids);
    params.set(marked ? "addLabel" : "removeLabel", (int) MARKED);
    engine.journal(inbox, "user.message.update", params);
    return CResult();
}

CResult CEmailRepository::changeLabel(CInbox inbox, const MessageVector& v, const CLabel& label, bool add) {
    Json ids;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        MessageVector changed = change(engine, engine.box(inbox), v, ids, [&](CMessage& m) {
            m.labelIds.erase(std::remove(m.labelIds.begin(), m.labelIds.end(), (int32_t) label.remoteId), m.labelIds.end());
            if (add) m.labelIds.push_back(label.remoteId);
        });
        if (changed.empty()) return CResult(KeyNotFoundException, "No such message");
        engine.notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, changed));
    }
    Json params = Json::object();
    params.set("ids", ids);
    params.set(add ? "addLabel" : "removeLabel", label.remoteId);
    engine.journal(inbox, "user.message.update", params);
    return CResult();
}

CResult CEmailRepository::moveMessages(CInbox inbox, MessageVector v, int folderId) {
    Json ids;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        MessageVector changed = change(engine, engine.box(inbox), v, ids, [&](CMessage& m) { m.folderId = folderId; });
        if (changed.empty()) return CResult(KeyNotFoundException, "No such message");
        engine.notifier.OnMessagesMoved.fire(Events::CMessageNotification(inbox, changed));
        engine.notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, changed));
    }
    Json params = Json::object();
    params.set("ids", ids);
    params.set("folder", folderId);
    engine.journal(inbox, "user.message.move", params);
    return CResult();
}

CResult CEmailRepository::setMessagesSpam(CInbox inbox, MessageVector v, bool spam) {
    return moveMessages(inbox, v, spam ? SPAM : INBOX);
}

CResult CEmailRepository::deleteMessages(CInbox inbox, MessageVector v) {
    Json ids = Json::array();
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        CMailbox& b = engine.box(inbox);
        MessageVector deleted;
        for (auto& given : v) {
            MessagePtr* m = engine.find(b, given->id);
            if (!m) continue;
            deleted.push_back(copyOf(*m));
            if ((*m)->id.remoteId >= 0) ids.push((*m)->id.remoteId);
            b.messages.erase((*m)->id.localId);
        }
        if (deleted.empty()) return CResult(KeyNotFoundException, "No such message");
        engine.notifier.OnMessagesDeleted.fire(Events::CMessageNotification(inbox, deleted));
    }
    Json params = Json::object();
    params.set("ids", ids);
    engine.journal(inbox, "user.message.delete", params);
    return CResult();
}

static CResult emptyFolder(CEngine& engine, const CInbox& inbox, int folderId) {
    MessageVector v;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        for (auto& m : engine.box(inbox).messages) if (m.second->folderId == folderId) v.push_back(m.second);
    }
    if (v.empty()) return CResult();
    CEmailRepository repository(engine);
    return repository.deleteMessages(inbox, v);
}

CResult CEmailRepository::emptyTrash(CInbox inbox) { return emptyFolder(engine, inbox, TRASH); }
CResult CEmailRepository::emptySpam(CInbox inbox) { return emptyFolder(engine, inbox, SPAM); }

static MessagePtr newDraft(CEngine& engine, const CContact& sender, const std::string& signature) {
    MessagePtr m(std::make_shared<CMessage>());
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        m->id.localId = engine.nextLocalId++;
    }
    m->folderId = DRAFTS;
    m->draft = true;
    m->from = {sender};
    m->body = signature;
    m->timestamp = nowMillis();
    return m;
}

static std::string quote(const CMessage& original, const std::string& heading) {
    if (original.rich) return "<br><br>" + heading + "<blockquote>" + original.body + "</blockquote>";
    std::string out = "\n\n" + heading + "\n";
    std::istringstream lines(original.body);
    std::string line;
    while (std::getline(lines, line)) out += "> " + line + "\n";
    return out;
}

static std::string withPrefix(const std::string& prefix, const std::string& subject) {
    return startsWith(lower(subject), lower(prefix)) ? subject : prefix + " " + subject;
}

TResult<MessagePtr> CEmailRepository::createDraft(CInbox inbox, CContact sender, const std::string& signature) {
    return newDraft(engine, sender, signature);
}

TResult<MessagePtr> CEmailRepository::createReply(CInbox inbox, CContact sender, MessagePtr original, bool replyAll,
                                                  const std::string& signature) {
    MessagePtr m = newDraft(engine, sender, signature);
    m->to = original->from;
    if (replyAll) {
        std::string self = lower(sender.getEmail());
        for (auto* list : {&original->to, &original->cc}) {
            for (auto& c : *list) {
                bool known = lower(c.getEmail()) == self;
                for (auto& t : m->to) known |= lower(t.getEmail()) == lower(c.getEmail());
                if (!known) m->cc.push_back(c);
            }
        }
    }
    m->subject = withPrefix("Re:", original->subject);
    std::string who = original->from.empty() ? "" : original->from[0].getName() + " <" + original->from[0].getEmail() + ">";
    m->rich = original->rich;
    m->body = signature + quote(*original, who + " wrote:");
    return m;
}

TResult<MessagePtr> CEmailRepository::createForward(CInbox inbox, CContact sender, MessagePtr original, const std::string& signature) {
    MessagePtr m = newDraft(engine, sender, signature);
    m->subject = withPrefix("Fwd:", original->subject);
    std::string who = original->from.empty() ? "" : original->from[0].getName() + " <" + original->from[0].getEmail() + ">";
    m->rich = original->rich;
    m->body = signature + quote(*original, "---------- Forwarded message ----------\nFrom: " + who + "\nSubject: " + original->subject);
    for (auto& a : original->attachments) {
        SharedPtr<CAttachment> copy(std::make_shared<CAttachment>(*a));
        copy->messageLocalId = m->id.localId;
        copy->messageRemoteId = -1;
        m->attachments.push_back(copy);
    }
    return m;
}

// Stores the message given by the app: replaces the stored one with the same local id, or adds it.
static MessagePtr store(CEngine& engine, const CInbox& inbox, const MessagePtr& message) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    CMailbox& b = engine.box(inbox);
    MessagePtr* existing = engine.find(b, message->id);
    MessagePtr stored = copyOf(message);
    stored->folderId = DRAFTS;
    stored->draft = true;
    stored->timestamp = nowMillis();
    stored->abstractText = stored->body.substr(0, 100);
    if (existing) {
        stored->id = (*existing)->id;
        stored->attachments = (*existing)->attachments;
        for (auto& a : message->attachments) {
            bool known = false;
            for (auto& s : stored->attachments) known |= s->localId == a->localId && a->localId >= 0;
            if (!known) stored->attachments.push_back(a);
        }
        *existing = stored;
        engine.notifier.OnMessagesChanged.fire(Events::CMessageNotification(inbox, {copyOf(stored)}));
    } else {
        if (stored->id.localId < 0) stored->id.localId = engine.nextLocalId++;
        b.messages[stored->id.localId] = stored;
        engine.notifier.OnMessagesInserted.fire(Events::CMessageNotification(inbox, {copyOf(stored)}));
    }
    return stored;
}

TResult<MessagePtr> CEmailRepository::saveDraft(CInbox inbox, MessagePtr message) {
    MessagePtr stored = store(engine, inbox, message);
    engine.journalMessage(inbox, "draft", stored->id.localId);
    return copyOf(stored);
}

CResult CEmailRepository::sendMessage(CInbox inbox, MessagePtr message) {
    if (message->to.empty() && message->cc.empty() && message->bcc.empty()) {
        return CResult(IllegalArgumentException, "No recipients");
    }
    MessagePtr stored = store(engine, inbox, message);
    stored->draftSending = true;
    engine.journalMessage(inbox, "send", stored->id.localId);
    return CResult();
}

TResult<SharedPtr<CAttachment>> CEmailRepository::addAttachment(CInbox inbox, MessagePtr message, SharedPtr<CAttachment> attachment) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    CMailbox& b = engine.box(inbox);
    MessagePtr* stored = engine.find(b, message->id);
    MessagePtr target = stored ? *stored : store(engine, inbox, message);
    long long total = attachment->size;
    for (auto& a : target->attachments) total += a->size;
    if (total > MESSAGE_SIZE_LIMIT) {
        return CResult(EmailSizeExceeded, "Message size would be " + std::to_string(total) + " bytes, over the limit of "
                       + std::to_string(MESSAGE_SIZE_LIMIT));
    }
    // The caller's attachment itself is stored: the app goes on with the object it passed (its
    // local id, stage and, after the upload, its hash).
    SharedPtr<CAttachment> added(attachment);
    added->localId = engine.nextLocalId++;
    added->messageLocalId = target->id.localId;
    added->messageRemoteId = target->id.remoteId;
    added->number = (int) target->attachments.size() + 1;
    added->stage = added->hash.empty() ? Uploading : Ready;
    target->attachments.push_back(added);
    engine.notifier.OnAttachmentChanged.fire(Events::CAttachmentNotification(inbox, added));
    if (added->stage == Uploading) engine.journalMessage(inbox, "upload", added->localId);
    return SharedPtr<CAttachment>(std::make_shared<CAttachment>(*added));
}

CResult CEmailRepository::deleteAttachment(CInbox inbox, MessagePtr message, SharedPtr<CAttachment> attachment) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    MessagePtr* stored = engine.find(engine.box(inbox), message->id);
    if (!stored) return CResult(KeyNotFoundException, "No such message");
    auto& list = (*stored)->attachments;
    for (auto it = list.begin(); it != list.end(); ++it) {
        if ((*it)->localId == attachment->localId) {
            SharedPtr<CAttachment> removed(std::make_shared<CAttachment>(**it));
            removed->stage = Removing;
            list.erase(it);
            engine.notifier.OnAttachmentChanged.fire(Events::CAttachmentNotification(inbox, removed));
            return CResult();
        }
    }
    return CResult(KeyNotFoundException, "No such attachment");
}

TResult<bool> CEmailRepository::existsAwaitingAttachmentWithUri(const std::string& uri) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    for (auto& b : engine.boxes) {
        for (auto& m : b.second.messages) {
            for (auto& a : m.second->attachments) if (a->stage == Uploading && a->uri == uri) return true;
        }
    }
    return false;
}

TResult<std::vector<CSharedInbox>> CEmailRepository::listSharedInboxes(CInbox inbox) {
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    return engine.box(inbox).shared;
}

TResult<CUserAttributes> CEmailRepository::getUserAttributes(CInbox inbox) {
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        CMailbox& b = engine.box(inbox);
        if (b.hasAttributes) return b.attributes;
    }
    try {
        engine.pullAttributes(inbox);
    } catch (std::exception& e) {
        return failure(e);
    }
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    return engine.box(inbox).attributes;
}

} // namespace Repository

// ---------------------------------------------------------------------------------------------
namespace Attachment {

// The server's self-authenticating URL of the attachment, from the store when the copy has none.
static TResult<std::string> urlOf(CEngine& engine, const CInbox& inbox, const SharedPtr<CAttachment>& a) {
    if (!a->downloadUrl.empty()) return a->downloadUrl;
    std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
    MessagePtr* m = engine.find(engine.box(inbox), a->getMessageId());
    if (m) for (auto& s : (*m)->attachments) if (s->number == a->number && !s->downloadUrl.empty()) return s->downloadUrl;
    return CResult(KeyNotFoundException, "Attachment not on the server: " + a->filename);
}

static TResult<std::string> withQuery(TResult<std::string> url, const std::string& query) {
    if (!url.isOk()) return url;
    std::string u = url.getData();
    return u + (u.find('?') == std::string::npos ? "?" : "&") + query;
}

TResult<int> CAttachmentProvider::resolveDocumentPageCount(CInbox inbox, SharedPtr<CAttachment> a) {
    auto url = urlOf(engine, inbox, a);
    if (!url.isOk()) return CResult(url.getExceptionType(), url.getException()->what());
    return a->isDocument() ? 1 : 0;
}

TResult<std::string> CAttachmentProvider::getDocumentPreviewUrl(CInbox inbox, SharedPtr<CAttachment> a, int page, int width, int height) {
    return withQuery(urlOf(engine, inbox, a), "page=" + std::to_string(page) + "&w=" + std::to_string(width) + "&h=" + std::to_string(height));
}

TResult<std::string> CAttachmentProvider::getAttachmentDownloadUrl(CInbox inbox, SharedPtr<CAttachment> a) {
    return urlOf(engine, inbox, a);
}

TResult<std::string> CAttachmentProvider::getFullImageUrl(CInbox inbox, SharedPtr<CAttachment> a, int width, int height) {
    return withQuery(urlOf(engine, inbox, a), "w=" + std::to_string(std::min(width, 1024)) + "&h=" + std::to_string(std::min(height, 1024)));
}

TResult<std::string> CAttachmentProvider::getPreviewImageUrl(CInbox inbox, SharedPtr<CAttachment> a) {
    return withQuery(urlOf(engine, inbox, a), "w=200&h=200");
}

} // namespace Attachment

// ---------------------------------------------------------------------------------------------
CResult Notification::CPushNotificationRegistrationManager::registerPushNotifications(Account::CInboxIds ids,
        const std::string& instanceId, const std::string& token, const std::string& providerId, StringPairVector& attributes) {
    CInbox inbox;
    bool known = false;
    {
        std::lock_guard<std::recursive_mutex> guard(engine.storeLock);
        for (auto& b : engine.boxes) {
            if (b.second.inbox.getAccountId() == ids.getAccountId() && b.second.inbox.getInboxId() == ids.getInboxId()) {
                inbox = b.second.inbox;
                known = true;
            }
        }
    }
    if (!known) return CResult(IllegalArgumentException, "Unknown inbox " + std::to_string(ids.getAccountId()) + "/" + std::to_string(ids.getInboxId()));
    Json params = Json::object();
    params.set("instanceId", instanceId);
    params.set("token", token);
    params.set("provider", providerId);
    Json attrs = Json::object();
    for (auto& a : attributes) attrs.set(a.first, a.second);
    params.set("attributes", attrs);
    try {
        engine.call(inbox, "user.push.register", params);
        return CResult();
    } catch (CAuthFailure& e) {
        return CResult(AuthException, e.what());
    } catch (CRequestFailure& e) {
        return CResult(e.type, e.what());
    } catch (std::exception& e) {
        return CResult(StdException, e.what());
    }
}

// ---------------------------------------------------------------------------------------------
CEmailApplication::CEmailApplication(const char* appName, Utils::FileSystem::CPath, bool)
    : engine(std::make_shared<CEngine>(appName ? appName : "")) {}

CEmailApplication::~CEmailApplication() {}

void CEmailApplication::init() {
    ::Utils::Logging::CPlatformLogger::console(STANDIN_WHERE("CEmailApplication"), "init " + engine->baseUrl);
}

CAppSetup CEmailApplication::getAppSetup() const {
    CAppSetup setup;
    setup.appName = engine->baseUrl;
    return setup;
}

std::shared_ptr<Repository::CEmailRepository> CEmailApplication::getRepository() {
    return std::shared_ptr<Repository::CEmailRepository>(engine, &engine->repository);
}

std::shared_ptr<Attachment::CAttachmentProvider> CEmailApplication::getAttachmentProvider() {
    return std::shared_ptr<Attachment::CAttachmentProvider>(engine, &engine->attachmentProvider);
}

std::shared_ptr<Events::CEventsNotifier> CEmailApplication::getEventsNotifier() {
    return std::shared_ptr<Events::CEventsNotifier>(engine, &engine->notifier);
}

std::shared_ptr<Notification::CPushNotificationRegistrationManager> CEmailApplication::getPushNotificationRegistrationManager() {
    return std::shared_ptr<Notification::CPushNotificationRegistrationManager>(engine, &engine->pushManager);
}

std::shared_ptr<Sync::CSyncController> CEmailApplication::getSyncController() {
    return std::shared_ptr<Sync::CSyncController>(engine, &engine->syncController);
}

void CEmailApplication::test(Account::CInbox inbox) {
    std::lock_guard<std::recursive_mutex> guard(engine->storeLock);
    CMailbox& b = engine->box(inbox);
    ::Utils::Logging::CPlatformLogger::console(STANDIN_WHERE("CEmailApplication"),
        inbox.getInboxEmail() + ": " + std::to_string(b.labels.size()) + " labels, " + std::to_string(b.messages.size()) + " messages");
}

void CEmailApplication::setAccountManager(Account::CAndroidAccountManager* manager) { engine->accountManager = manager; }
void CEmailApplication::setFileChecker(FileSystem::CAndroidFileChecker* checker) { engine->fileChecker = checker; }
void CEmailApplication::setSyncRequestCallback(Sync::CAndroidSyncRequestCallback* callback) { engine->syncRequestCallback = callback; }
void CEmailApplication::setSyncErrorLoggerCallback(Sync::CAndroidSyncErrorLoggerCallback* callback) { engine->syncErrorLogger = callback; }

} // namespace EmailApp
