/*
 * Checks how UrlBuilder forms request URLs from a base that ends in a slash, an object kind and
 * terms. Ids go into the path percent-encoded, query terms are encoded and appended in map order
 * with null terms left out, and field lists can be wrapped under a parent field name.
 */
package com.lanronia.client.core.url;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatasourceMappingField;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UrlBuilderTest {

    private static final String BASE = "http://server:8080/api/";

    @Test
    void pathsTakeTheIdAndTheEmbeddedId() {
        assertEquals("http://server:8080/api/datasources",
                UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.DATASOURCE, BASE));
        // The space in the id becomes %20, not a plus sign.
        assertEquals("http://server:8080/api/datasources/a%20b",
                UrlBuilder.buildById(EnumUrlObject.DATASOURCE, "a b", BASE));

        // EMBEDDED_ID 7 goes after the datasources segment and ID 3 after the credentials segment.
        Map<EnumUrlTerm, String> terms = new LinkedHashMap<EnumUrlTerm, String>();
        terms.put(EnumUrlTerm.EMBEDDED_ID, "7");
        terms.put(EnumUrlTerm.ID, "3");
        assertEquals("http://server:8080/api/datasources/7/credentials/3",
                UrlBuilder.build(EnumUrlMethod.POST, EnumUrlObject.CREDENTIALS_BY_DATASOURCE, terms, BASE));
    }

    @Test
    void queryTermsAreEncodedAndNullTermsLeftOut() {
        // LinkedHashMap keeps insertion order, which is the order the expected query lists fields
        // and then modelType; the comma and parentheses become %2C, %28 and %29.
        Map<EnumUrlTerm, Object> terms = new LinkedHashMap<EnumUrlTerm, Object>();
        terms.put(EnumUrlTerm.FIELDS, "id,model(id)");
        terms.put(EnumUrlTerm.MODELTYPE, "physical");
        terms.put(EnumUrlTerm.SEARCH, null);
        assertEquals("http://server:8080/api/models?fields=id%2Cmodel%28id%29&modelType=physical",
                UrlBuilder.build(EnumUrlObject.MODELS, terms, BASE));
        // A null single term leaves the query off entirely, while Sales * has its space encoded as
        // %20 and its star left as is.
        assertEquals("http://server:8080/api/savedsearches",
                UrlBuilder.build(EnumUrlObject.DSSAVEDSEARCH, EnumUrlTerm.SEARCH, null, BASE));
        assertEquals("http://server:8080/api/savedsearches?search=Sales%20*",
                UrlBuilder.build(EnumUrlObject.DSSAVEDSEARCH, EnumUrlTerm.SEARCH, "Sales *", BASE));
    }

    @Test
    void fieldListsNameTheirParent() {
        // ID and RANK are written as id and rank, and with MODEL as the parent the list is wrapped
        // as model(id,rank).
        Collection<Enum<?>> fields = Arrays.<Enum<?>>asList(EnumCommonField.ID, EnumDatasourceMappingField.RANK);
        assertEquals("id,rank", UrlBuilder.getUrlFields(null, fields));
        assertEquals("model(id,rank)", UrlBuilder.getUrlFields(EnumDatasourceMappingField.MODEL, fields));
    }
}
