// Stand-in for the Torvenor KYC SDK (a sign-in-like outside service that cannot be had here): the session's colours and font.
package in.torvenor.sdk.gateway.model;

public class TorvenorTheme {
    int primaryColor, secondaryColor;
    String fontUrl;

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }
}
