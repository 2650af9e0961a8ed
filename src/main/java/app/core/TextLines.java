package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Reads a text stream into its lines. */
final class TextLines {

    /** Returns every line of the stream, or null when it cannot be read. The stream is closed. */
    static List<String> readLines(InputStream inputStream) {
        List<String> lines = new ArrayList<>();
        // Uses the platform default charset, and readLine strips line endings.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            // An empty stream gives an empty list, not null.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            // A read error discards the lines already read, so callers get everything or null.
            return null;
        }
    }
}
