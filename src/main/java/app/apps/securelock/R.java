package app.apps.securelock;

public final class R {
    public static final class array {
        public static final int CountryCodes=0x7f080000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f070000;
        public static final int menucolor=0x7f070001;
        public static final int menunormal=0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int app144=0x7f020000;
        public static final int appicon=0x7f020001;
        public static final int appicononclick=0x7f020002;
        public static final int applistbackbar=0x7f020003;
        public static final int back_appbackground=0x7f020004;
        public static final int backsettingbar=0x7f020005;
        public static final int backspace=0x7f020006;
        public static final int bar=0x7f020007;
        public static final int changebutton=0x7f020008;
        public static final int close=0x7f020009;
        public static final int ex_no=0x7f02000a;
        public static final int ex_rate_us=0x7f02000b;
        public static final int ex_yes=0x7f02000c;
        public static final int green1=0x7f02000d;
        public static final int helpbutton=0x7f02000e;
        public static final int helpbutton1=0x7f02000f;
        public static final int listchecked=0x7f020010;
        public static final int listgreen=0x7f020011;
        public static final int listred=0x7f020012;
        public static final int mastergreen=0x7f020013;
        public static final int masterred=0x7f020014;
        public static final int n0=0x7f020015;
        public static final int n1=0x7f020016;
        public static final int n2=0x7f020017;
        public static final int n3=0x7f020018;
        public static final int n4=0x7f020019;
        public static final int n5=0x7f02001a;
        public static final int n6=0x7f02001b;
        public static final int n7=0x7f02001c;
        public static final int n8=0x7f02001d;
        public static final int n9=0x7f02001e;
        public static final int ok=0x7f02001f;
        public static final int okbutton=0x7f020020;
        public static final int onoff=0x7f020021;
        public static final int privacy=0x7f020022;
        public static final int red1=0x7f020023;
        public static final int searchbar=0x7f020024;
        public static final int selectall=0x7f020025;
        public static final int settingbutton1=0x7f020026;
        public static final int sharebuttonm=0x7f020027;
        public static final int spalsh=0x7f020028;
    }
    public static final class id {
        public static final int LinearLayout_app=0x7f0a000a;
        public static final int LinearLayout_bottom=0x7f0a0006;
        public static final int LinearLayout_lower=0x7f0a0007;
        public static final int LinearLayout_top=0x7f0a0001;
        public static final int LinearLayout_upper=0x7f0a0002;
        public static final int RelativeLayout02=0x7f0a0000;
        public static final int adViewContainer=0x7f0a0008;
        public static final int app_img=0x7f0a0017;
        public static final int mastertoggle=0x7f0a0018;
        public static final int privacy=0x7f0a0019;
        public static final int settingoption=0x7f0a001a;
        public static final int helpoption=0x7f0a001b;
        public static final int shareoption=0x7f0a001c;
        public static final int relative_indicator=0x7f0a001e;
        public static final int toggleButton1=0x7f0a001f;
        public static final int toggleButton2=0x7f0a0020;
        public static final int toggleButton3=0x7f0a0021;
        public static final int settingheader=0x7f0a0022;
        public static final int changepasstv=0x7f0a0023;
        public static final int change_pass=0x7f0a0024;
        public static final int changepassdesctv=0x7f0a0025;
        public static final int apps_list_item_img=0x7f0a0026;
        public static final int apps_list_item_textview=0x7f0a0027;
        public static final int apps_list_item_toggle=0x7f0a0028;
        public static final int child_appname=0x7f0a002a;
        public static final int child_desc=0x7f0a002b;
        public static final int child_icon=0x7f0a0029;
        public static final int closebutton=0x7f0a004e;
        public static final int dialog_body_text=0x7f0a002d;
        public static final int dialog_title=0x7f0a002c;
        public static final int exit=0x7f0a0034;
        public static final int exit_cancel=0x7f0a0036;
        public static final int flip=0x7f0a001d;
        public static final int forgetpass=0x7f0a0039;
        public static final int header_main=0x7f0a0015;
        public static final int heading_title=0x7f0a0037;
        public static final int heading_title2=0x7f0a0047;
        public static final int helpcontent=0x7f0a0014;
        public static final int helptextheader=0x7f0a0013;
        public static final int interstital_framelayout=0x7f0a004c;
        public static final int interstital_webView_internal=0x7f0a0005;
        public static final int keypadtext=0x7f0a0038;
        public static final int num1=0x7f0a003a;
        public static final int num10=0x7f0a0044;
        public static final int num11=0x7f0a004f;
        public static final int num12=0x7f0a0045;
        public static final int num13=0x7f0a0043;
        public static final int num2=0x7f0a003b;
        public static final int num3=0x7f0a003c;
        public static final int num4=0x7f0a003d;
        public static final int num5=0x7f0a003e;
        public static final int num6=0x7f0a003f;
        public static final int num7=0x7f0a0040;
        public static final int num8=0x7f0a0041;
        public static final int num9=0x7f0a0042;
        public static final int privacyweb=0x7f0a0046;
        public static final int rateus=0x7f0a0035;
        public static final int textView1=0x7f0a0048;
        public static final int textView2=0x7f0a000c;
        public static final int unlockall=0x7f0a000d;
        public static final int lockall=0x7f0a000e;
        public static final int appslisttitle=0x7f0a000b;
        public static final int appslistview=0x7f0a000f;
        public static final int apptextview=0x7f0a0016;
        public static final int bg=0x7f0a0032;
        public static final int body=0x7f0a0033;
        public static final int btn_neg=0x7f0a0031;
        public static final int btn_pos=0x7f0a002f;
        public static final int helpoption2=0x7f0a0011;
        public static final int layout_negbutton=0x7f0a0030;
        public static final int layout_posbutton=0x7f0a002e;
        public static final int linearlayoutsplash=0x7f0a004b;
        public static final int registerbutton=0x7f0a004a;
        public static final int registermail=0x7f0a0049;
        public static final int settingoption2=0x7f0a0010;
        public static final int shareoption2=0x7f0a0012;
        public static final int webView_internal=0x7f0a0004;
        public static final int webView_intertital=0x7f0a004d;
        public static final int webView_lower=0x7f0a0009;
        public static final int webView_upper=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_applicationlist=0x7f030000;
        public static final int activity_help=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_registered=0x7f030004;
        public static final int activity_setting=0x7f030005;
        public static final int apps_list_item=0x7f030006;
        public static final int child_applicationlist=0x7f030007;
        public static final int dialog_interface=0x7f030008;
        public static final int exitdialog=0x7f030009;
        public static final int keypad=0x7f03000a;
        public static final int privacypolicy=0x7f03000b;
        public static final int registeremail=0x7f03000c;
        public static final int splashlayout=0x7f03000d;
        public static final int usagepermission=0x7f03000e;
        public static final int vertical_layout=0x7f03000f;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int DialogAnimation=0x7f090002;
        public static final int customDialog=0x7f090003;
    }
    public static final class anim {
        public static final int inleft=0x7f040000;
        public static final int inright=0x7f040001;
        public static final int outleft=0x7f040002;
        public static final int outright=0x7f040003;
        public static final int splash_anim=0x7f040004;
        public static final int warning_anim=0x7f040005;

    }
}
