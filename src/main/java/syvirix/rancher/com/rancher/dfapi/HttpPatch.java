/*
 * Sends a PATCH request that, by inheriting from HttpPost, can carry an entity body.
 */
package syvirix.rancher.com.rancher.dfapi;

import org.apache.http.client.methods.HttpPost;

public class HttpPatch extends HttpPost
{
    public static final String METHOD_PATCH = "PATCH";

    public HttpPatch(String url)
    {
        super(url);
    }

    @Override
    public String getMethod()
    {
        return METHOD_PATCH;
    }
}
