/*
 * Keeps a mutable point and also turns a loosely typed map into one of several result objects. The
 * point's x and y are set together through the two-argument setter and read back through the two
 * getters. The static factory looks at the integer value of the map's "type" key and checks that
 * "params" has the shape that type needs. It falls back to a new e whenever any check fails.
 */
package com.startapp.sdk.f.a;

import android.graphics.Point;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class f {

    /**
     * Created when the object is built, so the getters never see null. After the no-argument
     * constructor it stays at (0, 0) until a(x, y) is called.
     */
    public Point a = new Point();

    public f() {}

    private void a(int x) {
        this.a.x = x;
    }

    private void b(int y) {
        this.a.y = y;
    }

    public f(int x, int y) {
        a(x, y);
    }

    /**
     * Writes x first and then y into the same Point instance. Callers holding a reference to the
     * field see the change.
     */
    public final void a(int x, int y) {
        a(x);
        b(y);
    }

    public final int a() {
        return this.a.x;
    }

    public final int b() {
        return this.a.y;
    }

    // Builds an event from a map with a numeric "type" and its "params"; anything else yields a plain e.
    public static e a(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            Object typeValue = map.get("type");
            Object paramsValue = map.get("params");
            if (typeValue instanceof Number) {
                // intValue truncates, so a type of 2.7 becomes 2 and takes the list branch.
                switch (((Number) typeValue).intValue()) {
                    case 1:
                        if (paramsValue instanceof Number) {
                            // Type 1 needs a numeric params. Anything else breaks out to the
                            // fallback.
                            return new a(((Number) paramsValue).intValue());
                        }
                        break;
                    case 2:
                        if (paramsValue instanceof List) {
                            List linkedList = new LinkedList();
                            for (Object next : (List) paramsValue) {
                                if (next instanceof String) {
                                    // Names for which the lookup returns null are dropped, along
                                    // with list elements that are not strings.
                                    InfoEventCategory category = InfoEventCategory.a((String) next);
                                    if (category != null) {
                                        linkedList.add(category);
                                    }
                                }
                            }
                            // For example, params ["unknown"] yields an empty list, so the
                            // fallback is returned instead of an empty c_2.
                            if (linkedList.size() > 0) {
                                return new c_2(linkedList);
                            }
                        }
                        break;
                    case 3:
                        if (paramsValue instanceof Map) {
                            Map paramsMap = (Map) paramsValue;
                            Object actionValue = paramsMap.get("action");
                            if (actionValue instanceof String) {
                                Object extrasValue = paramsMap.get("extras");
                                // Extras are optional: when they are missing or not a map, the
                                // result gets an empty map. Entries with keys that are not strings
                                // are skipped. Values go through String.valueOf, so 5 becomes "5"
                                // and a null value becomes "null".
                                Map hashMap = new HashMap();
                                if (extrasValue instanceof Map) {
                                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) extrasValue).entrySet()) {
                                        Object key = entry.getKey();
                                        if (key instanceof String) {
                                            hashMap.put((String) key, String.valueOf(entry.getValue()));
                                        }
                                    }
                                }
                                return new b((String) actionValue, hashMap);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Reached for input that is not a map, a type that is not a number, an unknown type, or
        // params of the wrong shape.
        return new e();
    }
}
