// Stand-in for Forge's ItemModelProvider: writes assets/<modid>/models/item/<name>.json; a parent or texture that does not exist fails the run.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ExistingFileHelper existingFileHelper;
    private final Map<String, JsonObject> models = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        if (!existingFileHelper.exists(parent, "models", ".json")) {
            throw new IllegalStateException("Model at " + parent + " does not exist");
        }
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent.toString());
        // A second call with the same name replaces the earlier model and its textures; Forge
        // reuses the existing builder for that name and only sets its parent.
        models.put(name, model);
        return new ItemModelBuilder(model);
    }

    @Override
    public void run() throws IOException {
        models.clear();
        registerModels();
        for (Map.Entry<String, JsonObject> model : models.entrySet()) {
            output.writeJson("assets/" + modid + "/models/item/" + model.getKey() + ".json", model.getValue());
        }
    }

    public class ItemModelBuilder {
        private final JsonObject model;

        ItemModelBuilder(JsonObject model) {
            this.model = model;
        }

        public ItemModelBuilder texture(String key, ResourceLocation texture) {
            if (!existingFileHelper.exists(texture, "textures", ".png")) {
                throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
            }
            if (!model.has("textures")) model.add("textures", new JsonObject());
            model.getAsJsonObject("textures").addProperty(key, texture.toString());
            return this;
        }
    }
}
