/*
 * Pins the exact text JSONSerializer produces, using small subclasses of the data-model bases as
 * input. Metric holds one arbitrary value under its single getter, so each case puts a map, list,
 * string or further Metric under the key "value". Sample has one getter that throws, one that
 * returns text and one that returns null.
 */
package serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vmware.vcops.adapters.v4common.datamodel.BaseMetric;
import com.vmware.vcops.adapters.v4common.datamodel.BaseRemoteApp;
import com.vmware.vcops.adapters.v4common.datamodel.BaseSample;
import com.vmware.vcops.adapters.v4common.datamodel.BaseUserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class JSONSerializerTest
{
  public static class Metric extends BaseMetric
  {
    private final Object value;

    public Metric(Object value)
    {
      this.value = value;
    }

    public Object getValue()
    {
      return value;
    }
  }

  public static class Sample extends BaseSample
  {
    public String getBad()
    {
      // The test expects this throw to drop the "bad" property rather than fail the whole call.
      throw new IllegalStateException("getter fails");
    }

    public String getGood()
    {
      return "ok";
    }

    public String getNone()
    {
      return null;
    }
  }

  @Test
  public void serializeExpandsNestedObject()
  {
    // The nested object opens right after " : " with four spaces of its own indent; its property
    // then sits at six and its closing brace at four.
    assertEquals("{\n  \"value\" :     {\n      \"value\" : 5\n    }\n}",
        JSONSerializer.serialize(new Metric(new Metric(5))));
  }

  @Test
  public void obj2JsonAppendsToBuilder()
  {
    StringBuilder out = new StringBuilder("x=");
    JSONSerializer.Obj2Json(new Metric("a"), out);
    assertEquals("x={\n  \"value\" : a\n}", out.toString());
  }

  @Test
  public void isBasicExpandsOnlyDataModelCollectionsAndMaps()
  {
    assertFalse(JSONSerializer.isBasic(new BaseMetric()));
    assertFalse(JSONSerializer.isBasic(new BaseUserSession()));
    assertFalse(JSONSerializer.isBasic(new BaseRemoteApp()));
    assertFalse(JSONSerializer.isBasic(new BaseSample()));
    assertFalse(JSONSerializer.isBasic(new ArrayList<Object>()));
    assertFalse(JSONSerializer.isBasic(new HashMap<Object, Object>()));
    assertTrue(JSONSerializer.isBasic("text"));
    assertTrue(JSONSerializer.isBasic(new Object()));
    // null and a plain Object both count as basic, so they are written directly rather than
    // expanded.
    assertTrue(JSONSerializer.isBasic(null));
  }

  @Test
  public void propertiesSkipClassAndFailingGetterAndWriteNull()
  {
    // getClass yields no "class" entry, and the null return is written as the word null.
    assertEquals("{\n  \"good\" : ok,\n  \"none\" : null\n}", JSONSerializer.serialize(new Sample()));
  }

  @Test
  public void collectionsAndMapsSeparateItemsWithCommas()
  {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("a", 1);
    map.put("b", null);
    // Map entries stay on one line, joined by commas, and the closing brace follows two spaces.
    assertEquals("{\n  \"value\" : {\"a\" : 1,\"b\" : null  }\n}", JSONSerializer.serialize(new Metric(map)));
    assertEquals("{\n  \"value\" : [\n1,\n2\n  ]\n}", JSONSerializer.serialize(new Metric(Arrays.asList(1, 2))));
    Map<String, Object> nested = new LinkedHashMap<String, Object>();
    nested.put("m", map);
    nested.put("l", Arrays.asList(3));
    assertEquals("{\n  \"value\" : {\"m\" : {\"a\" : 1,\"b\" : null  },\"l\" : [\n3\n      ]  }\n}",
        JSONSerializer.serialize(new Metric(nested)));
    assertEquals("{\n  \"value\" : {  }\n}", JSONSerializer.serialize(new Metric(new HashMap<Object, Object>())));
    assertEquals("{\n  \"value\" : [\n  ]\n}", JSONSerializer.serialize(new Metric(new ArrayList<Object>())));
  }

  @Test
  public void eachLevelIndentsFourMoreAndSiblingKeepsIndent()
  {
    Metric nested = new Metric(new Metric(1));
    // Each list item is an object at four spaces; the inner Metric moves to eight and ten, and the
    // sibling after the comma returns to four.
    assertEquals("{\n  \"value\" : [\n"
        + "    {\n      \"value\" :         {\n          \"value\" : 1\n        }\n    },\n"
        + "    {\n      \"value\" : 2\n    }\n  ]\n}",
        JSONSerializer.serialize(new Metric(Arrays.asList(nested, new Metric(2)))));
  }
}
