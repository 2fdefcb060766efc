/*
 * Checks that the mapper writes a JsonSchema exactly as its node and that toString gives the same
 * text. It also checks that reading the text back yields a schema that is equal to the first and
 * has the same hash.
 */
package com.fasterxml.jackson.databind.jsonschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

class JsonSchemaTest {

    @Test
    void schemaIsWrittenAsItsNodeReadBackAndComparedByIt() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode node = (ObjectNode) mapper.readTree("{\"type\":\"string\",\"maxLength\":3}");
        JsonSchema schema = new JsonSchema(node);
        String json = mapper.writeValueAsString(schema);
        assertEquals(node.toString(), json);
        assertEquals(json, schema.toString());
        JsonSchema back = mapper.readValue(json, JsonSchema.class);
        assertEquals(schema, back);
        assertEquals(schema.hashCode(), back.hashCode());
        // Equality goes by node: a schema over an empty node differs, and the bare node is not
        // equal to the schema that wraps it.
        assertNotEquals(schema, new JsonSchema(mapper.createObjectNode()));
        assertNotEquals(schema, node);
        // The default schema node holds exactly one field.
        assertEquals(1, JsonSchema.getDefaultSchemaNode().size());
    }
}
