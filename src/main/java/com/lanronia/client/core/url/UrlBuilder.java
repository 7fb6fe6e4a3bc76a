package com.lanronia.client.core.url;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.lang.StringUtils;

/**
 * Builds the URLs of Connect requests from the connect URL, a resource and its terms: ID appends
 * "/id" to the path, EMBEDDED_ID fills the path's embedded slot, and the other terms become
 * URL-encoded query parameters. A term with a null value is left out.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(EnumUrlObject object, Map<EnumUrlTerm, ?> terms, String base) {
        String path = object.getPath();
        Object embeddedId = terms.get(EnumUrlTerm.EMBEDDED_ID);
        if (embeddedId != null) {
            path = path.replace(EnumUrlObject.EMBEDDED_SLOT, encode(embeddedId));
        }
        Object id = terms.get(EnumUrlTerm.ID);
        if (id != null) {
            path = path + "/" + encode(id);
        }

        StringBuilder url = new StringBuilder();
        url.append(StringUtils.removeEnd(StringUtils.defaultString(base), "/"));
        url.append('/').append(path);
        // Query parameters keep the declaration order of the terms.
        char separator = '?';
        for (EnumUrlTerm term : EnumUrlTerm.values()) {
            Object value = terms.get(term);
            if (term.getParameter() != null && value != null) {
                url.append(separator).append(term.getParameter()).append('=').append(encode(value));
                separator = '&';
            }
        }
        return url.toString();
    }

    public static String build(EnumUrlObject object, EnumUrlTerm term, String value, String base) {
        return build(object, Collections.singletonMap(term, value), base);
    }

    public static String build(EnumUrlMethod method, EnumUrlObject object, String base) {
        return build(object, Collections.<EnumUrlTerm, Object>emptyMap(), base);
    }

    public static String build(EnumUrlMethod method, EnumUrlObject object, EnumUrlTerm term,
            String value, String base) {
        return build(object, term, value, base);
    }

    public static String build(EnumUrlMethod method, EnumUrlObject object,
            Map<EnumUrlTerm, ?> terms, String base) {
        return build(object, terms, base);
    }

    public static String buildById(EnumUrlObject object, String id, String base) {
        return build(object, EnumUrlTerm.ID, id, base);
    }

    /**
     * @return the fields joined by commas, "a,b,c", or "parent(a,b,c)" when parent is not null
     */
    public static String getUrlFields(Enum<?> parent, Collection<Enum<?>> fields) {
        StringJoiner joiner = (parent == null) ? new StringJoiner(",")
                : new StringJoiner(",", parent + "(", ")");
        for (Enum<?> field : fields) {
            joiner.add(field.toString());
        }
        return joiner.toString();
    }

    private static String encode(Object value) {
        return URLEncoder.encode(value.toString(), StandardCharsets.UTF_8).replace("+", "%20");
    }
}
