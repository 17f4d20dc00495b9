/*
 * Holds channel ids and SDK keys in a lazily created singleton that is filled at startup from
 * assets. parseJson tries config.json first; when that read returns an empty string, it falls back
 * to parseXml on config.xml, which copies the text of known tags into the current instance. A JSON
 * load instead replaces the singleton with an object built by Gson. Callers read values through
 * getters, and only subAgentId, subPackageId and openinstall have setters.
 */
package com.mobile.game;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Config {
    /**
     * Gson matches JSON keys to these field names, so renaming a field changes the key expected in
     * config.json.
     */
    private String subAgentId = "";
    private String subPackageId = "0";
    private String umengKey = "";
    private String umengChannel = "";
    private String reyunKey = "";
    private String baiDu = "";
    private String byteDance = "";
    /**
     * The application compares this value with "1" (override subAgentId) and "2" (override
     * subPackageId); the default "0" selects neither override.
     */
    private String useDouyin = "0";

    /**
     * Read through getDmp; config.xml fills it from the Dmp tag, while in JSON its key is the
     * field name tencent.
     */
    private String tencent = "";
    private String uc = "";
    private String kuaiShou = "";

    private String openinstall = "";

    private Config() { }

    /**
     * parseJson may assign a new object here, and a reference taken earlier keeps pointing to the
     * old one.
     */
    private static Config instance;

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }

        return instance;
    }

    public String getOpenInstall() {
        return openinstall;
    }

    public void setOpenInstall(String value) {
        this.openinstall = value;
    }

    public String getSubAgentId() {
        return subAgentId;
    }

    public String getSubPackageId() {
        return subPackageId;
    }

    public void setSubPackageId(String value) {
        this.subPackageId = value;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getReyunKey() {
        return reyunKey;
    }

    public void setSubAgentId(String value) {
        subAgentId = value;
    }

    public String getUseDouyin() {
        return useDouyin;
    }

    public String getBaiDu() { return baiDu; }

    public String getByteDance() { return byteDance; }

    public String getDmp() { return tencent; }

    public String getUc() { return uc; }

    public String getKuaiShou() { return kuaiShou; }

    /**
     * Returns the trimmed text of the current element when the parser is on a start tag named key,
     * otherwise defaultValue. A parser error, such as getName returning null on a non-tag event,
     * also yields defaultValue. On a match, nextText advances the parser to the element's end tag.
     */
    public String getXmlNodeContent(XmlPullParser xmlPullParser, String key, String defaultValue) {
        if (xmlPullParser == null) {
            return defaultValue;
        }

        String str = defaultValue;
        try {
            if (xmlPullParser.getName().equals(key)) {
                str = xmlPullParser.nextText().trim();
            }
        } catch (Exception e) { }

        return str;
    }

    /**
     * Reads attribute valueName, with no namespace, from the current element named key. A
     * different element, a missing attribute or any exception gives defaultValue. Unlike
     * getXmlNodeContent, it leaves the parser position unchanged.
     */
    public String getAttributeValue(XmlPullParser xmlPullParser, String key, String valueName, String defaultValue) {
        if (xmlPullParser == null) {
            return defaultValue;
        }

        String str = defaultValue;
        try {
            if (xmlPullParser.getName().equals(key)) {
                String v = xmlPullParser.getAttributeValue(null, valueName);
                if (v != null) {
                    str = v;
                }
            }
        } catch (Exception e) { }

        return str;
    }

    /**
     * Walks config.xml event by event and sets a field from the trimmed text of each recognised
     * start tag; unknown tags are ignored. If a tag appears twice, the later value wins. A parse
     * error stops the walk, but fields set before it keep their values.
     */
    public void parseXml(Context context) {
        if (context == null) {
            return;
        }

        try (InputStream inputStream = context.getAssets().open("config.xml")) {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so a prefixed tag still
            // matches the cases below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String key = xmlPullParser.getName();
                        switch (key) {
                            case "SubAgentID":
                                // nextText consumes everything up to and including the matching
                                // END_TAG, so the parser ends on that tag.
                                subAgentId = xmlPullParser.nextText().trim();
                                break;

                            case "SubPackageId":
                                subPackageId = xmlPullParser.nextText().trim();
                                break;

                            case "UMKey":
                                umengKey = xmlPullParser.nextText().trim();
                                break;

                            case "UMChannel":
                                umengChannel = xmlPullParser.nextText().trim();
                                break;

                            case "ReyunKey":
                                reyunKey = xmlPullParser.nextText().trim();
                                break;

                            case "UseDouyin":
                                useDouyin = xmlPullParser.nextText().trim();
                                break;

                            case "BaiDu":
                                baiDu = xmlPullParser.nextText().trim();
                                break;

                            case "ByteDance":
                                byteDance = xmlPullParser.nextText().trim();
                                break;

                            case "Dmp":
                                tencent = xmlPullParser.nextText().trim();
                                break;
                        }

                        break;
                }


                // Advances one event; after a nextText call the parser moves off the END_TAG it
                // stopped on.
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Reads a UTF-8 asset line by line and appends "\n" after every line, so the content "a\r\nb"
     * comes back as "a\nb\n". If the asset cannot be opened, the result is "", which parseJson
     * treats as absent. A read error partway keeps the lines read so far.
     */
    public static String readAssetsFile(Context c, String fileName){
        String result = "";
        try (InputStream is = c.getAssets().open(fileName)) {

            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);

            StringBuilder builder = new StringBuilder("");
            String line = "";
            try {
                while((line = br.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = builder.toString();
        } catch (Exception e) {  }

        return result;
    }

    /**
     * Non-empty JSON text makes Gson build a fresh Config, which replaces the singleton. Malformed
     * JSON throws inside the try and leaves the existing instance in place. Text holding only
     * whitespace makes fromJson return null, after which getInstance creates a default Config.
     */
    public static void parseJson(Context context) {
        try {
            String configJson = readAssetsFile(context, "config.json");

            if (configJson.isEmpty()) {
                //解析xml 作为兼容
                Config.getInstance().parseXml(context);
                return;
            }

            Gson gson = new Gson();
            instance = gson.fromJson(configJson, Config.class);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public String toString() {
        // Prints every field, keys included; the application logs this once at startup.
        return "Config{" +
                "subAgentId='" + subAgentId + '\'' +
                ", subPackageId='" + subPackageId + '\'' +
                ", umengKey='" + umengKey + '\'' +
                ", umengChannel='" + umengChannel + '\'' +
                ", reyunKey='" + reyunKey + '\'' +
                ", baiDu='" + baiDu + '\'' +
                ", byteDance='" + byteDance + '\'' +
                ", useDouyin='" + useDouyin + '\'' +
                ", tencent='" + tencent + '\'' +
                ", uc='" + uc + '\'' +
                ", kuaishou='" + kuaiShou + '\'' +
                ", openInstall='" + openinstall + '\'' +
                '}';
    }
}
