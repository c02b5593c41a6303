/*
 * Opens an HttpURLConnection for a URL with a 10-second connect timeout, a read timeout derived
 * from the connection parameters, and redirect following. It keeps the connection in a field so
 * describeResponse can later format its status and headers.
 */
package app.camera;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpConnector {
    public HttpURLConnection connection;

    public final void openConnection(URL url, ConnectionParams connectionParams) throws IOException {
        // Plain http URLs are rebuilt from their string form unless mode 1 is set
        URL target = (!url.getProtocol().equals("http") || connectionParams.mode == 1) ? url : new URL(url.toString());
        this.connection = (HttpURLConnection) target.openConnection();
        this.connection.setConnectTimeout(10000);
        HttpURLConnection httpURLConnection = this.connection;
        int readTimeout;
        // A zero timeout yields 150000 ms. Any other value is divided by 10 with a floor of 15000
        // ms, so 300000 gives 30000 and 100000 gives 15000.
        if (0 == connectionParams.timeouts.timeout) {
            readTimeout = 150000;
        } else {
            int scaledTimeout = (int) (connectionParams.timeouts.timeout / 10);
            readTimeout = scaledTimeout > 15000 ? scaledTimeout : 15000;
        }
        httpURLConnection.setReadTimeout(readTimeout);
        this.connection.setInstanceFollowRedirects(true);
    }

    /**
     * Returns the code, the message and one key:values line per header. With no connection it
     * returns a fixed notice; any failure reading the response is logged and yields an empty
     * string.
     */
    public final String describeResponse() {
        if (connection == null) {
            return "HttpResponse is empty!";
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(connection.getResponseCode());
            sb.append("\n");
            sb.append(connection.getResponseMessage());
            sb.append("\n");
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            for (Object key : headerFields.keySet()) {
                sb.append(key);
                sb.append(":");
                sb.append(headerFields.get(key));
                sb.append("\n");
            }
            return sb.toString();
        } catch (Throwable e) {
            LogUtil.log("hucCon");
            return "";
        }
    }
}
