package com.solritra.dmrcmnmoneytransfer;

public final class R {
    private R() {}

    public static final class anim {
        public static int anim_about_card_show = 2130771982;
        public static int anim_recycler_item_show = 2130771983;
        private anim() {}
    }

    public static final class array {
        public static int RDservicePackage = 2130903049;
        public static int RDserviceType = 2130903050;
        public static int kyctypeid = 2130903061;
        public static int kyctypeoption = 2130903062;
        private array() {}
    }

    public static final class color {
        public static int activity_background = 2131099675;
        public static int firstColor = 2131099870;
        public static int fourthColor = 2131099874;
        public static int google_blue = 2131099875;
        public static int google_green = 2131099876;
        public static int google_red = 2131099877;
        public static int google_yellow = 2131099878;
        public static int secondColor = 2131100702;
        public static int thirdColor = 2131100721;
        private color() {}
    }

    public static final class dimen {
        public static int _15ssp = 2131165250;
        public static int activity_horizontal_margin = 2131165926;
        public static int activity_horizontal_margin_big_activity = 2131165927;
        public static int activity_vertical_margin = 2131165928;
        public static int app_bar_height = 2131165929;
        public static int app_bar_height_image_view = 2131165930;
        public static int big_activity_fab_margin = 2131165932;
        public static int big_activity_margin_horizontal = 2131165933;
        public static int big_activity_margin_vertical = 2131165934;
        public static int big_activity_text_margin = 2131165935;
        public static int btn_margin = 2131165943;
        public static int btn_padding = 2131165948;
        public static int card_button_margin = 2131165951;
        public static int card_margin_horizontal = 2131165953;
        public static int card_margin_horizontal_big_activity = 2131165954;
        public static int card_margin_vertical = 2131165955;
        public static int card_margin_vertical_big_activity = 2131165956;
        public static int card_recycler_corner_radius = 2131165957;
        public static int card_recycler_elevation = 2131165958;
        public static int card_subtitle_margin = 2131165959;
        public static int card_title_margin = 2131165960;
        public static int card_title_margin_top = 2131165961;
        public static int elevation = 2131166095;
        public static int fab_margin = 2131166097;
        public static int main_card_margin_horizontal = 2131166510;
        public static int main_card_margin_horizontal_big_activity = 2131166511;
        public static int main_card_margin_vertical = 2131166512;
        public static int nav_header_height = 2131166758;
        public static int nav_header_vertical_spacing = 2131166759;
        public static int share_view_round_margin = 2131166944;
        public static int start_page_image_size = 2131166957;
        public static int text_active = 2131166963;
        public static int text_inactive = 2131166964;
        public static int text_margin = 2131166965;
        public static int text_margin_small = 2131166966;
        public static int text_margin_very_small = 2131166967;
        public static int zero_horizontal_margin = 2131167026;
        public static int zero_horizontal_margin_big_activity = 2131167027;
        private dimen() {}
    }

    public static final class drawable {
        public static int ic_add_white_24dp = 2131231142;
        public static int ic_change_pin = 2131231172;
        public static int ic_done_tick = 2131231190;
        public static int ic_face_scan = 2131231203;
        public static int ic_finger = 2131231205;
        public static int ic_info_24px = 2131231216;
        public static int ic_send_money = 2131231284;
        public static int ic_transaction_inquiry = 2131231301;
        public static int ic_transaction_refund = 2131231302;
        public static int ic_transaction_report = 2131231303;
        public static int rupee_navy_green = 2131232256;
        public static int shape_line = 2131232279;
        private drawable() {}
    }

