// Stand-in for the fingerprint and face RD service apps (devices): answers the INFO and CAPTURE intents with a
// READY status and a PID block of the usual form; the biometric data in it is random bytes.
package rdservice.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;

public class RDServiceStandIn extends Activity {
    private static final String DEVICE_INFO = "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RD\" rdsVer=\"1.0\" dc=\"standin-dc\" mi=\"STANDIN-1\" mc=\"standin-mc\"/>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike a real RD service, this one never reads the caller's PID_OPTIONS extra and
        // answers at once, always with status READY or errCode 0, so a capture never fails here.
        String action = String.valueOf(getIntent().getAction());
        Intent result = new Intent();
        if (action.endsWith(".INFO")) {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Stand-in RD service\">"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/>"
                    + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/></RDService>");
            result.putExtra("DEVICE_INFO", DEVICE_INFO);
        } else if (action.equals("in.gov.uidai.rdservice.face.CAPTURE")) {
            result.putExtra("response", pidData("0"));
        } else {
            result.putExtra("PID_DATA", pidData("2"));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static String pidData(String type) {
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"" + type
                + "\" nmPoints=\"30\" qScore=\"80\"/>" + DEVICE_INFO
                + "<Skey ci=\"20291231\">" + random(256) + "</Skey><Hmac>" + random(32) + "</Hmac>"
                + "<Data type=\"X\">" + random(512) + "</Data></PidData>";
    }

    private static String random(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
