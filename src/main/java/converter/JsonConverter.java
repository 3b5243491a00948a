/*
 * Narrows Converter to JSON and shares one media type constant for UTF-8 encoded JSON.
 */
package converter;

import okhttp3.MediaType;

public interface JsonConverter extends Converter {

    MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=UTF-8");
}
