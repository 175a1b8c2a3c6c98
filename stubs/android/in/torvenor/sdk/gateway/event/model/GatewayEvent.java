// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): a progress event of a session (the stand-in sends none).
package in.torvenor.sdk.gateway.event.model;

public class GatewayEvent {
}
