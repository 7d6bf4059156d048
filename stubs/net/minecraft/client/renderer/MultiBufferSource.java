// Stand-in for Minecraft's MultiBufferSource: records the render types asked for, as nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    public final List<RenderType> used = new ArrayList<>();

    public void getBuffer(RenderType type) { used.add(type); }
}
