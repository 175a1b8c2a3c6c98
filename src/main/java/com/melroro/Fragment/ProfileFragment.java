/*
 * Fills a read-only profile screen from member values already held by the static ResponseString
 * getters and offers two buttons that open the profile editor and the KYC upload screen. Every
 * value is read and written to its label once, in onCreateView, so the screen shows what
 * ResponseString held at that moment and changes only when the view is created again. No request
 * is made here. Empty values are shown as "N/A".
 */
package com.melroro.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melroro.BaseActivity;
import com.melroro.EditProfile;
import com.melroro.New_KYCUpload;
import com.melroro.R;

public class ProfileFragment extends Fragment {

    /**
     * Label references looked up in onCreateView; they are null until the view has been inflated.
     */
    private TextView promid, promcode, profirm, proname, probdate;
    private TextView promobile, proemail, proaddress, procity, procommision;
    private TextView probal, prodpattern, proparent, aadhardt, pandt, version;
    private Button edit_btn;
    Button btnKYC;


    /**
     * Each string starts as "" and is overwritten from ResponseString in onCreateView before any
     * label is set.
     */
    private String pro_mid = "", pro_mcode = "", pro_firm = "", pro_name = "";
    private String pro_bdate = "", pro_mobile = "", pro_email = "";
    private String  pro_firmaddress = "", pro_city = "";
    private String pro_bal = "", pro_commision = "", pro_dpattern = "";
    private String pro_parent = "", pro_aadhar = "", pro_pan = "";

    BaseActivity basePage;
    private Context context;
    ImageView backarrow;
    static String footer_url = "http://portal.example/";

    FloatingActionButton fab;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true here would attach it a second time.
        View view = inflater.inflate(R.layout.profile_fregment, container, false);

        basePage = new BaseActivity();

        // Each id must exist in profile_fregment, or findViewById returns null and the matching
        // setText below throws a NullPointerException.
        promid = view.findViewById(R.id.pro_mid);
        promcode = view.findViewById(R.id.pro_mcode);
        profirm = view.findViewById(R.id.pro_firm);
        proname = view.findViewById(R.id.pro_name);
        probdate = view.findViewById(R.id.pro_bdate);
        promobile = view.findViewById(R.id.pro_mobile);
        proemail = view.findViewById(R.id.pro_email);
        proaddress = view.findViewById(R.id.pro_address);
        procity = view.findViewById(R.id.pro_city);
        probal = view.findViewById(R.id.pro_bal);
        procommision = view.findViewById(R.id.pro_commision);
        prodpattern = view.findViewById(R.id.pro_dpattern);
        proparent = view.findViewById(R.id.pro_parent);
        edit_btn = view.findViewById(R.id.btn_myprofile);
        aadhardt = view.findViewById(R.id.adhar_details);
        pandt = view.findViewById(R.id.PANCard);
        version = view.findViewById(R.id.footer_login);
        btnKYC = view.findViewById(R.id.btn_kyc);

        // These getters are read in this order each time the view is created, so values changed
        // elsewhere later are not reflected until then.
        pro_mid = ResponseString.getMemberId();
        pro_mcode = ResponseString.getMemberCode();
        pro_firm = ResponseString.getFirm();
        // First and last name are joined with a space, so "A" + "B" shows "A B". The name
        // falls back to "N/A" only when both parts are empty.
        pro_name = (ResponseString.getFirstName() + " " + ResponseString.getLastName()).trim();
        pro_bdate = ResponseString.getBirthDate();
        pro_mobile = ResponseString.getMobno();
        pro_email = ResponseString.getFirmEmail();
        pro_firmaddress = ResponseString.getFirmAddress();
        pro_city = ResponseString.getFirmCity();

        pro_bal = ResponseString.getBal();
        pro_dpattern = ResponseString.getPattern();
        pro_commision = ResponseString.getCommision();
        pro_parent = ResponseString.getParentFirm();

        pro_aadhar = ResponseString.getAadharNo();
        pro_pan = ResponseString.getPanCardNo();

        // Each label gets the same test: an empty string shows "N/A" and any other text is shown
        // as it is, so a member id "M12" shows "M12" and "" shows "N/A".
        promid.setText((pro_mid.isEmpty() ? "N/A" : pro_mid));
        // The version label is the only one with a prefix and no "N/A" fallback, so a version of
        // "2.1" shows "Version: 2.1".
        version.setText("Version: " + CommonSettingGeSe.getVersion());
        promcode.setText((pro_mcode.isEmpty() ? "N/A" : pro_mcode));
        profirm.setText((pro_firm.isEmpty() ? "N/A" : pro_firm));
        proname.setText((pro_name.isEmpty() ? "N/A" : pro_name));
        promobile.setText((pro_mobile.isEmpty() ? "N/A" : pro_mobile));
        proemail.setText((pro_email.isEmpty() ? "N/A" : pro_email));
        probal.setText((pro_bal.isEmpty() ? "N/A" : pro_bal));
        procommision.setText((pro_commision.isEmpty() ? "N/A" : pro_commision));
        prodpattern.setText((pro_dpattern.isEmpty() ? "N/A" : pro_dpattern));
        probdate.setText((pro_bdate.isEmpty() ? "N/A" : pro_bdate));
        proaddress.setText((pro_firmaddress.isEmpty() ? "N/A" : pro_firmaddress));
        procity.setText((pro_city.isEmpty() ? "N/A" : pro_city));
        proparent.setText((pro_parent.isEmpty() ? "N/A" : pro_parent));
        aadhardt.setText((pro_aadhar.isEmpty() ? "N/A" : pro_aadhar));
        pandt.setText((pro_pan.isEmpty() ? "N/A" : pro_pan));



        // Edits made in EditProfile do not show here on return, because the labels are set only in
        // onCreateView.
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfile.class);
                startActivity(intent);
                // overridePendingTransition must follow startActivity directly so it replaces the
                // default transition for this launch with the two named animations.
                requireActivity().overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
            }
        });


        btnKYC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The KYC button follows the same pattern as the edit button: start the activity,
                // then set the same pair of transitions.
                Intent intent = new Intent(getActivity(), New_KYCUpload.class);
                startActivity(intent);
                requireActivity().overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
            }
        });




        return view;
    }

}
