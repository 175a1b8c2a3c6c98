// Stand-in for the Eko AEPS SDK's screen (an outside service that cannot be had here): shows what it was handed and
// returns on back with no result.
package in.co.eko.ekopay;

import android.os.Bundle;

import com.melroro.BaseActivity;

public class EkoPayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "AEPS");
    }
}
