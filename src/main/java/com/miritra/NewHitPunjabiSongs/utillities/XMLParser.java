package com.miritra.NewHitPunjabiSongs.utillities;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fetches a service answer and reads values out of its XML.
 */
public class XMLParser {

    /**
     * Posts the params as a form (no form when params is null) and returns the response body.
     * Network failures reach the caller as IOException.
     */
    public String getXmlFromUrl(String url, ArrayList<NameValuePair> params) throws IOException {
        // Each call gets a new client. The finally shuts its connections down even when execute
        // throws.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(url);
            if (params != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            HttpEntity httpEntity = httpClient.execute(httpPost).getEntity();
            // A response without a body gives "", which getDomElement turns into an empty
            // document.
            return httpEntity == null ? "" : EntityUtils.toString(httpEntity, "UTF-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Parses the text as XML. Text that is not XML gives an empty document, since the callers
     * look up elements in it at once.
     */
    public Document getDomElement(String xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler ignores errors and warnings and throws on fatal ones, so malformed
            // text lands in the catch below.
            builder.setErrorHandler(new DefaultHandler());
            try {
                return builder.parse(new InputSource(new StringReader(xml == null ? "" : xml)));
            } catch (SAXException | IOException e) {
                return builder.newDocument();
            }
        } catch (ParserConfigurationException e) {
            // A factory that cannot build a plain builder is a setup error, not bad input, so it
            // is thrown.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of the first element named tag inside item, or "" when there is none.
     */
    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        Node node = nodes.item(0);
        // Only the first match counts, at any depth below item. Its text joins the text of all its
        // descendants.
        return node.getTextContent();
    }
}
