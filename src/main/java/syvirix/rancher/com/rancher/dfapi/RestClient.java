/*
 * Builds a table URL from a base address taken from preferences or a string resource, posts the
 * records as JSON and returns the parsed reply. records turns a SQLite cursor into the list of
 * maps that post expects, so the usual path is query, then records, then post. Any status outside
 * 2xx raises an IOException carrying the method, URI and status line.
 */
package syvirix.rancher.com.rancher.dfapi;

import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.databind.JsonNode;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import syvirix.rancher.com.rancher.R;

/**
 * Sends records as JSON ({"resource":[...]}) to a table of the server's REST API
 * (setting dreamfactory_url + table name).
 */
public class RestClient
{
    public static String tableUrl(Context context, String table)
    {
        String base = Hosts.get(context, "dreamfactory_url", R.string.dreamfactory_url);
        // Ensures exactly one slash between base and table. A base ending in api or in api/ with
        // table sale both give api/sale.
        return (base.endsWith("/") ? base : base + "/") + table;
    }

    public static JsonNode post(Context context, String table, List<Map<String, Object>> records) throws IOException
    {
        return send(new HttpPost(tableUrl(context, table)), records);
    }

    private static JsonNode send(HttpEntityEnclosingRequestBase request, List<Map<String, Object>> records) throws IOException
    {
        Map<String, Object> body = Collections.<String, Object>singletonMap("resource", records);
        StringEntity entity = new StringEntity(JsonUtil.getJsonMapper().writeValueAsString(body), "UTF-8");
        entity.setContentType("application/json");
        request.setEntity(entity);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response = client.execute(request);
        // The reply body is read before the status check. On a failing status it is discarded, and
        // the exception carries only the status line.
        String text = EntityUtils.toString(response.getEntity(), "UTF-8");
        // Integer division keeps the hundreds digit: 201 gives 2 and passes, while 404 gives 4 and
        // throws.
        if (response.getStatusLine().getStatusCode() / 100 != 2)
        {
            throw new IOException(request.getMethod() + " " + request.getURI() + ": " + response.getStatusLine());
        }
        return JsonUtil.getJsonMapper().readTree(text);
    }

    /** The rows of a cursor as records, every column by its name. */
    public static List<Map<String, Object>> records(Cursor cursor)
    {
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext())
        {
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            for (int i = 0; i < cursor.getColumnCount(); i++)
            {
                // Every value is read with getString, so numbers are sent as their text form and a
                // NULL column becomes a null map value. LinkedHashMap keeps the cursor's column
                // order in the JSON.
                record.put(cursor.getColumnName(i), cursor.getString(i));
            }
            records.add(record);
        }
        // The cursor is closed here, so the caller must not use it afterwards. Reading starts from
        // the cursor's current position, so rows it has already passed are not sent.
        cursor.close();
        return records;
    }
}
