/*
 * Gives XStream its field order from an annotation on the class being serialized. sort looks up
 * the FieldOrder annotation and, when it is present, builds an insertion-ordered map that holds
 * only the fields whose names the annotation lists, in the listed order. Classes without the
 * annotation get the incoming map back unchanged.
 */
package app.core;

import com.thoughtworks.xstream.converters.reflection.FieldKey;
import com.thoughtworks.xstream.converters.reflection.FieldKeySorter;
import com.thoughtworks.xstream.core.util.OrderRetainingMap;

import java.util.Map;
import java.util.Set;

/**
 * Orders fields by the names listed in the type's FieldOrder annotation; types without it keep
 * their given order.
 */
public final class AnnotationFieldKeySorter implements FieldKeySorter {
    @Override
    public final Map sort(Class type, Map keyedByFieldKey) {
        ProjectFileManager.FieldOrder annotation = (ProjectFileManager.FieldOrder) type.getAnnotation(ProjectFileManager.FieldOrder.class);
        if (annotation != null) {
            String[] fieldNames = annotation.value();
            Map result = new OrderRetainingMap();
            Set entries = keyedByFieldKey.entrySet();

            // The outer loop runs over the annotation's names and the inner loop scans every
            // entry, so the cost is names times fields. Fields the annotation does not name are
            // left out of the result.
            for (final String fieldName : fieldNames) {
                // A null name is skipped rather than compared.
                if (fieldName != null) {
                    java.util.Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();

                        final FieldKey key = (FieldKey) entry.getKey();

                        // Every entry whose field name matches is copied, so same-named fields
                        // declared at several levels of the class hierarchy all land at this
                        // name's position.
                        if (fieldName.equals(key.getFieldName())) {
                            result.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }

            return result;
        } else {
            return keyedByFieldKey;
        }
    }
}
