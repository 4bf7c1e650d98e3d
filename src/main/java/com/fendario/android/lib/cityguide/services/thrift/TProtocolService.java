/*
 * Builds a Thrift binary protocol over an HTTP client, naming the service and an app in query
 * parameters; on any exception it prints the trace and returns null.
 */
package com.fendario.android.lib.cityguide.services.thrift;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;

public class TProtocolService {

    public static TBinaryProtocol getHttpProtocol(Class<?> service, String url) {
        TBinaryProtocol protocol = null;

        try {
        	String serv = service.getSimpleName();
        	String app = "everytrail";
        	
        	if(serv.equals("TripAdvisor")) {
            	app = "tripadvisor";        		
        	}        	
            // For CityGuideService.class this requests url +
            // "?package=everytrail&service=CityGuideService".
            protocol = new TBinaryProtocol(
                         new THttpClient(url + "?package=" + app + "&service=" + serv));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return protocol;
    }
}
