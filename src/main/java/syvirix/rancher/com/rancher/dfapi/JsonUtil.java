/*
 * Holds one Jackson ObjectMapper, built once when the class loads and shared by every caller
 * through mapper or getJsonMapper().
 */
package syvirix.rancher.com.rancher.dfapi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JsonUtil
    {
        public static ObjectMapper mapper = null;

        static
        {
            mapper = new ObjectMapper();

            // Unknown JSON properties are skipped instead of failing the read.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            // Dates are written as ISO-8601 text rather than numeric timestamps.
            mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

        }

        public static ObjectMapper getJsonMapper()
        {
            return mapper;
        }
    }
