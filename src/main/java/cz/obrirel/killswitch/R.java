package cz.obrirel.killswitch;

public final class R {
    private R() {
    }

    public static final class id {
        public static int actionButton = 2131230773;
        public static int actionContainer = 2131230774;
        public static int alertTitle = 2131230806;
        public static int buttonPanel = 2131230867;
        public static int custom = 2131230925;
        public static int customPanel = 2131230927;
        public static int message = 2131231146;
        public static int parentPanel = 2131231245;
        public static int scrollView = 2131231320;
        public static int titleDivider = 2131231443;
        public static int title_template = 2131231445;
        public static int topPanel = 2131231451;

        private id() {
        }
    }

    public static final class layout {
        public static int action_template = 2131427356;
        public static int layout_dialog = 2131427415;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int unable_to_link = 2131821221;

        private string() {
        }
    }

    public static final class style {
        public static int KillswitchActivityTheme = 2131886466;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017158;

        private xml() {
        }
    }
}
