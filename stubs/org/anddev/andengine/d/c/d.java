package org.anddev.andengine.d.c;

/** Engine stand-in: the scene listener type that the game declares; it asks for no method. */
public interface d {
}