    public static final class id {
        public static int SenderAddr1 = 2131361815;
        public static int SenderAddr2 = 2131361816;
        public static int SenderAddr3 = 2131361817;
        public static int SenderCity = 2131361818;
        public static int SenderFName = 2131361819;
        public static int SenderLName = 2131361820;
        public static int SenderMob = 2131361821;
        public static int SenderPincode = 2131361822;
        public static int Sp_Banklist = 2131361823;
        public static int acno = 2131361876;
        public static int action_add_beneficiary = 2131361883;
        public static int action_submit = 2131361906;
        public static int autoCompleteBank = 2131361962;
        public static int benOTP = 2131362004;
        public static int benlist_lv = 2131362005;
        public static int bottomDialog_cancel = 2131362015;
        public static int bottomDialog_register = 2131362020;
        public static int bottomDialog_send = 2131362021;
        public static int bottomDialog_submit = 2131362022;
        public static int bottomNavigation = 2131362024;
        public static int btnSubmit = 2131362064;
        public static int btnVerify = 2131362070;
        public static int btn_add = 2131362074;
        public static int btn_cancel = 2131362075;
        public static int btn_sendotp = 2131362108;
        public static int btn_submit = 2131362111;
        public static int btn_transfer = 2131362113;
        public static int btn_trnreport = 2131362114;
        public static int btnadd = 2131362122;
        public static int btnoldbeneficiary = 2131362128;
        public static int cardTable2 = 2131362167;
        public static int cardView = 2131362168;
        public static int card_view_item_recycler_view = 2131362176;
        public static int cb_verify = 2131362192;
        public static int container1 = 2131362283;
        public static int deleteButton = 2131362346;
        public static int dmrcmn_serviceOption = 2131362394;
        public static int downloadbtn = 2131362399;
        public static int edit_otp = 2131362428;
        public static int edt_aadhaarcard_no = 2131362437;
        public static int edt_cus_no = 2131362441;
        public static int edt_otp = 2131362452;
        public static int et_aadhaar_no = 2131362518;
        public static int et_otp = 2131362537;
        public static int et_pan_no = 2131362538;
        public static int ifsc = 2131362677;
        public static int img_item = 2131362694;
        public static int info_icon = 2131362710;
        public static int inquiry_trnNo = 2131362714;
        public static int iv_done_face = 2131362799;
        public static int iv_done_finger = 2131362800;
        public static int kyc_status = 2131362831;
        public static int layout1 = 2131362845;
        public static int layout_caputre = 2131362852;
        public static int lbl_amt = 2131362877;
        public static int lbl_charge = 2131362878;
        public static int ll_amount_view = 2131362957;
        public static int ll_capture_face = 2131362961;
        public static int ll_capture_finger = 2131362962;
        public static int ll_charges_view = 2131362965;
        public static int ll_transaction_view = 2131362980;
        public static int ll_trn_view = 2131362981;
        public static int loading_btn = 2131362998;
        public static int main = 2131363012;
        public static int mtStatus = 2131363072;
        public static int mtTrnId = 2131363073;
        public static int mt_amount = 2131363074;
        public static int mt_bank_ac_mode = 2131363075;
        public static int mt_cust_name = 2131363077;
        public static int mt_rec_name = 2131363079;
        public static int mt_remark = 2131363081;
        public static int mt_status = 2131363083;
        public static int mt_trndate = 2131363085;
        public static int mt_trnfee = 2131363086;
        public static int mt_trnid = 2131363087;
        public static int nofound = 2131363156;
        public static int otpLayout = 2131363284;
        public static int otp_resend = 2131363285;
        public static int password = 2131363310;
        public static int progress_bar_load_more = 2131363388;
        public static int radioGroup1 = 2131363423;
        public static int radioIMPS = 2131363424;
        public static int radioNEFT = 2131363425;
        public static int rec_mobno = 2131363495;
        public static int rec_name = 2131363496;
        public static int recepientMob = 2131363500;
        public static int recepient_acno = 2131363501;
        public static int recepient_name = 2131363503;
        public static int recycler_view_recycler_view = 2131363509;
        public static int resendDBOTPTxt = 2131363535;
        public static int resendOTPTxt = 2131363536;
        public static int rv_reports = 2131363671;
        public static int rvlist_sendotp = 2131363675;
        public static int sendButton = 2131363723;
        public static int send_amount = 2131363724;
        public static int senderDetailLayout = 2131363725;
        public static int senderInputLayout = 2131363726;
        public static int senderMob = 2131363727;
        public static int senderOTP = 2131363728;
        public static int senderState = 2131363729;
        public static int sender_limit = 2131363730;
        public static int sender_mobile = 2131363731;
        public static int sender_name = 2131363732;
        public static int setTrnFromdate = 2131363740;
        public static int setTrnTodate = 2131363741;
        public static int smsPin = 2131363769;
        public static int spinnerOperator = 2131363791;
        public static int submitBtn = 2131363822;
        public static int summary_recepient_acno = 2131363826;
        public static int summary_recepient_name = 2131363827;
        public static int swipe_refresh_layout_recycler_view = 2131363832;
        public static int textView = 2131363880;
        public static int text_name = 2131363893;
        public static int transfer_layout = 2131363974;
        public static int tv_PaySuccessHeader = 2131364225;
        public static int tv_kyc_submit = 2131364265;
        public static int tv_resend_otp = 2131364301;
        public static int tv_status_text = 2131364312;
        public static int tv_txt_service = 2131364326;
        public static int txtAccNo = 2131364343;
        public static int txtBankName = 2131364347;
        public static int txtBeneficiaryName = 2131364349;
        public static int txtBeneficiaryNo = 2131364350;
        public static int txtIFSCCode = 2131364353;
        public static int txtVerified = 2131364361;
        public static int txt_accno = 2131364363;
        public static int txt_amt = 2131364365;
        public static int txt_bank = 2131364368;
        public static int txt_charge = 2131364371;
        public static int txt_item = 2131364379;
        public static int txt_kyxtype = 2131364380;
        public static int txt_mobileno = 2131364382;
        public static int txt_mode = 2131364384;
        public static int txt_msg = 2131364385;
        public static int txt_resendotp = 2131364397;
        public static int txt_verifycharge = 2131364415;
        public static int txtlasttrndate = 2131364425;
        public static int updateBank = 2131364445;
        public static int verifyButton = 2131364465;
        public static int viewPager = 2131364479;
        private id() {}
    }

