package com.melroro;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonutils.R.string;
import com.melroro.adapter.OprGridViewAdapter;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;

import java.util.ArrayList;

/**
 * The operators of one service type (the TAG extra, matched with the operator table's SERVICETYPE ignoring case), from
 * the table HomePage filled at start-up; a tap opens the recharge or bill screen that OprGridViewAdapter picks.
 */
public class OperatorGrid extends BaseActivity {
    /** The service labels of OprGridViewAdapter's codes. */
    static final int[] LABELS = {string.electricity, string.gas, string.insurancepayment, string.emi, string.internet,
            string.insurance, string.lbl_landline, string.lbl_waterbill, string.fasttag, string.loanrepayment,
            string.creditcard, string.eductionfess};
    static final String[] CODES = {"ele", "gas", "insurancepay", "emi", "int", "ins", "land", "wat", "fasttag",
            "loanrepay", "credit", "edu"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        String type = getIntent().getStringExtra("TAG");
        Updatetollfrg(type);
        initBackPress(this, null);
        findViewById(com.norvalia.R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        ArrayList<OperatorListGeSe> operators = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(this).getRecordList(DatabaseHelper.sqtable_OperatorList)) {
            while (c.moveToNext()) {
                if (type.equalsIgnoreCase(c.getString(c.getColumnIndexOrThrow("SERVICETYPE")))) {
                    OperatorListGeSe operator = new OperatorListGeSe();
                    operator.setServiceId(c.getString(c.getColumnIndexOrThrow("SERVICEID")));
                    operator.setServiceName(c.getString(c.getColumnIndexOrThrow("SERVICENAME")));
                    operator.setSMSCode(c.getString(c.getColumnIndexOrThrow("SMSCODE")));
                    operator.setOprID(c.getString(c.getColumnIndexOrThrow("OPERATORID")));
                    operators.add(operator);
                }
            }
        }
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new OprGridViewAdapter(this, R.layout.gridview_operator_row_grid, operators, code(type), type,
                getIntent().getBooleanExtra("isPg", false)));
    }

    /** OprGridViewAdapter's code of a service type ("DTH" gives "d"); a type with no code stays as it is. */
    String code(String type) {
        if (type.equalsIgnoreCase("prepaid")) return "pr";
        if (type.equalsIgnoreCase("postpaid")) return "po";
        if (type.equalsIgnoreCase("DTH")) return "d";
        for (int i = 0; i < LABELS.length; i++) {
            if (type.equals(getString(LABELS[i]))) return CODES[i];
        }
        return type;
    }
}
