// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): its service modes.
package in.torvenor.sdk.gateway.enums;

public enum TorvenorServiceMode {
    KYC
}
