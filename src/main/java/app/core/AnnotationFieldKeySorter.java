package app.core;

import com.thoughtworks.xstream.converters.reflection.FieldKey;
import com.thoughtworks.xstream.converters.reflection.FieldKeySorter;
import com.thoughtworks.xstream.core.util.OrderRetainingMap;

import java.util.Map;
import java.util.Set;

/**
 * Orders fields by the names listed in the type's FileNames annotation; types without it keep
 * their given order.
 */
public final class AnnotationFieldKeySorter implements FieldKeySorter {
    @Override
    public final Map sort(Class type, Map keyedByFieldKey) {
        ProjectFileManager.FileNames annotation = (ProjectFileManager.FileNames) type.getAnnotation(ProjectFileManager.FileNames.class);
        if (annotation != null) {
            String[] fileNames = annotation.value();
            // An order-retaining map keeps fields in the order the annotation lists them.
            Map result = new OrderRetainingMap();
            Set entries = keyedByFieldKey.entrySet();

            // Fields not named in the annotation are dropped, and null names are skipped.
            for (final String fileName : fileNames) {
                if (fileName != null) {
                    java.util.Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();

                        final FieldKey key = (FieldKey) entry.getKey();

                        // A field matching no name is left out; a name matching several keys keeps
                        // all of them in iteration order.
                        if (fileName.equals(key.getFieldName())) {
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
