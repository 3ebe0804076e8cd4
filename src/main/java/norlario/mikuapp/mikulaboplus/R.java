package norlario.mikuapp.mikulaboplus;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int bar=0x7f020000;
        public static final int batterysplash=0x7f020001;
        public static final int charge=0x7f020002;
        public static final int custom_togglebutton=0x7f020003;
        public static final int home_off=0x7f020004;
        public static final int home_on=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon01=0x7f020007;
        public static final int icon02=0x7f020008;
        public static final int icon03=0x7f020009;
        public static final int icon04=0x7f02000a;
        public static final int icon05=0x7f02000b;
        public static final int icon06=0x7f02000c;
        public static final int icon07=0x7f02000d;
        public static final int image10=0x7f02000e;
        public static final int image100=0x7f02000f;
        public static final int image40=0x7f020010;
        public static final int image70=0x7f020011;
        public static final int main=0x7f020012;
        public static final int off=0x7f020013;
        public static final int on=0x7f020014;
        public static final int settei_off=0x7f020015;
        public static final int settei_on=0x7f020016;
    }
    public static final class id {
        public static final int ImageView=0x7f090006;
        public static final int LinearLayout1=0x7f09000a;
        public static final int LinearLayout11=0x7f09000b;
        public static final int LinearLayout12=0x7f09000d;
        public static final int LinearLayout2=0x7f09000f;
        public static final int LinearLayout21=0x7f090010;
        public static final int LinearLayout22=0x7f090012;
        public static final int LinearLayout3=0x7f090014;
        public static final int LinearLayout31=0x7f090015;
        public static final int LinearLayout32=0x7f090018;
        public static final int ToggleButtonBluetooth=0x7f09000e;
        public static final int ToggleButtonWifi=0x7f09000c;
        public static final int ToggleGps=0x7f090017;
        public static final int ToggleGps2=0x7f090016;
        public static final int ToggleMasterSync=0x7f090013;
        public static final int ToggleMasterSync1=0x7f090019;
        public static final int ToggleRotation=0x7f090011;
        public static final int action_settings=0x7f09001a;
        public static final int button=0x7f090004;
        public static final int button1=0x7f090003;
        public static final int button2=0x7f090002;
        public static final int button3=0x7f090001;
        public static final int imageView1=0x7f090008;
        public static final int imageView2=0x7f090000;
        public static final int scrollView1=0x7f090009;
        public static final int textview=0x7f090007;
        public static final int webview1=0x7f090005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030001;
        public static final int main2=0x7f030002;
        public static final int main3=0x7f030003;
        public static final int settei=0x7f030004;
        public static final int splash=0x7f030005;
    }
    public static final class menu {
        public static final int battery_widget=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int already_registered=0x7f060003;
        public static final int app_name=0x7f060000;
        public static final int error_config=0x7f060004;
        public static final int gcm_message=0x7f060005;
        public static final int gcm_registered=0x7f060006;
        public static final int hello_world=0x7f060002;
        public static final int server_register_error=0x7f060009;
        public static final int server_registered=0x7f060008;
        public static final int server_registering=0x7f060007;
        public static final int server_unregister_error=0x7f06000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
        public static final int widget2=0x7f040001;
        public static final int widget3=0x7f040002;
    }
}
