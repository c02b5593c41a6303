// Stand-in for the mPaaS network SDK's custom-method request with a body (customrequest.CustomMethodPost).
package customrequest;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class CustomMethodPost extends HttpEntityEnclosingRequestBase {
    private final String method;

    public CustomMethodPost(URI uri, String method) {
        this.method = method;
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return method;
    }
}
