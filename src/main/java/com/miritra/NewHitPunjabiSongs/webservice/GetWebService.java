package com.miritra.NewHitPunjabiSongs.webservice;

import com.miritra.NewHitPunjabiSongs.utillities.XMLParser;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * <p>
 * This class is used for communication with webservice. The call for getting the data from WS
 * is implemented in this class.
 */
public class GetWebService {
    /**
     * Set to an empty string here; no code in this class writes to it afterwards.
     */
    public String exceptionInloading = "";

    /**
     * This method uses XMLParser class and call URL and return its response.
     *
     * @param webServiceUrl   Webservice URL
     * @param requestedParams parameters which are used in webservice URL
     * @return result from webservice URL
     */
    public String callWebService(String webServiceUrl,
                                 ArrayList<NameValuePair> requestedParams) throws IOException {

        // A new parser is created on each call. The result is whatever getXmlFromUrl returns for
        // this URL and parameter list.
        XMLParser xmlParser = new XMLParser();
        String xml = xmlParser.getXmlFromUrl(webServiceUrl, requestedParams);
        return xml;
    }
}
