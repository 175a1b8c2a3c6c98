/*
 * Builds OperatorGrid for a service type over a seeded operator table and checks which rows it
 * lists, which screen a tap starts and the extras passed on. setUp registers Picasso's provider
 * and fills the shared settings and the operator table before each test, because the grid reads
 * them when it is created. The helper grid() starts the screen for a tag, and tap() advances the
 * clock before clicking a row and returns the intent it started. Two further tests cover fetching
 * a missing operator icon and the utility menus that open the grid.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.OSerDynamicDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** OperatorGrid over the operator table, its icons from the server, and the utility menus that lead to it. */
@RunWith(RobolectricTestRunner.class)
public class OperatorGridTest {
    @Before
    public void setUp() {
        // Picasso gets its context from this provider, so registering it under Robolectric is
        // needed before any screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        CommonSettingGeSe.setURL("https://www.rechargeportal.example/mRechargeWSA/");
        CommonSettingGeSe.setDatabaseName(BaseActivity.DBNAME);
        CommonSettingGeSe.setAppName("Melroro");
        ResponseString.setMobno("9876543210");
        ResponseString.setSmspwd("1234");
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two DTH rows, one Postpaid and one Electricity; the columns are id, name, short code,
        // type and operator id, and each maps to an extra checked below.
        String[][] rows = {{"101", "Tata Play", "TP", "DTH", "11"}, {"102", "Dish TV", "DT", "DTH", "12"},
                {"201", "Airtel Postpaid", "AP", "Postpaid", "21"}, {"301", "State Power", "SP", "Electricity", "31"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("SERVICEID", row[0]);
            values.put("SERVICENAME", row[1]);
            values.put("SMSCODE", row[2]);
            values.put("SERVICETYPE", row[3]);
            values.put("SERVICEMODE", "1");
            values.put("OPERATORID", row[4]);
            db.getWritableDatabase().insert(DatabaseHelper.sqtable_OperatorList, null, values);
        }
    }

    /**
     * Builds the grid for a tag with isPg set, then idles the looper so work posted during
     * creation, such as filling the list, has run.
     */
    static OperatorGrid grid(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorGrid.class).putExtra("TAG", tag).putExtra("isPg", true);
        OperatorGrid grid = Robolectric.buildActivity(OperatorGrid.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    static Intent tap(android.app.Activity screen, RecyclerView list, int row) {
        // Advancing the clock by 1.1 s before each tap keeps a click guard that remembers the last
        // tap time from dropping it as a repeat.
        SystemClock.sleep(1100);
        list.getChildAt(row).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheOperatorsOfItsTypeAndOpensTheirScreen() {
        OperatorGrid dth = grid("DTH");
        RecyclerView list = dth.findViewById(R.id.recycler_view);
        // Only the two DTH rows are listed, in insertion order.
        assertEquals(2, list.getChildCount());
        assertEquals("Dish TV", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
        Intent recharge = tap(dth, list, 1);
        assertEquals(DTH.class.getName(), recharge.getComponent().getClassName());
        // For DTH the opcode extra is the operator id, the serid is the service id and oprCode is
        // the short code of the second row, at position 1.
        assertEquals("12", recharge.getStringExtra("opcode"));
        assertEquals("102", recharge.getStringExtra("serid"));
        assertEquals("DT", recharge.getStringExtra("oprCode"));
        assertEquals(1, recharge.getIntExtra("position", -1));

        // The lower-case "postpaid" still lists the "Postpaid" row, so the type is matched without
        // regard to case.
        OperatorGrid postpaid = grid("postpaid");
        assertEquals(Postpaid.class.getName(), tap(postpaid, postpaid.findViewById(R.id.recycler_view), 0).getComponent().getClassName());

        OperatorGrid power = grid(RuntimeEnvironment.getApplication().getString(com.example.commonutils.R.string.electricity));
        Intent bill = tap(power, power.findViewById(R.id.recycler_view), 0);
        assertEquals(OSerDynamicDetail.class.getName(), bill.getComponent().getClassName());
        // For electricity the opcode extra carries the short code rather than the operator id, and
        // isPg is passed on.
        assertEquals("SP", bill.getStringExtra("opcode"));
        assertTrue(bill.getBooleanExtra("isPg", false));
    }

    @Test
    public void aMissingOperatorIconIsFetchedFromTheServer() {
        // The icon file is named from the operator id 11 of the first DTH row; deleting it makes
        // the grid download it again.
        File icon = new File(Environment.getExternalStorageDirectory(), "Melroro/d11.jpg");
        icon.delete();
        grid("DTH");
        // The download runs in the background, so the test waits until the file has content.
        TestSupport.waitFor(() -> icon.length() > 0);
    }

    @Test
    public void utilityMenusOpenTheirServices() {
        com.norvalia.BeansLib.HomepageGeSe tile = new com.norvalia.BeansLib.HomepageGeSe();
        tile.setName(RuntimeEnvironment.getApplication().getString(com.example.commonutils.R.string.electricity));
        // The utility menu reads its tiles from this shared list, so a single electricity tile
        // gives a one-row menu.
        Constants.utilityArray = new java.util.ArrayList<>(java.util.List.of(tile));
        UtilityMenuActivity menu = Robolectric.buildActivity(UtilityMenuActivity.class,
                new Intent().putExtra("isPg", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent operators = tap(menu, menu.findViewById(R.id.rv_utility), 0);
        // The tile's name becomes the TAG for the operator grid, and isPg is passed on.
        assertEquals("Electricity", operators.getStringExtra("TAG"));
        assertTrue(operators.getBooleanExtra("isPg", false));

        Utility_operator offline = Robolectric.buildActivity(Utility_operator.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = offline.findViewById(R.id.recycler_view);
        // The offline utility screen lists six fixed services; the second is Gas.
        assertEquals(6, list.getChildCount());
        assertEquals("Gas", tap(offline, list, 1).getStringExtra("TAG"));
    }
}
