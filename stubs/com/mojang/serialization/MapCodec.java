// Stand-in for Mojang's MapCodec (DataFixerUpper): reads an object out of the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface MapCodec<A> {
    A decode(JsonObject input);
}
