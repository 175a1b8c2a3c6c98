// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): its environments.
package in.torvenor.sdk.gateway.enums;

public enum TorvenorEnvironment {
    PRODUCTION
}
