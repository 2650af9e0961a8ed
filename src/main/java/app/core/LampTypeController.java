/*
 * Turns lamp-type data into LampType lists and finds types by id. parseLampTypes reads
 * comma-separated lines after a header row. initialiseLampTypes loads stored types on a new thread
 * through LampTypeFetchTask, which takes its context from this controller and passes the list to
 * the callback on that background thread.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.rensabex.fieldassistant.models.LampType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LampTypeController {
    public final Context context;

    public LampTypeController(Context context) {
        this.context = context;
    }

    /**
     * Matches ids without regard to case and returns the first hit in list order, or null when
     * nothing matches. Entries with a null or empty id are skipped. A null or empty argument
     * throws instead of returning null.
     */
    public static LampType findLampType(String lampId, List<LampType> list) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("lampTypeList should not be null or empty.");
        }

        if (lampId == null || lampId.isEmpty()) {
            throw new IllegalArgumentException("lampTypeId should not be null or empty.");
        }

        for (LampType type : list) {
            String typeId = type.getLampTypeId();

            if (typeId != null && !typeId.isEmpty() && typeId.equalsIgnoreCase(lampId)) {
                return type;
            }
        }

        return null;
    }

    static List<LampType> parseLampTypes(InputStream inputStream) {
        List<String> lines = TextLines.readLines(inputStream);

        // When readLines gives null the method returns null; otherwise it returns a list, which
        // may be empty.
        if (lines != null) {
            List<LampType> lampList = new ArrayList<LampType>();

            int numLines = lines.size();

            if (AppConfig.DebugConfig.enabled) {
                String message = "Number of Lines Read From Lamp Table:" + String.valueOf(numLines);
                Log.i("LampTypeController", message);
            }

            // The first line is the header row.
            for (int i = 1; i < numLines; i++) {
                try {
                    String line = lines.get(i);
                    // The -1 limit keeps trailing empty fields, so the row "a,b,," gives four
                    // fields rather than two.
                    String[] lineContents = line.split(",", -1);

                    LampType lamp = new LampType(lineContents);

                    lampList.add(lamp);

                } catch (ArrayIndexOutOfBoundsException ex) {
                    if (AppConfig.DebugConfig.enabled) {
                        Log.e("LampTypeController", "lamp type asset file contains invalid info" + String.valueOf(ex));
                    }
                    // A row too short for LampType ends parsing: rows already read are kept and
                    // all later rows are dropped.
                    break;
                }
            }

            if (AppConfig.DebugConfig.enabled) {
                String message = new StringBuilder().append("Lamp List Read From File Size :").append(lampList.size()).toString();
                Log.i("LampTypeController", message);
            }

            return lampList;
        }

        return null;
    }

    /** Loads the stored lamp types off the UI thread; the callback gets them. */
    public final void initialiseLampTypes(LoadCallback callback) {
        new Thread(new LampTypeFetchTask(this, callback)).start();
    }

    public interface LoadCallback {
        void onLoaded(List<LampType> lampTypeList);
    }
}
