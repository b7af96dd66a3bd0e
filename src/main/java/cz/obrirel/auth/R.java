package cz.obrirel.auth;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_in_right = 0x7f010030;
        public static int slide_out_left = 0x7f010033;

        private anim() {
        }
    }

    public static final class color {
        public static int sznauth_color_accent = 0x7f050348;
        public static int sznauth_color_background = 0x7f050349;
        public static int sznauth_color_primary_dark = 0x7f05034a;
        public static int sznauth_color_text = 0x7f05034b;

        private color() {
        }
    }

    public static final class dimen {
        public static int toolbar_elevation = 0x7f060262;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_back = 0x7f070102;
        public static int sznauth_ic_avatar = 0x7f0701c0;

        private drawable() {
        }
    }

    public static final class id {
        public static int accountAvatar = 0x7f080000;
        public static int accountDialog = 0x7f080001;
        public static int accountListDivider = 0x7f080002;
        public static int accountName = 0x7f080003;
        public static int activeAccount = 0x7f080004;
        public static int activeAccountButtons = 0x7f080005;
        public static int addAccount = 0x7f080006;
        public static int closeButton = 0x7f0800b0;
        public static int customAccountActions = 0x7f0800c9;
        public static int divider = 0x7f0800ed;
        public static int errorLayout = 0x7f080111;
        public static int errorMessage = 0x7f080112;
        public static int logOutButton = 0x7f080177;
        public static int logOutUnauthrorizedButton = 0x7f080178;
        public static int logoImage = 0x7f08017d;
        public static int openProfileIcon = 0x7f0801f6;
        public static int otherAccounts = 0x7f080206;
        public static int premiumIcon = 0x7f08022c;
        public static int progressIndicator = 0x7f080233;
        public static int reloginButton = 0x7f080240;
        public static int retryButton = 0x7f080243;
        public static int toolbar = 0x7f0802d7;
        public static int unauthorizedMessage = 0x7f0802dd;
        public static int userName = 0x7f0802f1;
        public static int warningButton = 0x7f0802fa;
        public static int warningIcon = 0x7f0802fb;
        public static int webView = 0x7f080303;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_account = 0x7f0b0037;
        public static int fragment_login = 0x7f0b0047;
        public static int list_account = 0x7f0b0067;

        private layout() {
        }
    }

    public static final class string {
        public static int sznauth_account_warning = 0x7f11028b;
        public static int sznauth_add_account = 0x7f11028c;
        public static int sznauth_close = 0x7f11028d;
        public static int sznauth_error_internal = 0x7f11028e;
        public static int sznauth_log_out = 0x7f11028f;
        public static int sznauth_notification_no_internet = 0x7f110290;
        public static int sznauth_redirect_protocol = 0x7f11029d;
        public static int sznauth_relogin = 0x7f11029e;
        public static int sznauth_remove_account_message = 0x7f11029f;
        public static int sznauth_retry = 0x7f1102a0;
        public static int sznauth_unauthorized_message = 0x7f1102a1;

        private string() {
        }
    }

    public static final class style {
        public static int SznAccountActivityTheme = 0x7f120201;
        public static int SznAccountDialogTheme = 0x7f12023f;

        private style() {
        }
    }
}
