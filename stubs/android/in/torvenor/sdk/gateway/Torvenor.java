// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): every session reports through onFailure that verification is not available.
package in.torvenor.sdk.gateway;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import in.torvenor.sdk.gateway.interfaces.TorvenorSuccessFailureInterface;
import in.torvenor.sdk.gateway.model.TorvenorConfig;
import in.torvenor.sdk.gateway.model.TorvenorSdkResponse;

public class Torvenor {
    private TorvenorSuccessFailureInterface listener;

    public void initSession(Context context, TorvenorSuccessFailureInterface listener) {
        this.listener = listener;
    }

    public void startSession(TorvenorConfig config, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new TorvenorSdkResponse("verification not available here")));
    }
}
