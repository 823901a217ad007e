// Stand-in for Minecraft's ResourceManager (class_3300), not the game's code: reads assets/<namespace>/<path> from the class path.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public class class_3300 {

    public Optional<class_3298> method_14486(class_2960 location) {
        URL url = class_3300.class.getClassLoader().getResource("assets/" + location.toString().replace(':', '/'));
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
