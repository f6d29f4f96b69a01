// Stand-in for Minecraft's ResourceManager: a resource is the classpath's assets/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        return Optional.ofNullable(ClassLoader.getSystemClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()))
                .map(Resource::new);
    }
}
