/*
 * Checks parseQuery: "id=a=b" splits at its first '=' into id and "a=b", "flag" without '=' gets
 * an empty value, and "status=p" reads normally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryRequestTest {

    @Test
    public void aPieceWithoutEqualsIsAKeyWithAnEmptyValue() {
        QueryRequest request = new QueryRequest("getItemURL", null);
        request.parseQuery("id=a=b&flag&status=p");
        assertEquals("a=b", request.parameters.get("id"));
        assertEquals("", request.parameters.get("flag"));
        assertEquals("p", request.parameters.get("status"));
    }
}
