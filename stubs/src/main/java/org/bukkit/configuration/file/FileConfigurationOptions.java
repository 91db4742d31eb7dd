/* Stand-in of the Paper API for this project: options of a file configuration (header). */
package org.bukkit.configuration.file;

import java.util.List;

public class FileConfigurationOptions {
    private List<String> header = List.of();
    public List<String> getHeader() {
        return header;
    }
    public FileConfigurationOptions setHeader(List<String> value) {
        header = value == null ? List.of() : List.copyOf(value);
        return this;
    }
}
