// Stand-in for the OpenVPN library's config parser (the library is not served), under the name
// the app calls.
package d5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b5.c_2;

/**
 * Reads a client config line by line: options with their arguments, comments starting with # or
 * ;, and inline blocks from a {@code <tag>} line to its {@code </tag>} line.
 */
public class a_2 {
    private final Map<String, List<String>> options = new HashMap<>();

    public void i(Reader reader) throws IOException, a_3 {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            // Splitting on whitespace ignores quotes and backslash escapes, which OpenVPN config
            // syntax allows in arguments.
            String[] words = line.split("\\s+");
            if (line.matches("<[a-z][a-z0-9-]*>")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                while (!("</" + tag + ">").equals(line = lines.readLine())) {
                    if (line == null) {
                        throw new a_3("missing </" + tag + ">");
                    }
                    block.append(line).append('\n');
                }
                words = new String[]{tag, block.toString()};
            } else if (!words[0].matches("[a-z][a-z0-9-]*")) {
                throw new a_3("unrecognized option: " + line);
            } else if (words[0].equals("remote") && words.length < 2) {
                throw new a_3("remote needs a host");
            }
            // A repeated option replaces the earlier one, so only the last remote line counts,
            // whereas OpenVPN keeps every remote as a connection entry.
            options.put(words[0], Arrays.asList(words).subList(1, words.length));
        }
    }

    /** Builds the profile from what was read. */
    public c_2 c() {
        c_2 profile = new c_2();
        List<String> remote = options.get("remote");
        if (remote != null) {
            profile.host = remote.get(0);
            if (remote.size() > 1) {
                profile.port = remote.get(1);
            }
        }
        List<String> proto = options.get("proto");
        if (proto != null && !proto.isEmpty()) {
            profile.proto = proto.get(0);
        }
        return profile;
    }

    /** A config line that cannot be taken. */
    public static class a_3 extends Exception {
        public a_3(String message) {
            super(message);
        }
    }
}
