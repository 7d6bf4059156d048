// Stand-in for Minecraft's DataProvider: writes one set of generated files.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
