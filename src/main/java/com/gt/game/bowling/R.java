package com.gt.game.bowling;

public final class R {
    public static final class array {
        public static final int STR_AFFIRMFRAME=0x7f050000;
        public static final int STR_SMS=0x7f050001;
        public static final int STR_UPLOADJIFEN=0x7f050002;
        public static final int STR_UP_SCORE_FAIL=0x7f050004;
        public static final int STR_UP_SCORE_SUCESS=0x7f050003;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int logo240x320=0x7f020001;
    }
    public static final class id {
        public static final int button_scan=0x7f070004;
        public static final int gameview=0x7f070005;
        public static final int new_devices=0x7f070003;
        public static final int paired_devices=0x7f070001;
        public static final int title_new_devices=0x7f070002;
        public static final int title_paired_devices=0x7f070000;
    }
    public static final class layout {
        public static final int device_list=0x7f030000;
        public static final int device_name=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class raw {
        public static final int bgm=0x7f040000;
        public static final int fail=0x7f040001;
        public static final int hit_1=0x7f040002;
        public static final int hit_2=0x7f040003;
        public static final int lose=0x7f040004;
        public static final int success=0x7f040005;
        public static final int win=0x7f040006;
    }
    public static final class string {
        public static final int BT_tishi=0x7f06003e;
        public static final int STR_BIULD_HELP=0x7f06003d;
        public static final int STR_BLUTH_MARK=0x7f060032;
        public static final int STR_BLUTH_MARK1=0x7f060033;
        public static final int STR_BLUTH_OPTION=0x7f06002c;
        public static final int STR_CMD_BACK=0x7f06000c;
        public static final int STR_CMD_CANCEL=0x7f06000b;
        public static final int STR_CMD_NO=0x7f06000e;
        public static final int STR_CMD_OK=0x7f06000a;
        public static final int STR_CMD_YES=0x7f06000d;
        public static final int STR_ERRORINFO=0x7f060034;
        public static final int STR_ERRORINFO1=0x7f060035;
        public static final int STR_ERRORINFO2=0x7f060036;
        public static final int STR_ERRORINFO3=0x7f060037;
        public static final int STR_ERRORINFO4=0x7f060038;
        public static final int STR_GAME_RULE=0x7f060030;
        public static final int STR_GAME_RULE1=0x7f060031;
        public static final int STR_HELP=0x7f060016;
        public static final int STR_LAST_PAGE=0x7f060017;
        public static final int STR_LOADING=0x7f060020;
        public static final int STR_NEXT=0x7f060015;
        public static final int STR_NEXT_PAGE=0x7f060018;
        public static final int STR_NOBT_SURPORT=0x7f06003b;
        public static final int STR_PAIRING=0x7f060028;
        public static final int STR_PAIRING1=0x7f060029;
        public static final int STR_PAIRING2=0x7f06002a;
        public static final int STR_PAUSE=0x7f06003c;
        public static final int STR_PLAYERNAME=0x7f06001a;
        public static final int STR_PLAYERNAME1=0x7f06001b;
        public static final int STR_PLAYERNAME2=0x7f06001c;
        public static final int STR_PLAYERNAME3=0x7f06001d;
        public static final int STR_PLAYERNAME4=0x7f06001e;
        public static final int STR_PLAYERNAME5=0x7f06001f;
        public static final int STR_PLAYERNUMBER=0x7f060023;
        public static final int STR_PLAYERNUMBER1=0x7f060024;
        public static final int STR_SEARCH=0x7f060025;
        public static final int STR_SEARCHRESULT=0x7f060026;
        public static final int STR_SEARCHRESULT1=0x7f060027;
        public static final int STR_SELECT_PLAYERNAME=0x7f060019;
        public static final int STR_SOUND_OPTION=0x7f060010;
        public static final int STR_SOUND_TURN_OFF=0x7f060014;
        public static final int STR_SOUND_TURN_ON=0x7f060013;
        public static final int STR_TIME=0x7f060021;
        public static final int STR_TIPS_READY1=0x7f060039;
        public static final int STR_TIPS_READY1_1=0x7f06003f;
        public static final int STR_TIPS_THROW=0x7f06003a;
        public static final int STR_TIP_OPTION=0x7f060012;
        public static final int STR_TOTALSCORE=0x7f06002b;
        public static final int STR_VIB_OPTION=0x7f060011;
        public static final int STR_WAITING=0x7f06002d;
        public static final int STR_WAITING0=0x7f060022;
        public static final int STR_WAITING1=0x7f06002e;
        public static final int STR_WAITING2=0x7f06002f;
        public static final int STR_WHETHER_SOUND=0x7f06000f;
        public static final int app_name=0x7f060000;
        public static final int bt_not_enabled_leaving=0x7f060002;
        public static final int button_scan=0x7f060005;
        public static final int none_found=0x7f060009;
        public static final int none_paired=0x7f060008;
        public static final int not_connected=0x7f060001;
        public static final int scanning=0x7f060006;
        public static final int select_device=0x7f060007;
        public static final int title_other_devices=0x7f060004;
        public static final int title_paired_devices=0x7f060003;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    };
}
