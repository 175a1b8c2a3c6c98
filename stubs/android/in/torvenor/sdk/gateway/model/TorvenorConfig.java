// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): the session settings.
package in.torvenor.sdk.gateway.model;

import in.torvenor.sdk.gateway.enums.TorvenorEnvironment;
import in.torvenor.sdk.gateway.enums.TorvenorServiceMode;

public class TorvenorConfig {
    TorvenorEnvironment environment;
    TorvenorServiceMode serviceMode;
    String gToken, logo, requestId, userIdentifier;

    public void setEnvironment(TorvenorEnvironment environment) {
        this.environment = environment;
    }

    public void setGToken(String gToken) {
        this.gToken = gToken;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setServiceMode(TorvenorServiceMode serviceMode) {
        this.serviceMode = serviceMode;
    }
}
