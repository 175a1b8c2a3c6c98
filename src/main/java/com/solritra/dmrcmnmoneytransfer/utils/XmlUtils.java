package com.solritra.dmrcmnmoneytransfer.utils;

import android.util.Xml;

import androidx.core.util.Pair;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Reads the RD service's PID block. */
public class XmlUtils {
    /** errCode and errInfo of the PID block's Resp element, or null when the XML cannot be read. */
    public static Pair<String, String> getErrorDetails(String pidXml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(pidXml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("Resp")) {
                    return new Pair<>(parser.getAttributeValue(null, "errCode"), parser.getAttributeValue(null, "errInfo"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
