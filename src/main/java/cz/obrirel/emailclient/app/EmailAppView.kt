package cz.obrirel.emailclient.app

/**
 * The client's screens, as keys for per-screen toolbar items and scroll events.
 */
enum class EmailAppView {
    FolderMessages,
    EmailDetail,
    Write,
    Gallery,
    Menu,
    UserReport,
    Faq,
    FaqDuplicateInboxes,
    PreferencesApp,
    PreferencesAccounts,
    PreferencesAccount,
    PreferencesAccountNotification,
    PreferencesAccountSync,
    PreferencesPin,
    PreferencesSignature,
    PreferencesTheme,
}
