// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): how a session reports back.
package in.torvenor.sdk.gateway.interfaces;

import in.torvenor.sdk.gateway.event.model.GatewayEvent;
import in.torvenor.sdk.gateway.model.TorvenorSdkResponse;

public interface TorvenorSuccessFailureInterface {
    void onSuccess(TorvenorSdkResponse response);

    void onFailure(TorvenorSdkResponse response);

    void onUpdateEvent(GatewayEvent event);
}