    public static final class integer {
        public static int otp_length = 2131427415;
        public static int pincode_length = 2131427423;
        private integer() {}
    }

    public static final class layout {
        public static int activity_dmrcmnreport_list = 2131558443;
        public static int content_recycler_view = 2131558586;
        public static int dmrcm_item_recycler_view = 2131558628;
        public static int dmrcmn_aadhar_pan_kyc_dialog = 2131558629;
        public static int dmrcmn_biometric_dialog = 2131558630;
        public static int dmrcmn_db_otp_custom_layout = 2131558631;
        public static int dmrcmn_inquiry_custom_view = 2131558632;
        public static int dmrcmn_kyc_dialog_layout = 2131558633;
        public static int dmrcmn_main_activity = 2131558634;
        public static int dmrcmn_mt_card_fragment_adapter = 2131558635;
        public static int dmrcmn_mt_custom_refund = 2131558636;
        public static int dmrcmn_mt_sendmoney = 2131558637;
        public static int dmrcmn_mtreportinput = 2131558638;
        public static int dmrcmn_oldbenlist = 2131558639;
        public static int dmrcmn_otp_custom_layout = 2131558640;
        public static int dmrcmn_registration_custom_layout = 2131558641;
        public static int dmrcmn_report_status_row = 2131558642;
        public static int dmrcmn_send_detail_custom_view = 2131558643;
        public static int dmrcmn_split_row = 2131558644;
        public static int dmrcmn_split_trnconf_dialog = 2131558645;
        public static int dmrcmn_trnconf_dialog = 2131558646;
        public static int dmrcmnbp_addrecepients = 2131558647;
        public static int dmrcmnbp_card_mtreport = 2131558648;
        public static int fragment_horizontal = 2131558681;
        public static int item = 2131558709;
        public static int item_recycler_footer = 2131558712;
        public static int oldbeneficiary_list = 2131558904;
        public static int spinner_item_row = 2131559019;
        private layout() {}
    }

    public static final class menu {
        public static int add_menu = 2131689472;
        public static int menu_ntdmt_report = 2131689477;
        private menu() {}
    }

    public static final class string {
        public static int aadhardno = 2131951635;
        public static int address1 = 2131951684;
        public static int address2 = 2131951685;
        public static int address3 = 2131951686;
        public static int auto_verify_recepient = 2131951722;
        public static int beneficiary_name = 2131951738;
        public static int beneficiary_no = 2131951739;
        public static int btn_search = 2131951770;
        public static int capture_face = 2131951797;
        public static int capture_fingerprint = 2131951798;
        public static int city = 2131951996;
        public static int common_error = 2131952006;
        public static int dmrnote = 2131952086;
        public static int dmrnote1 = 2131952087;
        public static int enter_customer_name = 2131952119;
        public static int enter_mobno = 2131952122;
        public static int enter_otp = 2131952124;
        public static int enter_sender_mobno = 2131952127;
        public static int item_swipe_dismissed = 2131952215;
        public static int item_swipe_undo = 2131952216;
        public static int kyc_type = 2131952219;
        public static int lbl_cust_mobile = 2131952235;
        public static int lbl_female = 2131952243;
        public static int lbl_last_name = 2131952250;
        public static int lbl_male = 2131952252;
        public static int lbl_new_pin = 2131952262;
        public static int lbl_old_pin = 2131952263;
        public static int lbl_otp = 2131952266;
        public static int msg_otp = 2131952357;
        public static int no_more_data = 2131952453;
        public static int ntd_add_beneficiary = 2131952537;
        public static int ntd_inquiry = 2131952538;
        public static int ntd_refund = 2131952539;
        public static int ntd_registration = 2131952540;
        public static int ntd_report = 2131952541;
        public static int ntd_send_money = 2131952542;
        public static int pincode = 2131953056;
        public static int rdservicestatus = 2131953172;
        public static int rdservicestatusother = 2131953173;
        public static int rfd_change_pin = 2131953203;
        public static int rfd_pin = 2131953204;
        public static int rfd_resend_pin = 2131953205;
        public static int selectedservies = 2131953242;
        public static int service_option = 2131953250;
        public static int state = 2131953275;
        public static int txt_pancard = 2131953352;
        public static int update_bank_list = 2131953370;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int AppTheme_NoActionBar = 2132017166;
        public static int DialogAnimation = 2132017494;
        public static int DialogSlideAnim = 2132017495;
        public static int DrawerArrowStyle = 2132017499;
        public static int RoundedBottomSheet = 2132017621;
        public static int RoundedBottomSheetDialog = 2132017622;
        private style() {}
    }
}
