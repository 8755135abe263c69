/*
 * Turns an object graph into JSON-like text by walking JavaBean getters. serialize resets a
 * per-thread nesting depth and hands one shared StringBuilder to Obj2Json. Obj2Json writes each
 * readable property and recurses into nested beans, maps and collections, using the depth to
 * indent each level. isBasic decides which values are written directly and which are expanded.
 */
package serializer;

import com.vmware.vcops.adapters.v4common.datamodel.BaseMetric;
import com.vmware.vcops.adapters.v4common.datamodel.BaseRemoteApp;
import com.vmware.vcops.adapters.v4common.datamodel.BaseSample;
import com.vmware.vcops.adapters.v4common.datamodel.BaseUserSession;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JSONSerializer
{
  /**
   * Nesting depth of the current Obj2Json call on this thread. Each call raises it by one on entry
   * and puts its own value back before its normal return, so separate threads indent
   * independently.
   */
  private static ThreadLocal<Integer> stackDepth = new ThreadLocal<Integer>();

  public static String serialize(Object obj)
  {
    // Starts every top-level serialization at depth zero, and the remove afterwards leaves no
    // value behind on the thread.
    stackDepth.set(Integer.valueOf(0));
    StringBuilder builder = new StringBuilder();
    Obj2Json(obj, builder);
    stackDepth.remove();
    return builder.toString();
  }

  public static void Obj2Json(Object obj, StringBuilder out)
  {
    Integer storedDepth = stackDepth.get();
    // When Obj2Json is called directly without serialize, the depth starts at zero. The indent is
    // four spaces per level: depth 2 gives an eight-space indent for this object's braces.
    int depth = storedDepth == null ? 0 : storedDepth.intValue();
    stackDepth.set(Integer.valueOf(depth + 1));
    StringBuilder spaces = new StringBuilder();

    for (int j = 0; j < depth; j++)
    {
      spaces.append("    ");
    }

    // Get bean info for this object
    BeanInfo info;
    try
    {
      info = Introspector.getBeanInfo(obj.getClass());
    }
    catch (IntrospectionException ex)
    {
      ex.printStackTrace();
      return;
    }

    // A Map or Collection given here (a map value or list item) goes once through the loop below
    // as that value itself, with no braces or name of its own, so its entries are expanded.
    boolean container = (obj instanceof Map) || (obj instanceof Collection);
    if (!container)
    {
      out.append(spaces).append("{\n");
    }

    // get properties of the object
    PropertyDescriptor[] propertyDescriptors = info.getPropertyDescriptors();
    // A container takes a single pass in which the first descriptor stands in. Its name is not
    // written, and the value written is the container itself.
    int len = container ? 1 : propertyDescriptors.length;
    boolean wroteProperty = false;
    for (int i = 0; i < len; i++)
    {
      PropertyDescriptor pd = propertyDescriptors[i];

      Object subProperty;
      try
      {
        subProperty = container ? obj : pd.getReadMethod().invoke(obj, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        continue;
      }

      // Skips the getClass property, which would otherwise add a "class" entry to every bean.
      if (pd.getName().equals("class") && !container)
      {
        continue;
      }
      // 属性变量之间的逗号
      if (wroteProperty)
      {
        out.append(",\n");
      }
      // Only named properties count for the separating comma and the closing newline, so a
      // container pass writes neither.
      wroteProperty = !container;
      if (!container)
      {
        out.append(spaces).append("  \"").append(pd.getName()).append("\"").append(" : ");
      }
      // 基本类型
      if ((pd.getPropertyType() == null) || (isBasic(subProperty)))
      {
        try
        {
          if (pd.getReadMethod() != null)
          {
            Object res = pd.getReadMethod().invoke(obj, new Object[0]);
            if (res != null)
            {
              out.append(res.toString());
            }
            else
            {
              out.append("null");
            }
          }
          else {
        	  out.append("read method is null");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }// 非基本类型
      else
      {
        if (subProperty instanceof Map)// 输入对象为map
        {
          out.append("{");
          Map map = (Map) subProperty;
          if (!map.isEmpty())
          {
            Iterator it = map.keySet().iterator();
            Object key;
            Object val;
            while (it.hasNext())
            {
              key = it.next();
              val = map.get(key);

              // Keys are quoted using their string form. Basic values go in raw, and other values
              // recurse one level deeper.
              out.append("\"").append(key).append("\" : ");
              if (isBasic(val))
              {
                out.append(val);
              }
              else {
                Obj2Json(val, out);
              }
              
              if (it.hasNext())
              {
                out.append(",");
              }
            }
          }
          out.append("  }");
        }// 输入对象非map
        else {
          if ((subProperty instanceof Collection))// 输入对象为collection
          {
            // Each element ends its own line, with a comma after all but the last. The closing
            // bracket uses this object's indent.
            out.append("[\n");
            Collection collection = (Collection) subProperty;

            if (!collection.isEmpty())
            {
              Object element;
              for (Iterator it = collection.iterator(); it.hasNext();)
              {
                element = it.next();

                if (!isBasic(element)) {
                  Obj2Json(element, out);
                }
                else {
                  out.append(element);
                }
                if (it.hasNext())
                {
                  out.append(",");
                }
                out.append("\n");
              }
            }
            out.append(spaces).append("  ]");
          }// 为collection
          else {
            try
            {
              // Reaching here means the value is one of the four base data model types. It is read
              // again and written as its own braced block one level deeper.
              Obj2Json(pd.getReadMethod().invoke(obj, new Object[0]), out);
            }
            catch (Exception e) {
              e.printStackTrace();
            }
          }// 非collection
        }// 非map
      }// 非基本类型
    }
    if (wroteProperty) {
      out.append("\n");
    }
    if (!container)
    {
      out.append(spaces).append("}");
    }
    // Restores this level's depth so that siblings written after a nested call keep the same
    // indentation.
    stackDepth.set(depth);
  }

  public static boolean isBasic(Object obj) {
    // Everything else, null included, counts as basic and is written as text instead of being
    // expanded.
    if ((obj instanceof BaseMetric)|| (obj instanceof BaseUserSession) || (obj instanceof BaseRemoteApp) || (obj instanceof BaseSample) || (obj instanceof Collection) || (obj instanceof Map))
    {
      return false;
    }
    return true;
  }
}
