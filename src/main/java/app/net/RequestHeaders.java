/*
 * Builds the header list for HTTP requests as a flat array of name, value pairs, joining fixed
 * default headers with caller-supplied ones in either order.
 */
package app.net;

import app.util.Utils;

import io.syteno.storysaverforinsta.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestHeaders {

    //Const
    static final public String[] defaultHeaders = {
            "X-IG-Connection-Type", "WIFI",
            "X-IG-Capabilities", "3ToAAA==",
            "Accept-Language", Utils.getLanguageTag("-"),
            "User-Agent", Utils.getUserAgent(true,
            App.getInstance().getDevice())
    };

    // With replace set, the given headers come first and the defaults follow; otherwise the defaults come first.
    public static String[] buildHeaders(boolean replace, String... headers) {


        List<String> headersList;
        if(replace){
            // Caller headers should also be name, value pairs to keep the alternation; duplicate
            // names are not merged, so both copies are kept.
            headersList = new ArrayList<String>(Arrays.asList(headers));
            for (String defaultHeader : RequestHeaders.defaultHeaders) {
                headersList.add(defaultHeader);
            }
        }else{
            headersList = new ArrayList<String>(Arrays.asList(RequestHeaders.defaultHeaders));
            for (String header : headers) {
                headersList.add(header);
            }
        }

        // For example buildHeaders(false, "A", "1") returns the eight default entries followed by
        // "A", "1".
        return headersList.toArray(new String[headersList.size()]);
    }


}
