package com.google.firebase.remoteconfig.o;

import c.b.c.o;

/**
 * Implemented by both l and its builder a_2, so either fits here.
 */
public interface m extends o {
}
