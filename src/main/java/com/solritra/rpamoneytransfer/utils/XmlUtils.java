package com.solritra.rpamoneytransfer.utils;

import android.util.Xml;

import androidx.core.util.Pair;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Reads the RD service's PID block. */
public class XmlUtils {

    /** The errCode and errInfo of the PID block's Resp element, or null when the block cannot be read. */
    public static Pair<String, String> getErrorDetails(String pidXml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(pidXml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Resp".equals(parser.getName())) {
                    return new Pair<>(parser.getAttributeValue(null, "errCode"), parser.getAttributeValue(null, "errInfo"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
