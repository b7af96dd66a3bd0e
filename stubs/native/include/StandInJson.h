// Stand-in support (no original counterpart): the small JSON value the engine stand-in
// (EmailKitStandIn.h) uses to talk to the mail server stand-in (stubs/server).
#pragma once

#include <cctype>
#include <cstdint>
#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <map>
#include <memory>
#include <stdexcept>
#include <string>
#include <vector>

namespace StandIn {

class Json {
public:
    enum Type { Null, Bool, Number, String, Array, Object };

    Json() {}
    Json(bool b) : type(Bool), boolean(b) {}
    Json(int n) : type(Number), number(n) {}
    Json(long long n) : type(Number), number((double) n) {}
    Json(double n) : type(Number), number(n) {}
    Json(const char* s) : type(String), text(s) {}
    Json(const std::string& s) : type(String), text(s) {}

    static Json array() { Json j; j.type = Array; return j; }
    static Json object() { Json j; j.type = Object; return j; }

    Type getType() const { return type; }
    bool isNull() const { return type == Null; }
    bool asBool() const { return type == Bool ? boolean : type == Number ? number != 0 : false; }
    long long asLong() const { return type == Number ? (long long) number : type == String ? atoll(text.c_str()) : 0; }
    int asInt() const { return (int) asLong(); }
    const std::string& asString() const { return text; }

    // Arrays
    size_t size() const { return type == Array ? items.size() : type == Object ? fields.size() : 0; }
    const Json& operator[](size_t i) const { return items.at(i); }
    Json& push(const Json& j) { type = Array; items.push_back(j); return items.back(); }

    // Objects
    bool has(const std::string& key) const { return type == Object && fields.count(key) > 0; }
    const Json& operator[](const std::string& key) const {
        static const Json none;
        auto it = fields.find(key);
        return (type == Object && it != fields.end()) ? it->second : none;
    }
    Json& set(const std::string& key, const Json& j) { type = Object; fields[key] = j; return fields[key]; }
    const std::map<std::string, Json>& members() const { return fields; }

    std::string dump() const {
        std::string out;
        write(out);
        return out;
    }

    static Json parse(const std::string& s) {
        size_t pos = 0;
        Json j = parseValue(s, pos);
        skipSpace(s, pos);
        if (pos != s.size()) throw std::runtime_error("JSON: trailing characters");
        return j;
    }

private:
    Type type = Null;
    bool boolean = false;
    double number = 0;
    std::string text;
    std::vector<Json> items;
    std::map<std::string, Json> fields;

    static void writeString(std::string& out, const std::string& s) {
        out += '"';
        for (unsigned char c : s) {
            switch (c) {
                case '"': out += "\\\""; break;
                case '\\': out += "\\\\"; break;
                case '\n': out += "\\n"; break;
                case '\r': out += "\\r"; break;
                case '\t': out += "\\t"; break;
                default:
                    if (c < 0x20) {
                        char buf[8];
                        snprintf(buf, sizeof buf, "\\u%04x", c);
                        out += buf;
                    } else {
                        out += (char) c;
                    }
            }
        }
        out += '"';
    }

    void write(std::string& out) const {
        switch (type) {
            case Null: out += "null"; break;
            case Bool: out += boolean ? "true" : "false"; break;
            case Number: {
                char buf[32];
                if (number == (double) (long long) number) snprintf(buf, sizeof buf, "%lld", (long long) number);
                else snprintf(buf, sizeof buf, "%.17g", number);
                out += buf;
                break;
            }
            case String: writeString(out, text); break;
            case Array:
                out += '[';
                for (size_t i = 0; i < items.size(); i++) {
                    if (i) out += ',';
                    items[i].write(out);
                }
                out += ']';
                break;
            case Object: {
                out += '{';
                bool first = true;
                for (auto& f : fields) {
                    if (!first) out += ',';
                    first = false;
                    writeString(out, f.first);
                    out += ':';
                    f.second.write(out);
                }
                out += '}';
                break;
            }
        }
    }

