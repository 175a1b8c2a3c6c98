/*
 * Shows the entries of the shared Constants.utilityArray as a grid in the order the user last
 * saved, and lets entries be reordered by dragging. onCreate installs the crash handler, wires the
 * back arrow to finish, and reads the isPg extra. It then either builds the grid through initRv or
 * hides the card. initRv gives the same "SECTION_UTILITY" key to OrderStorage and to the adapter,
 * and gives the same reordered list to the adapter and to DragManager.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.Constants;
import com.norvalia.draggableItems.DragManager;
import com.norvalia.draggableItems.OrderStorage;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.AdapterHomeTopIcon;

import java.util.ArrayList;

public class UtilityMenuActivity extends BaseActivity {
    ImageView backarrow;
    CardView cvUtility;
    RecyclerView rvUtility;
    /**
     * Set from the "isPg" intent extra, false when the extra is absent, and passed unchanged to
     * the adapter.
     */
    boolean isPg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility_menu);
        // The default handler is process-wide, so the instanceof check avoids replacing an
        // ExceptionHandler that is already installed each time this screen is created.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        backarrow = findViewById(com.norvalia.R.id.back);
        cvUtility = findViewById(R.id.cv_utility);
        rvUtility = findViewById(R.id.rv_utility);
        isPg = getIntent().getBooleanExtra("isPg", false);

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                finish();
            }
        });
        // With an empty array no adapter is built and the card stays hidden.
        if (!Constants.utilityArray.isEmpty()) {
            initRv();
        } else {
            cvUtility.setVisibility(View.GONE);
        }
    }

    void initRv() {
        cvUtility.setVisibility(View.VISIBLE);
        // Entries are matched to the saved order by getName, so two entries with the same name
        // cannot be told apart.
        ArrayList<HomepageGeSe> ordered = OrderStorage.INSTANCE.applySavedOrder(this, "SECTION_UTILITY", Constants.utilityArray, HomepageGeSe::getName);
        AdapterHomeTopIcon adapter = new AdapterHomeTopIcon(this, ordered, isPg, "SECTION_UTILITY");
        // Three columns per row.
        rvUtility.setLayoutManager(new GridLayoutManager(this, 3));
        rvUtility.setItemAnimator(new DefaultItemAnimator());
        rvUtility.setAdapter(adapter);
        DragManager.INSTANCE.attach(rvUtility, adapter, ordered);
    }
}
