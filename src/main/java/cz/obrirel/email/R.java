package cz.obrirel.email;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int widgetContentBackgroundColor = 0x7f0305aa;
        public static int widgetDivider = 0x7f0305ab;
        public static int widgetIconColor = 0x7f0305ac;
        public static int widgetTextPrimary = 0x7f0305ae;
        public static int widgetTextSecondary = 0x7f0305af;
        public static int widgetToolbarColor = 0x7f0305b0;
        public static int widgetToolbarTextPrimaryColor = 0x7f0305b1;
        public static int widgetToolbarTextSecondaryColor = 0x7f0305b2;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 0x7f05003c;
        public static int colorPrimary = 0x7f05003d;
        public static int colorPrimaryDark = 0x7f05003e;
        public static int contentBackground = 0x7f050075;
        public static int widgetBackground = 0x7f05035a;
        public static int widgetDateUnreadDark = 0x7f05035b;
        public static int widgetDateUnreadLight = 0x7f05035c;
        public static int widgetDividerDark = 0x7f05035d;
        public static int widgetDividerLight = 0x7f05035e;
        public static int widgetIconColorDark = 0x7f05035f;
        public static int widgetIconColorLight = 0x7f050360;
        public static int widgetIconColorOrange = 0x7f050361;
        public static int widgetTextAbstractDark = 0x7f050362;
        public static int widgetTextAbstractLight = 0x7f050363;
        public static int widgetTextDateDark = 0x7f050364;
        public static int widgetTextDateLight = 0x7f050365;
        public static int widgetTextPrimaryDark = 0x7f050366;
        public static int widgetTextPrimaryLight = 0x7f050367;
        public static int widgetTextSecondaryDark = 0x7f050368;
        public static int widgetTextSecondaryLight = 0x7f050369;
        public static int widgetToolbarDark = 0x7f05036a;
        public static int widgetToolbarLight = 0x7f05036b;
        public static int widgetToolbarOrange = 0x7f05036c;
        public static int widgetToolbarTextPrimaryOrange = 0x7f05036d;
        public static int widgetToolbarTextSecondaryOrange = 0x7f05036e;
    }

    public static final class dimen {
        private dimen() {}

        public static int Widget_ListItemHeight = 0x7f060014;
        public static int Widget_TextSize_Abstract = 0x7f060015;
        public static int Widget_TextSize_Date = 0x7f060016;
        public static int Widget_TextSize_Sender = 0x7f060017;
        public static int Widget_TextSize_Subject = 0x7f060018;
    }

    public static final class drawable {
        private drawable() {}

        public static int bm_launcher_widget_preview = 0x7f0700ba;
        public static int ic_launcher_foreground = 0x7f070125;
        public static int ic_launcher_monochrome = 0x7f070126;
        public static int ic_splashscreen_icon = 0x7f070149;
    }

    public static final class id {
        private id() {}

        public static int attachmentIcon = 0x7f08006f;
        public static int authErrorLayout = 0x7f080076;
        public static int authErrorLoginButton = 0x7f080077;
        public static int authErrorMessage = 0x7f080078;
        public static int debugLayout = 0x7f0800d6;
        public static int emailClientFragment = 0x7f080108;
        public static int emailWidgetLogin = 0x7f080110;
        public static int launcherWidgetEmails = 0x7f080166;
        public static int launcherWidgetName = 0x7f080167;
        public static int launcherWidgetWrite = 0x7f080168;
        public static int links = 0x7f080173;
        public static int loginTopLayout = 0x7f08017b;
        public static int mainDrawerLayout = 0x7f080181;
        public static int messageBrief = 0x7f0801ab;
        public static int messageContact = 0x7f0801ac;
        public static int messageDate = 0x7f0801ad;
        public static int messageListLayout = 0x7f0801b1;
        public static int messageSubject = 0x7f0801b2;
        public static int messageTextContainer = 0x7f0801b3;
        public static int no_emails_message = 0x7f0801e5;
        public static int text = 0x7f0802be;
        public static int title = 0x7f0802d2;
        public static int widgetToolbar = 0x7f080306;
    }

    public static final class layout {
        private layout() {}

        public static int activity_emailapp = 0x7f0b001f;
        public static int activity_emailapp_debug = 0x7f0b0020;
        public static int detail_generic_link = 0x7f0b0036;
        public static int dialog_killswitch_info = 0x7f0b003c;
        public static int widget_initial_loading = 0x7f0b00d0;
        public static int widget_launcher = 0x7f0b00d1;
        public static int widget_launcher_base = 0x7f0b00d2;
        public static int widget_launcher_dark = 0x7f0b00d3;
        public static int widget_launcher_light = 0x7f0b00d4;
        public static int widget_launcher_list_loading = 0x7f0b00d5;
        public static int widget_launcher_list_loading_dark = 0x7f0b00d6;
        public static int widget_launcher_list_message = 0x7f0b00d7;
        public static int widget_launcher_list_message_dark = 0x7f0b00d8;
        public static int widget_launcher_list_message_unread = 0x7f0b00d9;
        public static int widget_launcher_list_message_unread_dark = 0x7f0b00da;
        public static int widget_launcher_login = 0x7f0b00db;
        public static int widget_launcher_login_dark = 0x7f0b00dc;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class string {
        private string() {}

        public static int account_type = 0x7f11001b;
        public static int app_name = 0x7f11001e;
        public static int authenticator_name = 0x7f110020;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110034;
        public static int emailapp_more_info = 0x7f110055;
        public static int file_provider_authority = 0x7f1101d6;
        public static int gcm_defaultSenderId = 0x7f1101d7;
        public static int google_api_key = 0x7f1101d8;
        public static int google_app_id = 0x7f1101d9;
        public static int google_crash_reporting_api_key = 0x7f1101da;
        public static int project_id = 0x7f11028a;
        public static int sznauth_redirect_protocol = 0x7f11029d;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f12000d;
        public static int EmailTheme_SplashScreen = 0x7f120156;
        public static int EmailWidgetTheme = 0x7f120163;
        public static int EmailWidgetTheme_Dark;

        static {
            EmailWidgetTheme_Dark = 0x7f120164;
        }
        public static int EmailWidgetTheme_Light;

        static {
            EmailWidgetTheme_Light = 0x7f120165;
        }
        public static int EmailWidgetTheme_ListItem_Abstract;

        static {
            EmailWidgetTheme_ListItem_Abstract = 0x7f120166;
        }
        public static int EmailWidgetTheme_ListItem_Abstract_Dark;

        static {
            EmailWidgetTheme_ListItem_Abstract_Dark = 0x7f120167;
        }
        public static int EmailWidgetTheme_ListItem_Abstract_Light;

        static {
            EmailWidgetTheme_ListItem_Abstract_Light = 0x7f120168;
        }
        public static int EmailWidgetTheme_ListItem_Dark;

        static {
            EmailWidgetTheme_ListItem_Dark = 0x7f120169;
        }
        public static int EmailWidgetTheme_ListItem_Date;

        static {
            EmailWidgetTheme_ListItem_Date = 0x7f12016a;
        }
        public static int EmailWidgetTheme_ListItem_Date_Dark;

        static {
            EmailWidgetTheme_ListItem_Date_Dark = 0x7f12016b;
        }
        public static int EmailWidgetTheme_ListItem_Date_Light;

        static {
            EmailWidgetTheme_ListItem_Date_Light = 0x7f12016c;
        }
        public static int EmailWidgetTheme_ListItem_Date_Unread;

        static {
            EmailWidgetTheme_ListItem_Date_Unread = 0x7f12016d;
        }
        public static int EmailWidgetTheme_ListItem_Date_Unread_Dark;

        static {
            EmailWidgetTheme_ListItem_Date_Unread_Dark = 0x7f12016e;
        }
        public static int EmailWidgetTheme_ListItem_Date_Unread_Light;

        static {
            EmailWidgetTheme_ListItem_Date_Unread_Light = 0x7f12016f;
        }
        public static int EmailWidgetTheme_ListItem_Light;

        static {
            EmailWidgetTheme_ListItem_Light = 0x7f120170;
        }
        public static int EmailWidgetTheme_ListItem_Sender;

        static {
            EmailWidgetTheme_ListItem_Sender = 0x7f120171;
        }
        public static int EmailWidgetTheme_ListItem_Sender_Dark;

        static {
            EmailWidgetTheme_ListItem_Sender_Dark = 0x7f120172;
        }
        public static int EmailWidgetTheme_ListItem_Sender_Light;

        static {
            EmailWidgetTheme_ListItem_Sender_Light = 0x7f120173;
        }
        public static int EmailWidgetTheme_ListItem_Sender_Unread;

        static {
            EmailWidgetTheme_ListItem_Sender_Unread = 0x7f120174;
        }
        public static int EmailWidgetTheme_ListItem_Sender_Unread_Dark;

        static {
            EmailWidgetTheme_ListItem_Sender_Unread_Dark = 0x7f120175;
        }
        public static int EmailWidgetTheme_ListItem_Sender_Unread_Light;

        static {
            EmailWidgetTheme_ListItem_Sender_Unread_Light = 0x7f120176;
        }
        public static int EmailWidgetTheme_ListItem_Subject;

        static {
            EmailWidgetTheme_ListItem_Subject = 0x7f120177;
        }
        public static int EmailWidgetTheme_ListItem_Subject_Dark;

        static {
            EmailWidgetTheme_ListItem_Subject_Dark = 0x7f120178;
        }
        public static int EmailWidgetTheme_ListItem_Subject_Light;

        static {
            EmailWidgetTheme_ListItem_Subject_Light = 0x7f120179;
        }
        public static int EmailWidgetTheme_ListItem_Subject_Unread;

        static {
            EmailWidgetTheme_ListItem_Subject_Unread = 0x7f12017a;
        }
        public static int EmailWidgetTheme_ListItem_Subject_Unread_Dark;

        static {
            EmailWidgetTheme_ListItem_Subject_Unread_Dark = 0x7f12017b;
        }
        public static int EmailWidgetTheme_ListItem_Subject_Unread_Light;

        static {
            EmailWidgetTheme_ListItem_Subject_Unread_Light = 0x7f12017c;
        }
        public static int EmailWidgetTheme_Orange;

        static {
            EmailWidgetTheme_Orange = 0x7f12017d;
        }
        public static int EmailWidget_Button = 0x7f120161;
        public static int EmailWidget_IconButton = 0x7f120162;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] EmailWidgetThemeStyle = { 0x7f0305aa, 0x7f0305ab, 0x7f0305ac, 0x7f0305ae, 0x7f0305af, 0x7f0305b0, 0x7f0305b1, 0x7f0305b2 };
        public static int EmailWidgetThemeStyle_widgetContentBackgroundColor = 0x00000000;
        public static int EmailWidgetThemeStyle_widgetDivider = 0x00000001;
        public static int EmailWidgetThemeStyle_widgetIconColor = 0x00000002;
        public static int EmailWidgetThemeStyle_widgetTextPrimary = 0x00000003;
        public static int EmailWidgetThemeStyle_widgetTextSecondary = 0x00000004;
        public static int EmailWidgetThemeStyle_widgetToolbarColor = 0x00000005;
        public static int EmailWidgetThemeStyle_widgetToolbarTextPrimaryColor = 0x00000006;
        public static int EmailWidgetThemeStyle_widgetToolbarTextSecondaryColor = 0x00000007;
    }

    public static final class xml {
        private xml() {}

        public static int email_launcher_widget = 0x7f140000;
        public static int log_file_paths = 0x7f140004;
        public static int network_security = 0x7f140005;
    }
}