    static void skipSpace(const std::string& s, size_t& pos) {
        while (pos < s.size() && isspace((unsigned char) s[pos])) pos++;
    }

    static void appendUtf8(std::string& out, unsigned cp) {
        if (cp < 0x80) out += (char) cp;
        else if (cp < 0x800) { out += (char) (0xC0 | (cp >> 6)); out += (char) (0x80 | (cp & 0x3F)); }
        else if (cp < 0x10000) { out += (char) (0xE0 | (cp >> 12)); out += (char) (0x80 | ((cp >> 6) & 0x3F)); out += (char) (0x80 | (cp & 0x3F)); }
        else { out += (char) (0xF0 | (cp >> 18)); out += (char) (0x80 | ((cp >> 12) & 0x3F)); out += (char) (0x80 | ((cp >> 6) & 0x3F)); out += (char) (0x80 | (cp & 0x3F)); }
    }

    static std::string parseString(const std::string& s, size_t& pos) {
        std::string out;
        pos++; // opening quote
        while (pos < s.size() && s[pos] != '"') {
            char c = s[pos++];
            if (c != '\\') { out += c; continue; }
            char e = s.at(pos++);
            switch (e) {
                case 'n': out += '\n'; break;
                case 'r': out += '\r'; break;
                case 't': out += '\t'; break;
                case 'b': out += '\b'; break;
                case 'f': out += '\f'; break;
                case 'u': {
                    unsigned cp = std::stoul(s.substr(pos, 4), nullptr, 16);
                    pos += 4;
                    if (cp >= 0xD800 && cp < 0xDC00 && s.compare(pos, 2, "\\u") == 0) {
                        unsigned low = std::stoul(s.substr(pos + 2, 4), nullptr, 16);
                        pos += 6;
                        cp = 0x10000 + ((cp - 0xD800) << 10) + (low - 0xDC00);
                    }
                    appendUtf8(out, cp);
                    break;
                }
                default: out += e;
            }
        }
        if (pos >= s.size()) throw std::runtime_error("JSON: unterminated string");
        pos++;
        return out;
    }

    static Json parseValue(const std::string& s, size_t& pos) {
        skipSpace(s, pos);
        if (pos >= s.size()) throw std::runtime_error("JSON: unexpected end");
        char c = s[pos];
        if (c == '{') {
            Json j = object();
            pos++;
            skipSpace(s, pos);
            if (s.at(pos) == '}') { pos++; return j; }
            while (true) {
                skipSpace(s, pos);
                std::string key = parseString(s, pos);
                skipSpace(s, pos);
                if (s.at(pos++) != ':') throw std::runtime_error("JSON: expected ':'");
                j.fields[key] = parseValue(s, pos);
                skipSpace(s, pos);
                char d = s.at(pos++);
                if (d == '}') return j;
                if (d != ',') throw std::runtime_error("JSON: expected ','");
            }
        }
        if (c == '[') {
            Json j = array();
            pos++;
            skipSpace(s, pos);
            if (s.at(pos) == ']') { pos++; return j; }
            while (true) {
                j.items.push_back(parseValue(s, pos));
                skipSpace(s, pos);
                char d = s.at(pos++);
                if (d == ']') return j;
                if (d != ',') throw std::runtime_error("JSON: expected ','");
            }
        }
        if (c == '"') return Json(parseString(s, pos));
        if (s.compare(pos, 4, "true") == 0) { pos += 4; return Json(true); }
        if (s.compare(pos, 5, "false") == 0) { pos += 5; return Json(false); }
        if (s.compare(pos, 4, "null") == 0) { pos += 4; return Json(); }
        size_t end = pos;
        while (end < s.size() && strchr("+-0123456789.eE", s[end])) end++;
        if (end == pos) throw std::runtime_error("JSON: unexpected character");
        Json j(std::stod(s.substr(pos, end - pos)));
        pos = end;
        return j;
    }
};

} // namespace StandIn
