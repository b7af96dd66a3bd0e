// Stand-in for the engine's Android/SharedPtr.h: SharedPtr<T>, the shared pointer the bindings
// hold heavy values in (NMessage, NAttachment); their methods are reached through get()->.
#pragma once

#include <memory>
#include <type_traits>
#include <utility>

template<class T>
class SharedPtr : public std::shared_ptr<T> {
public:
    SharedPtr() : std::shared_ptr<T>(std::make_shared<T>()) {}
    SharedPtr(const SharedPtr&) = default;
    SharedPtr(SharedPtr&&) = default;
    SharedPtr& operator=(const SharedPtr&) = default;
    SharedPtr& operator=(SharedPtr&&) = default;
    SharedPtr(const std::shared_ptr<T>& p) : std::shared_ptr<T>(p) {}

    // Builds a new T from the arguments, as the bindings' allocate(...) does.
    template<class A, class... Rest, class = typename std::enable_if<
        !std::is_same<typename std::decay<A>::type, SharedPtr>::value &&
        !std::is_same<typename std::decay<A>::type, std::shared_ptr<T>>::value>::type>
    explicit SharedPtr(A&& a, Rest&&... rest)
        : std::shared_ptr<T>(std::make_shared<T>(std::forward<A>(a), std::forward<Rest>(rest)...)) {}
};
