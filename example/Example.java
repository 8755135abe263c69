// Example: builds a small object graph and writes it with JSONSerializer.
// Run after the build: java -cp target/classes example/Example.java

import com.vmware.vcops.adapters.v4common.datamodel.BaseMetric;
import com.vmware.vcops.adapters.v4common.datamodel.BaseRemoteApp;
import com.vmware.vcops.adapters.v4common.datamodel.BaseSample;
import com.vmware.vcops.adapters.v4common.datamodel.BaseUserSession;
import serializer.JSONSerializer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Example
{
  /**
   * Subclassing BaseMetric makes the serializer expand Metric into its getter properties, as the
   * tests show for a nested Metric.
   */
  public static class Metric extends BaseMetric
  {
    private final String name;
    private final double value;

    public Metric(String name, double value)
    {
      this.name = name;
      this.value = value;
    }

    public String getName()
    {
      return name;
    }

    public double getValue()
    {
      return value;
    }
  }

  public static class RemoteApp extends BaseRemoteApp
  {
    public String getTitle()
    {
      return "Calculator";
    }
  }

  public static class Session extends BaseUserSession
  {
    public String getUser()
    {
      return "alice";
    }

    public List<Object> getMetrics()
    {
      // Mixes two Metric objects with a plain String, so the output shows expanded objects next to
      // a value written as is.
      return Arrays.asList(new Metric("cpu", 12.5), new Metric("memory", 40.0), "plain value");
    }

    public Map<String, Object> getTags()
    {
      // TreeMap keeps keys sorted, so "pool" is written before "site" whatever the insertion
      // order.
      Map<String, Object> tags = new TreeMap<String, Object>();
      tags.put("site", "north");
      tags.put("pool", 3);
      return tags;
    }

    public RemoteApp getApp()
    {
      return new RemoteApp();
    }
  }

  public static class Sample extends BaseSample
  {
    public long getTimestamp()
    {
      // A fixed value keeps the printed timestamp the same on every run.
      return 1700000000L;
    }
  }

  public static void main(String[] args)
  {
    // serialize returns the whole graph, from Session down, as one string.
    System.out.println(JSONSerializer.serialize(new Session()));

    StringBuilder builder = new StringBuilder("sample: ");
    // Obj2Json returns nothing; it appends the object text after the "sample: " prefix already in
    // the builder.
    JSONSerializer.Obj2Json(new Sample(), builder);
    System.out.println(builder);
  }
}
