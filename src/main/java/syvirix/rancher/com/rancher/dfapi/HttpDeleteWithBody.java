/*
 * Lets an Apache HttpClient request carry an entity body while being sent with the DELETE method.
 */
package syvirix.rancher.com.rancher.dfapi;

import org.apache.http.client.methods.HttpPost;

public class HttpDeleteWithBody extends HttpPost
{
    public static final String METHOD_PATCH = "DELETE";

    public HttpDeleteWithBody(String url)
    {
        super(url);
    }

    @Override
    public String getMethod()
    {
        return METHOD_PATCH;
    }
}
