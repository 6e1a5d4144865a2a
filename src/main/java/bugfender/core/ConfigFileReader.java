/*
 * Reads a file's text and parses it into a RemoteConfig, returning null when the read throws an
 * IOException.
 */
package bugfender.core;

import java.io.File;
import java.io.IOException;

import config.ConfigParser;

public final class ConfigFileReader implements DisplayProvider {
    public final ConfigParser fileParser;

    public ConfigFileReader(ConfigParser fileParser) {
        this.fileParser = fileParser;
    }

    @Override
    public final Object read(File file) {
        RemoteConfig config = null;
        try {
            String contents = FileUtils.read(file);
            config = ConfigParser.parse(contents);
        } catch (IOException ignore) {
        }
        // Callers must treat null as a failed read.
        return config;
    }
}
