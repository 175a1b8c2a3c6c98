// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): a session's outcome.
package in.torvenor.sdk.gateway.model;

public class TorvenorSdkResponse {
    private final String message;

    public TorvenorSdkResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
