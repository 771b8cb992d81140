// Stand-in for Mojang's Codec (DataFixerUpper): the game saves a persistent data component through it.
// Nothing in this host saves a world, so it carries no members.
package com.mojang.serialization;

public interface Codec<A> {
}
