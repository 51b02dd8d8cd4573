package com.obrilia.xraygirlsscannerprank;

import java.io.IOException;

public class ConnectionUtil {

    /**
     * GETs the url and returns the reply's body; a failed request throws CustomException.
     */
    public static String getData(String url) throws CustomException {
        try {
            return new GetParser().SentData(url);
        } catch (IOException e) {
            throw new CustomException("Request failed: " + url, e);
        }
    }
}
