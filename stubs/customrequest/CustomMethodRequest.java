// Stand-in for the mPaaS network SDK's custom-method request without a body (customrequest.CustomMethodRequest).
package customrequest;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;

public class CustomMethodRequest extends HttpRequestBase {
    private final String method;

    public CustomMethodRequest(URI uri, String method) {
        this.method = method;
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return method;
    }
}
